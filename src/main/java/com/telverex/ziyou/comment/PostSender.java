/*
 * Checks a reply, builds a local Post from the input and the current topic, then sends the same
 * values as form pairs through ApiClient.sendContent. The SendCallback it passes gets this sender,
 * the Post and pushTimes. setTopic must be called before a send passes its checks, and
 * setPresenter whenever no image name is given, or sendPost throws NullPointerException. setTag is
 * optional.
 */
package com.telverex.ziyou.comment;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.telverex.ziyou.R;
import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.application.navigation.AppConstants;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.listener.SendMessagePresenter;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.model.Tag;
import com.telverex.ziyou.model.Topic;
import com.telverex.ziyou.tools.DialogHandler;
import com.telverex.ziyou.tools.FloatNotifyManager;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.StringUtils;
import com.telverex.ziyou.view.basewidget.switchptr.SwitchPtrController;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Builds a new post for the topic and sends it. rewardMap maps each push_num choice to the points
 * it costs.
 */
public class PostSender {


    /**
     * Read only for its uploading flag, which blocks a send without an image while that flag is
     * set.
     */
    private SendMessagePresenter presenter;
    /**
     * Supplies topic_id and the picture rule; a null topic throws when the topic_id pair is built.
     */
    Topic topic;

    /**
     * Optional: when null, no tag_id field is sent.
     */
    private Tag tag;
    SwitchPtrController switchPtrView;

    /**
     * Static, so every sender shares them. They are updated only after a successful send.
     */
    static long lastSendTime;
    static String lastSendContent = "";
    /**
     * Example: pushTimes "50" costs 100 points, while "10" costs nothing, the same as "0".
     */
    ArrayMap<String, Integer> rewardMap;

    public ArrayMap<String, Integer> getRewardMap() {
        return rewardMap;
    }

    public Topic getTopic() {
        return topic;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    public Tag getTag() {
        return tag;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }


    public void setPresenter(SendMessagePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * pushTimes must be one of these keys. Any other value gives a null lookup in the callback.
     */
    public PostSender(SwitchPtrController ptr) {
        switchPtrView = ptr;
        rewardMap = new ArrayMap<>();
        rewardMap.put("0", 0);
        rewardMap.put("10", 0);
        rewardMap.put("20", 50);
        rewardMap.put("50", 100);
        rewardMap.put("100", 200);
        rewardMap.put("200", 500);
        rewardMap.put("500", 1000);
    }

    /**
     * Rejected sends return early in this order: the same text within 300 s (300 * 1000 ms) of the
     * last success, then no image while an upload runs, then blank text. The keyboard is hidden
     * only once all checks pass.
     */
    public void sendPost(String reply, String imageName, boolean createTitle, String titleText, String cityName, String pushTimes) {
        // The trimmed text is used for the duplicate check, the blank check and the content that
        // is sent.
        final String content = StringUtils.trimNewlines(reply);
        // Example: the same text sent 299 s after the last success is refused, and at 300 s it
        // passes; text that differs from lastSendContent always passes this check.
        if (lastSendContent.equals(content) && System.currentTimeMillis() - lastSendTime < 300 * 1000L) {
            FloatNotifyManager.getInstance().show("请不要在短时间内发送相同的内容", 1);
            return;
        }
        // A non-empty imageName skips this check even while an upload is running.
        if (TextUtils.isEmpty(imageName) && presenter.uploading) {
            FloatNotifyManager.getInstance().show("请上传完成后再发送", 1);
            return;
        }
        // The check runs on StringUtils.removeWhitespace of content, while content itself is what
        // gets sent.
        if (TextUtils.isEmpty(StringUtils.removeWhitespace(content))) {
            FloatNotifyManager.getInstance().show("字由不能为空哦", 1);
            return;
        } else {
            MainNavigator.getInstance().hideKeyboard();
        }
        // Shown only after every check has passed; nothing in this method hides it again.
        DialogHandler.showLoading("正在奔向字由...");
        final Post post = new Post();
        // The title is empty unless createTitle is set.
        String title = "";
        if (createTitle) {
            title = titleText;
        }
        post.setTitle(title);
        post.setContent(content);
        post.setTopic(topic);
        // The Post is filled for local display before any reply arrives, and its time text is a
        // fixed string.
        post.setTimeText("刚刚");
        // Coordinates are read from the static AppConstants fields at send time, not passed in.
        post.setLatitude(AppConstants.latitude);
        post.setLongitude(AppConstants.longitude);

        // Form fields in the order the request sends them; every value is text, with numbers
        // converted by toString.
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("topic_id", Integer.toString(topic.getTopicId())));
        pairs.add(new BasicNameValuePair("title", post.getTitle()));
        pairs.add(new BasicNameValuePair("content", post.getContent()));
        pairs.add(new BasicNameValuePair("latitude", Double.toString(post.getLatitude())));
        pairs.add(new BasicNameValuePair("longitude", Double.toString(post.getLongitude())));
        // pushTimes is sent exactly as given, without being checked against rewardMap.
        pairs.add(new BasicNameValuePair("push_num", pushTimes));
        if (tag != null) {
            pairs.add(new BasicNameValuePair("tag_id", Integer.toString(tag.getId())));
        }
        // The picture is attached only when the topic rank is nonzero and an image name is given.
        if (topic.getAllowPicture() != 0 && !TextUtils.isEmpty(imageName)) {
            pairs.add(new BasicNameValuePair("picture_id", imageName));
            post.setImageName(imageName);
        }

        // position is sent only when cityName differs from the showSchoolPosition string. cityName
        // must not be null.
        if (!cityName.equals(ResourceUtils.getString(R.string.showSchoolPosition))) {
            pairs.add(new BasicNameValuePair("position", cityName));
            post.setPlace(cityName);
        }

        // pushTimes goes to the callback for the reward lookup.
        ApiClient.getInstance().sendContent(pairs, new SendCallback(this, post, pushTimes));
    }
}
