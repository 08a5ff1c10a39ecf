/*
 * Shows the app's dialogs. A DialogHandler on the main looper is created lazily and serves
 * showLoading and dismissLoading. Each call posts a message, and dispatchMessage either dismisses
 * the shared WaitDialog or shows it, creating it first if needed. Static factories build a confirm
 * dialog, a bottom popup with added items and full-screen image viewers, all attached to
 * MainNavigator's current activity. Separate listener classes hold the click, key and image-load
 * behavior.
 */
package com.telverex.ziyou.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telverex.ziyou.R;
import com.telverex.ziyou.api.ImageConfig;
import com.telverex.ziyou.api.NetworkUtil;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.AppConstants;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.view.basewidget.LoadingImageView;
import com.telverex.ziyou.view.basewidget.switchptr.SwitchPtrConfig;

import java.util.List;

import org.json.JSONObject;

/**
 * 对话框处理器
 */
public class DialogHandler extends Handler {

    public DialogHandler(Looper looper) {
        super(looper);
    }

    /**
     * super runs first, then what decides the action. DISMISS_WHAT dismisses the dialog, and any
     * other what shows loading with msg.obj as its text.
     */
    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        if (msg.what == DISMISS_WHAT) {
            // With no dialog yet, a dismiss does nothing here. dismissLoading still cancels the
            // network timer itself.
            if (waitDialog != null) {
                NetworkUtil.cancelTimer();
                waitDialog.dismiss();
            }
        } else {
            if (waitDialog == null) {
                // The dialog is built once on the activity that is current at that moment, kept in
                // a static field and reused by later shows.
                waitDialog = new WaitDialog(MainNavigator.getInstance().getActivity());
            }
            // Null or empty text hides the text view, so the dialog shows without a caption. The
            // cast relies on showLoading always sending a String.
            if (msg.obj == null || TextUtils.isEmpty((String) msg.obj)) {
                waitDialog.textView.setVisibility(View.GONE);
            } else {
                waitDialog.textView.setVisibility(View.VISIBLE);
                waitDialog.textView.setText((String) msg.obj);
            }
            waitDialog.show();
        }
    }


    /**
     * An inner class rather than a static one, so its key listener can be handed the enclosing
     * handler.
     */
    class WaitDialog extends Dialog {

        public WaitDialog(Context context) {
            super(context, R.style.mydialog);
            setContentView(R.layout.wait_dialog_layout);
            textView = (TextView) findViewById(R.id.text1);
            setCanceledOnTouchOutside(false);
            setOnKeyListener(new WaitDialogKeyListener(this, DialogHandler.this));
        }

        public TextView textView;
    }

    public static class ConfirmDialog extends Dialog {
        public ConfirmDialog(Context context) {
            super(context, R.style.mydialog);
            setContentView(R.layout.confirm_dailog_layout);

            messageView = (TextView) findViewById(R.id.confirm_text);
            agreeButton = (TextView) findViewById(R.id.confirm_agree);
            disagreeButton = (TextView) findViewById(R.id.confirm_disagree);
            int screenWidth = MainNavigator.getInstance().getScreenWidth();
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The width is the screen width divided by 1.2, so a 1080-pixel screen gives 900.
            lp.width = (int) (screenWidth / 1.2); // 宽度
            dialogWindow.setAttributes(lp);
            setOnKeyListener(new BackKeyListener(this));
        }

        public void setAgreed(boolean agreed) {
            this.agreed = agreed;
        }

        public TextView messageView;
        public TextView agreeButton;
        public TextView disagreeButton;
        /**
         * Starts false and is reset to false by createConfirmDialog.
         */
        boolean agreed = false;
    }

    /**
     * A popup anchored to the bottom at full width, with the background dimmed by 0.4. A cancel
     * row dismisses it.
     */
    public static class BottomPopupDialog extends Dialog {

        public BottomPopupDialog(Context context) {
            super(context, R.style.mydialog);
            this.context = context;
            setCanceledOnTouchOutside(true);
            container = (ViewGroup) View.inflate(AppEngine.getAppContext(), R.layout.bottom_popup_layout, null);
            itemLayout = (LinearLayout) container.findViewById(R.id.to_add_item_layout);
            cancelView = (TextView) container.findViewById(R.id.cancel);
            cancelView.setOnClickListener(new DismissClickListener(this));

            setContentView(container);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0.4f;
            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(R.style.bottomPopupAnim);


        }

        /**
         * Each item is inserted at index 0, above the ones added earlier. In showBottomPopupMenu,
         * "正常定位" is added first and therefore ends up last, with the forums above it in reverse
         * order. Each item gets the itemHeight read at construction.
         */
        public TextView addItem(String itemText) {
            TextView itemView = (TextView) View.inflate(context, R.layout.bottom_popup_item, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            itemView.setLayoutParams(layoutParams);
            itemView.setText(itemText);
            itemLayout.addView(itemView, 0);
            return itemView;
        }

        /**
         * With setBackground true, ViewUtils gives the children the first, center, last or
         * only-one selector according to their position. super.show is called directly, so there
         * is no loop back through the overridden show.
         */
        public void showItems(boolean setBackground) {
            if (setBackground)
                ViewUtils.setChildBackgrounds(itemLayout,
                        R.drawable.selector_bp_first_item, R.drawable.selector_bp_center_item,
                        R.drawable.selector_bp_last_item, R.drawable.selector_bp_only_one_item);
            super.show();
        }

        /**
         * A plain show() always applies the positional backgrounds. Call showItems(false) to skip
         * them.
         */
        @Override
        public void show() {
            showItems(true);
        }

        public LinearLayout itemLayout;
        public TextView cancelView;
        ViewGroup container;
        private Context context;
        private int itemHeight = ResourceUtils.getDimensionPixelSize(R.dimen.bp_item_height);
    }


    private static DialogHandler instance = null;
    /**
     * The message code for a dismiss. showLoading sends 0, and every code other than this one
     * shows loading.
     */
    private static final int DISMISS_WHAT = -111;
    private static WaitDialog waitDialog;


    /**
     * 显示正在加载
     */
    public static void showLoading(String text) {
        // The handler is bound to the main looper, so a call from any thread shows the dialog on
        // the main thread.
        if (instance == null) {
            instance = new DialogHandler(Looper.getMainLooper());
        }
        instance.sendMessage(instance.obtainMessage(0, text));
    }

    /**
     * 关闭加载
     */
    public static void dismissLoading() {
        // The timer is cancelled here as well as when the message is handled, so it stops even if
        // no dialog exists yet.
        if (instance == null) {
            instance = new DialogHandler(Looper.getMainLooper());
        }
        instance.sendEmptyMessage(DISMISS_WHAT);
        NetworkUtil.cancelTimer();
    }

    /**
     * An empty or null string keeps the layout's default text. Both buttons share one
     * DialogDismissListener. The dialog is returned without being shown, so the caller has to show
     * it.
     */
    public static ConfirmDialog createConfirmDialog(String messageStr, String agreeStr, String disagreeStr) {
        ConfirmDialog confirmDialog = new ConfirmDialog(MainNavigator.getInstance().getActivity());
        if (!TextUtils.isEmpty(messageStr)) {
            confirmDialog.messageView.setText(messageStr);
        }
        if (!TextUtils.isEmpty(agreeStr)) {
            confirmDialog.agreeButton.setText(agreeStr);
        }
        if (!TextUtils.isEmpty(disagreeStr)) {
            confirmDialog.disagreeButton.setText(disagreeStr);
        }
        DialogDismissListener listener = new DialogDismissListener(confirmDialog);
        confirmDialog.agreeButton.setOnClickListener(listener);
        confirmDialog.disagreeButton.setOnClickListener(listener);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setAgreed(false);
        return confirmDialog;
    }


    /**
     * Does nothing when AppConstants.swiping is set.
     */
    public static void showImageDialog(String url) {
        if (AppConstants.swiping)
            return;
        Dialog dialog = new Dialog(MainNavigator.getInstance().getActivity(), R.style.mydialog);
        LoadingImageView view = new LoadingImageView(AppEngine.getAppContext());
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;// 宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;// 高度
        dialogWindow.setBackgroundDrawableResource(R.color.black);
        dialogWindow.setAttributes(lp);

        // The dialog is shown before loading starts, and a tap on the image view runs
        // DialogCloseListener.
        dialog.show();
        view.setOnClickListener(new DialogCloseListener(dialog));
        loadImagePair(view, url);
    }

    /**
     * Two loads target the same view: one with the thumbnail query and one with the crop query.
     * Each ImageTarget is told which of the two it is.
     */
    private static void loadImagePair(LoadingImageView view, String imgUrl) {
        loadImage(view, imgUrl + ImageConfig.thumbnailQuery, true);
        loadImage(view, imgUrl + ImageConfig.getCropQuery(), false);
    }

    private static void loadImage(LoadingImageView view, String imgUrl, boolean thumbnail) {
        Glide.with(view.getContext()).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(new ImageTarget(thumbnail, view));
    }

    /**
     * Unlike showImageDialog, there is no swiping check and no click listener on the view.
     */
    public static void showBitmapDialog(Bitmap bitmap) {
        Dialog dialog = new Dialog(MainNavigator.getInstance().getActivity(), R.style.mydialog);
        ImageView view = new ImageView(AppEngine.getAppContext());
        view.setImageBitmap(bitmap);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;// 宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;// 高度
        dialogWindow.setBackgroundDrawableResource(R.color.black);
        dialogWindow.setAttributes(lp);

        dialog.show();
    }

    public static BottomPopupDialog createBottomPopup() {
        return new BottomPopupDialog(MainNavigator.getInstance().getActivity());
    }

    /**
     * Builds a "正常定位" item plus one item per forum. Each forum item holds its JSONObject as its
     * view tag, for the shared TagClickListener to read.
     */
    public static void showBottomPopupMenu(List<JSONObject> forums, SwitchPtrConfig parentContainer) {
        BottomPopupDialog dialog = createBottomPopup();

        TextView localItemView = dialog.addItem("正常定位");
        localItemView.setOnClickListener(new ScrollToTopClickListener(dialog, parentContainer));
        TagClickListener tagClickListener = new TagClickListener(dialog, parentContainer);
        for (JSONObject forum : forums) {
            TextView itemView = dialog.addItem(forum.optString("name"));
            itemView.setTag(forum);
            itemView.setOnClickListener(tagClickListener);
        }
        //此时layout不是刷新过的
        dialog.container.post(new ScrollToBottomRunnable(dialog));
        dialog.show();
    }
}
