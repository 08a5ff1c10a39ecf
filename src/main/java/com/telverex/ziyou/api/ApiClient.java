/*
 * Sends each API call as a blocking HTTP POST on a five-thread pool and hands the parsed reply
 * back through a ResultCallback. A public method such as deleteContent wraps its arguments in a
 * task and submits it; the task's run calls request with a fixed endpoint, log tag, handedOff flag
 * and parser. request checks the network, optionally arms a timeout, adds the token and user id,
 * posts to BASE_URL plus the endpoint, and turns the reply into onStart followed by onSuccess or
 * onError. deliver runs that last call either on the pool thread or through the main handler.
 */
package com.telverex.ziyou.api;

import android.os.Handler;
import android.text.TextUtils;

import com.telverex.ziyou.R;
import com.telverex.ziyou.application.navigation.AppConstants;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.tools.DebugLog;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.ToastHandler;
import com.telverex.ziyou.tools.ZiyouException;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ApiClient {

    /**
     * Built once when the class loads, so the ziyou.server property must be set before ApiClient
     * is first touched; appending an endpoint such as Content&a=deleteContent gives the full POST
     * address.
     */
    public static final String BASE_URL = serverOr("https://api.campus.example") + "/v130/?m=home&c=";

    /**
     * The setting "ziyou.server" (a system property such as http://127.0.0.1:8080) points the app
     * at that server for the API, the images and the uploads; without it the given address stays.
     */
    public static String serverOr(String address) {
        // Read on every call, but BASE_URL captures its result only once, at class load.
        return System.getProperty("ziyou.server", address);
    }
    /**
     * Created by getInstance on its first call and returned unchanged afterwards.
     */
    private static ApiClient instance;
    /**
     * Performs the blocking POST inside request.
     */
    private HttpClientHelper httpRequester = HttpClientHelper.getInstance();
    /**
     * At most five requests run at once; further submitted tasks wait in the pool's queue, and
     * each pool thread stays blocked until its POST returns.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Main-thread handler used both to post ResultDispatcher and to schedule the showProgress
     * timeout.
     */
    private Handler handler = TaskExecutor.getInstance().getMainHandler();

    private ApiClient() {
        // 禁止外部初始化
    }

    /**
     * 获取单实例
     */
    public static ApiClient getInstance() {
        // Lazy creation: the first caller builds the client and later calls get the same object.
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * 解析返回数据
     */
    interface ResponseParser {
        /**
         * Turns the raw body into a map; request reads an Integer under ERROR_CODE from it and
         * treats a null return as code -1.
         */
        Map parse(String response);
    }

    /**
     * 重复逻辑封装
     */
    final void request(final String logTag, String url, boolean handedOff, boolean showProgress, ResultCallback callback,
                       List<NameValuePair> params, ResponseParser parser) {
        // This overload always passes isSendToken true, so token and user_id are appended.
        request(logTag, url, handedOff, showProgress, callback, params, true, parser);
    }

    /**
     * 重复逻辑封装
     */
    final void request(final String logTag, String url, boolean handedOff, boolean showProgress, ResultCallback callback,
                       List<NameValuePair> params, boolean isSendToken, ResponseParser parser) {
        // 检测网络状态
        if (!NetworkUtil.isNetworkAvailable()) {
            // With no network, no request is made and the caller gets code -2, after onStart as for
            // any reply.
            ToastHandler.show(ResourceUtils.getString(R.string.timeOut));
            callback.onStart();
            // -2 marks no network, while -1 below marks an empty or unparseable reply, so callers
            // can tell the two apart.
            deliver(handedOff, callback, null, -2);
            return;
        }

        // 设置超时
        if (showProgress) {
            // With showProgress set, the callback times out after 20000 ms (20 s). A late response
            // is then dropped at the timedOut check below.
            callback.scheduleTimeout(handler, 20000, logTag);
        }

        // 加入公共参数
        if (isSendToken) {
            // Both pairs go into the caller's own list, not a copy, so the list passed in comes
            // back two entries longer.
            params.add(new BasicNameValuePair("token", AppConstants.buildHourlyToken()));
            params.add(new BasicNameValuePair("user_id", Integer.toString(GlobalSettings.getUserId())));
        }

        // Logged through paramsForLog, so the token value shows as *** in the debug output.
        DebugLog.debug(logTag + "_params", paramsForLog(params));

        // Blocks this pool thread until the server replies; an empty or null body is handled below
        // as code -1.
        String response = httpRequester.post(BASE_URL + url, params);

        // Returning here also skips onStart, so a timed-out caller gets neither onStart nor a
        // result from this request.
        if (callback.timedOut) {
            return;
        }

        // markDone comes before any callback, and onStart is called directly on this pool thread
        // even when handedOff later posts the result to the main thread.
        callback.markDone();
        callback.onStart();

        // TextUtils.isEmpty treats both null and a zero-length string as empty.
        if (!TextUtils.isEmpty(response)) {
            Map rsp = parser.parse(response);
            if (rsp != null) {
                // The parsed map must hold an Integer under error_code; the cast unboxes it to
                // pick success (0) or failure.
                int errCode = (Integer) rsp.get(ERROR_CODE);
                if (errCode == 0) {
                    // When handedOff is true, onSuccess is posted to the main thread. When false,
                    // it runs on this pool thread. onError below goes the same way.
                    deliver(handedOff, callback, rsp, 0);
                } else {
                    // The map goes along with the nonzero code, so the caller can read the
                    // server's own error fields.
                    deliver(handedOff, callback, rsp, errCode);
                    DebugLog.debug(logTag, "fail error_code " + errCode);
                    // Each failure path reports a caught exception whose text holds the full URL,
                    // the masked parameters and the raw response.
                    CrashReport.postCatchedException(new ZiyouException(BASE_URL + url + "\n" + paramsForLog(params) + "\n" + response));
                }
            } else {
                // The parser returned null: handled like an empty reply, with code -1 and no map.
                deliver(handedOff, callback, null, -1);
                DebugLog.debug(logTag, "fail null");
                CrashReport.postCatchedException(new ZiyouException(BASE_URL + url + "\n" + paramsForLog(params) + "\n" + response));
            }
        } else {
            // Empty or null body; the reported exception text then ends with that empty or null
            // response.
            deliver(handedOff, callback, null, -1);
            DebugLog.debug(logTag, "fail null");
            CrashReport.postCatchedException(new ZiyouException(BASE_URL + url + "\n" + paramsForLog(params) + "\n" + response));
        }
    }

    /**
     * onSuccess (code 0) or onError, posted to the main thread when handedOff.
     */
    private void deliver(boolean handedOff, ResultCallback callback, Map result, int errorCode) {
        // With handedOff, a ResultDispatcher makes the same success-or-error choice later on the
        // main thread; otherwise it is made now. Example: handedOff false with code -1 calls
        // onError(null, -1) right here on the pool thread.
        if (handedOff) {
            handler.post(new ResultDispatcher(this, callback, result, errorCode));
        } else if (errorCode == 0) {
            callback.onSuccess(result);
        } else {
            callback.onError(result, errorCode);
        }
    }

    /**
     * 日志中隐藏token
     */
    private static String paramsForLog(List<NameValuePair> params) {
        // Builds a new list instead of changing params, so the real token still goes out in the
        // POST; only a pair named exactly token is masked.
        List<NameValuePair> safe = new ArrayList<>();
        for (NameValuePair pair : params) {
            if ("token".equals(pair.getName())) {
                safe.add(new BasicNameValuePair(pair.getName(), "***"));
            } else {
                safe.add(pair);
            }
        }
        // Relies on each pair's toString, giving the list text used in the debug log and in
        // failure reports.
        return safe.toString();
    }


    /**
     * Key that each ResponseParser's map must contain; request reads the integer result code from
     * it.
     */
    public static final String ERROR_CODE = "error_code";
    /**
     * Companion key to ERROR_CODE; request itself never reads it.
     */
    public static final String ERROR_DATA = "error_data";

    /**
     * 注册
     */
    public void registerUser(ResultCallback callback, String clientId) {
        // Returns at once; RegisterUserTask builds its own parameter list and turns off the common
        // token step.
        executor.submit(new RegisterUserTask(this, callback, clientId));
    }

    /**
     * 获取最近保存的位置
     */
    public void getSavedPosition(List<NameValuePair> params, ResultCallback callback) {
        // The two-argument overloads here pass showProgress false, so no timeout is armed for
        // them.
        getSavedPosition(params, callback, false);
    }

    /**
     * 获取最近保存的位置
     */
    public void getSavedPosition(List<NameValuePair> params, ResultCallback callback, boolean showProgress) {
        // The showProgress argument reaches request unchanged. Each task fixes request's
        // handedOff itself.
        executor.submit(new SavedPositionTask(this, showProgress, callback, params));
    }

    /**
     * 获取用户的消息
     */
    public void getUserNotice(List<NameValuePair> params, ResultCallback callback) {
        getUserNotice(params, callback, false);
    }

    /**
     * 获取用户消息
     */
    public void getUserNotice(List<NameValuePair> params, ResultCallback callback, boolean showProgress) {
        // As with every public call here, the caller's thread returns immediately and the result
        // arrives only through callback.
        executor.submit(new UserNoticeTask(this, showProgress, callback, params));
    }

    /**
     * 获取用户贴子
     */
    public void getUserContent(List<NameValuePair> params, ResultCallback callback) {
        getUserContent(params, callback, false);
    }

    /**
     * 获取用户贴子
     */
    public void getUserContent(List<NameValuePair> params, ResultCallback callback, boolean showProgress) {
        executor.submit(new UserContentTask(this, showProgress, callback, params));
    }

    /**
     * 获取个人评论
     */
    public void getUserComment(List<NameValuePair> params, ResultCallback callback) {
        getUserComment(params, callback, false);
    }

    /**
     * 获取个人评论
     */
    public void getUserComment(List<NameValuePair> params, ResultCallback callback, boolean showProgress) {
        executor.submit(new UserCommentTask(this, showProgress, callback, params));
    }

    /**
     * 获取贴子数据
     */
    public void getContent(List<NameValuePair> params, ResultCallback callback) {
        getContent(params, callback, false);
    }

    /**
     * 获取贴子数据
     */
    public void getContent(List<NameValuePair> params, ResultCallback callback, boolean showProgress) {
        // The params list given here is the one request later appends token and user_id to.
        executor.submit(new ContentTask(this, showProgress, callback, params));
    }

    /**
     * 获取热门数据
     */
    public void getHotContent(List<NameValuePair> params, ResultCallback callback) {
        getHotContent(params, callback, false);
    }

    /**
     * 获取热门数据
     */
    public void getHotContent(List<NameValuePair> params, ResultCallback callback, boolean showProgress) {
        executor.submit(new HotContentTask(this, showProgress, callback, params));
    }

    /**
     * 通过标签获取贴子
     */
    public void getContentByTag(List<NameValuePair> params, ResultCallback callback) {
        getContentByTag(params, callback, false);
    }

    /**
     * 通过标签获取贴子
     */
    public void getContentByTag(List<NameValuePair> params, ResultCallback callback, boolean showProgress) {
        executor.submit(new ContentByTagTask(this, showProgress, callback, params));
    }

    /**
     * 获取评论
     */
    public void getComment(List<NameValuePair> params, ResultCallback callback) {
        getComment(params, callback, false);
    }

    /**
     * 获取评论
     */
    public void getComment(List<NameValuePair> params, ResultCallback callback, boolean showProgress) {
        executor.submit(new GetCommentTask(this, showProgress, callback, params));
    }

    /**
     * 发贴
     */
    public void sendContent(List<NameValuePair> params, ResultCallback callback) {
        sendContent(params, callback, false);
    }

    /**
     * 发贴
     */
    public void sendContent(List<NameValuePair> params, ResultCallback callback, boolean showProgress) {
        // A caller that needs a timeout for a post must use this three-argument form with
        // showProgress true.
        executor.submit(new SendContentTask(this, showProgress, callback, params));
    }

    /**
     * 发评论
     */
    public void sendComment(List<NameValuePair> params, ResultCallback callback) {
        sendComment(params, callback, false);
    }

    /**
     * 发评论
     */
    public void sendComment(List<NameValuePair> params, ResultCallback callback, boolean showProgress) {
        executor.submit(new SendCommentTask(this, showProgress, callback, params));
    }

    /**
     * 发评论的评论
     */
    public void sendCommentToComment(List<NameValuePair> params, ResultCallback callback) {
        sendCommentToComment(params, callback, false);
    }

    /**
     * 发评论的评论
     */
    public void sendCommentToComment(List<NameValuePair> params, ResultCallback callback, boolean showProgress) {
        executor.submit(new SendCommentToCommentTask(this, showProgress, callback, params));
    }

    /**
     * 删除贴子
     */
    public void deleteContent(List<NameValuePair> params, ResultCallback callback) {
        deleteContent(params, callback, false);
    }

    /**
     * 删除贴子
     */
    public void deleteContent(List<NameValuePair> params, ResultCallback callback, boolean showProgress) {
        executor.submit(new DeleteContentTask(this, showProgress, callback, params));
    }

    /**
     * 删除评论
     */
    public void deleteComment(List<NameValuePair> params, ResultCallback callback) {
        deleteComment(params, callback, false);
    }

    /**
     * 删除评论
     */
    public void deleteComment(List<NameValuePair> params, ResultCallback callback, boolean showProgress) {
        // The callback may receive code 0, a server error code, -1 or -2.
        executor.submit(new DeleteCommentTask(this, showProgress, callback, params));
    }

    /**
     * 举报
     */
    public void reportMessage(List<NameValuePair> params, ResultCallback callback) {
        reportMessage(params, callback, false);
    }

    /**
     * 举报
     */
    public void reportMessage(List<NameValuePair> params, ResultCallback callback, boolean showProgress) {
        executor.submit(new ReportMessageTask(this, showProgress, callback, params));
    }

    /**
     * 赞
     */
    public void sendVote(List<NameValuePair> params, ResultCallback callback) {
        sendVote(params, callback, false);
    }

    /**
     * 赞
     */
    public void sendVote(List<NameValuePair> params, ResultCallback callback, boolean showProgress) {
        executor.submit(new SendVoteTask(this, showProgress, callback, params));
    }

    /**
     * 标签列表
     */
    public void getTagList(List<NameValuePair> params, ResultCallback callback) {
        getTagList(params, callback, false);
    }

    /**
     * 标签列表
     */
    public void getTagList(List<NameValuePair> params, ResultCallback callback, boolean showProgress) {
        executor.submit(new GetTagListTask(this, showProgress, callback, params));
    }

    /**
     * 送积分
     */
    public void addShareScore(List<NameValuePair> params, ResultCallback callback) {
        addShareScore(params, callback, false);
    }

    /**
     * 送积分
     */
    public void addShareScore(List<NameValuePair> params, ResultCallback callback, boolean showProgress) {
        // AddShareScoreTask passes handedOff false, so unlike the comment and content tasks its
        // onSuccess and onError run on a pool thread.
        executor.submit(new AddShareScoreTask(this, showProgress, callback, params));
    }

    /**
     * 删除通知
     */
    public void deleteNotice(List<NameValuePair> params, ResultCallback callback) {
        deleteNotice(params, callback, false);
    }

    /**
     * 删除通知
     */
    public void deleteNotice(List<NameValuePair> params, ResultCallback callback, boolean showProgress) {
        executor.submit(new DeleteNoticeTask(this, showProgress, callback, params));
    }

    /**
     * 保存自己的位置
     */
    public void savePosition(List<NameValuePair> params, ResultCallback callback) {
        savePosition(params, callback, false);
    }

    /**
     * 保存自己的位置
     */
    public void savePosition(List<NameValuePair> params, ResultCallback callback, boolean showProgress) {
        executor.submit(new SavePositionTask(this, showProgress, callback, params));
    }

    /**
     * 获取内部话题
     */
    public void getInsideTopic(List<NameValuePair> params, ResultCallback callback) {
        getInsideTopic(params, callback, false);
    }

    /**
     * 获取内部话题
     */
    public void getInsideTopic(List<NameValuePair> params, ResultCallback callback, boolean showProgress) {
        executor.submit(new InsideTopicTask(this, showProgress, callback, params));
    }

    /**
     * 获取上传文件路径
     */
    public void getFileToken(ResultCallback callback) {
        getFileToken(callback, false);
    }

    /**
     * 获取上传文件路径
     */
    public void getFileToken(ResultCallback callback, boolean showProgress) {
        // Takes no parameter list from the caller; the task decides what is sent.
        executor.submit(new FileTokenTask(this, showProgress, callback));
    }


}
