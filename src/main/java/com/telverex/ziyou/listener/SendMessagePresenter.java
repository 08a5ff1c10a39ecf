/*
 * Handles the compose screen. onClick collects the text, image name, nickname switch, location and
 * chosen reward from the binding and passes them to sendPost. It can instead toggle the emoji
 * panel or open the photo flow. The photo flow launches UploadImgActivity, whose progress, result
 * and failure arrive through the UploadCallback methods. Those methods swap the upload button for
 * a thumbnail and back, and they set the uploading and uploadFailed flags. The reward picker
 * handler compares the price with the user's score and hides or shows the send button.
 */
package com.telverex.ziyou.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.telverex.ziyou.R;
import com.telverex.ziyou.activity.UploadImgActivity;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.comment.PostSender;
import com.telverex.ziyou.databinding.SendMessageLayoutBinding;
import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.tools.DialogHandler;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.StringUtils;
import com.telverex.ziyou.tools.ToastHandler;
import com.telverex.ziyou.tools.ViewUtils;
import com.telverex.ziyou.tools.glide.RoundedCornersTransformation;
import com.telverex.ziyou.view.fragment.SendMessageFragment;

import java.io.File;

/**
 * Presenter for the send-message screen. It receives upload callbacks via setPresenter.
 * setFragment must be called before any click or callback, since every handler uses fragment.
 */
public class SendMessagePresenter implements View.OnClickListener, NumberPicker.OnValueChangeListener, SendMessageFragment.UploadCallback {
    private SendMessageFragment fragment;
    private PostSender model;
    private Context context;
    /**
     * Set true in onResult and false in onInput and onCancel.
     */
    public boolean uploading;
    /**
     * Cleared each time showPhotoChooser runs and set by onCancel.
     */
    public boolean uploadFailed;
    /**
     * Set by the fragment's clear and cancel listeners; nothing reads it.
     */
    public boolean skipRestore;

    public void setFragment(SendMessageFragment fragment) {
        this.fragment = fragment;
    }

    public SendMessagePresenter(Context context, PostSender model) {
        this.context = context;
        this.model = model;
        this.model.setPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // View ids other than send, emoji and uploadImg are ignored.
        switch (v.getId()) {
            case R.id.send:
                String content = fragment.getBinding().contentEdit.getText().toString();
                String imageName = fragment.getImageName();
                boolean showNickName = fragment.getBinding().nicknameIcon.isChecked();
                String nickname = fragment.getBinding().titleEdit.getText().toString();
                String schoolLocation = fragment.getBinding().selectLocation.getText().toString();
                NumberPicker numberPicker = fragment.getBinding().numberPicker;
                // The reward sent is the displayed label at the picker's current index, not a
                // numeric price; for example, value 2 picks the third label. onValueChange maps
                // that label to a price through getRewardMap.
                String reward = numberPicker.getDisplayedValues()[numberPicker.getValue()];
                model.sendPost(content, imageName, showNickName, nickname, schoolLocation, reward);
                break;
            case R.id.emoji://表情按钮点击
                toggleEmojiKeyboard();
                break;
            case R.id.uploadImg://键盘图片icon事件
                showPhotoChooser();
                break;
        }
    }

    private void toggleEmojiKeyboard() {
        // Called first, so the fragment has the flag before the focus and keyboard changes below
        // cause layout passes.
        fragment.setIgnoreLayout(true);
        SendMessageLayoutBinding binding = fragment.getBinding();
        // The emoji panel types into the title field only when that field already has focus.
        // Otherwise focus moves to the content field, and the panel targets it.
        if (!binding.titleEdit.hasFocus()) {
            binding.contentEdit.requestFocus();
            binding.emojiPan.setEditText(binding.contentEdit);
        } else {
            binding.emojiPan.setEditText(binding.titleEdit);
        }
        int rootHeight = binding.rootLayout.getMeasuredHeight();
        int contentHeight = MainNavigator.getInstance().getContentHeight();
        // A root height that differs from the content height is treated as the keyboard being
        // open, and the panel takes the keyboard's place at the same height. When the heights are
        // equal, the keyboard is shown for the panel's current field instead.
        if (rootHeight != contentHeight) {
            binding.emojiPan.initPager();
            // The measured gap wins whenever it differs from the stored value. For example, with
            // content 1800, root 1000 and stored 800, the first value is 1800 - 800 = 1000. That
            // differs from the 800 gap, so 800 is used and stored.
            int softInputHeight = contentHeight - SettingsStore.getInstance().getInputHeight();
            if (contentHeight - rootHeight != softInputHeight) {
                softInputHeight = contentHeight - rootHeight;
                SettingsStore.getInstance().setInputHeight(softInputHeight);
            }
            //表情发送按钮
            binding.emojiButton.setImageResource(R.drawable.softinput_send);
            MainNavigator.getInstance().hideKeyboard();
            // The panel height is the keyboard height plus the emoji button's height. Reassigning
            // the layout params makes the new height take effect.
            binding.emojiLayout.getLayoutParams().height = softInputHeight + binding.emojiButton.getLayoutParams().height;
            binding.emojiLayout.setLayoutParams(binding.emojiLayout.getLayoutParams());
        } else {
            binding.emojiButton.setImageResource(R.drawable.emoji_send);
            MainNavigator.getInstance().showKeyboard(binding.emojiPan.getEditText());
        }
    }

    private void showPhotoChooser() {
        uploadFailed = false;
        // Upload type 1 goes straight to the TAKE_PHOTO flow and type 2 to the SELECTPIC flow.
        // Type 3 offers both in a bottom popup. Any other type shows the popup without adding
        // items here.
        if(model.getTopic().getUploadType() == 1) {
            takePhoto();
            return;
        } else if (model.getTopic().getUploadType() == 2) {
            pickFromAlbum();
            return;
        }
        DialogHandler.BottomPopupDialog dialog = DialogHandler.createBottomPopup();
        PhotoChooserClickListener listener = new PhotoChooserClickListener(this, dialog);
        if(model.getTopic().getUploadType() == 3) {
            albumItem = dialog.addItem("\u4ece\u76f8\u518c\u9009\u62e9");
            albumItem.setOnClickListener(listener);
            cameraItem = dialog.addItem("\u62cd\u7167");
            cameraItem.setOnClickListener(listener);
        }
        dialog.show();
    }

    /**
     * Kept so that PhotoChooserClickListener can tell by reference which item was tapped. They are
     * assigned only for upload type 3.
     */
    TextView albumItem;
    TextView cameraItem;


    final void takePhoto() {
        launchUploadActivity("TAKE_PHOTO");
    }

    final void pickFromAlbum() {
        launchUploadActivity("SELECTPIC");
    }

    /**
     * Hides the keyboard, then starts UploadImgActivity from the navigator's activity with the
     * given action string.
     */
    private void launchUploadActivity(String action) {
        MainNavigator.getInstance().hideKeyboard();
        Intent intent = new Intent();
        intent.setClass(context, UploadImgActivity.class);
        intent.setAction(action);
        MainNavigator.getInstance().getActivity().startActivity(intent);
    }

    @Override
    public void onInput(String imageName) {
        // Takes the uploaded image's name and clears uploading. The fragment keeps the name, and
        // the send click reads it back through getImageName.
        uploading = false;
        fragment.setImageName(imageName);
    }

    @Override
    public void onSelect(int progress) {
        fragment.getBinding().thumbnailProgress.setProgress(progress);
    }

    @Override
    public void onResult(String pictureUrl, String thumbnailUrl) {
        // Anchors the content field above the thumbnail, hides the upload button and shows the
        // local picture. The thumbnail URL is the Glide cache signature and disk caching is off,
        // so a new picture at the same path is not served from cache.
        uploading = true;
        SendMessageLayoutBinding binding = fragment.getBinding();
        ((RelativeLayout.LayoutParams) binding.contentEdit.getLayoutParams())
                .addRule(RelativeLayout.ABOVE, R.id.thumbnail_layout);
        binding.uploadButton.setVisibility(View.GONE);
        binding.thumbnailLayout.setVisibility(View.VISIBLE);
        Glide.with(context).load(new File(pictureUrl)).signature(new StringSignature(thumbnailUrl))
                .diskCacheStrategy(DiskCacheStrategy.NONE).transform(new RoundedCornersTransformation(context, 3)).into(binding.thumbnailImg);
    }

    @Override
    public void onCancel() {
        // Restores the pre-upload layout: the content field is anchored above the location row,
        // the thumbnail is hidden, the upload button is visible, and a toast is shown.
        uploading = false;
        uploadFailed = true;
        ((RelativeLayout.LayoutParams) fragment.getBinding().contentEdit.getLayoutParams())
                .addRule(RelativeLayout.ABOVE, R.id.school_location_parent);
        fragment.getBinding().thumbnailLayout.setVisibility(View.GONE);
        fragment.getBinding().uploadButton.setVisibility(View.VISIBLE);
        ToastHandler.show("\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5", 0, 1);
    }

    /**
     * Builds a hint dialog in code: a centred message over a 74 by 32 dp button. The dialog is
     * anchored bottom-left, 130 dp wide, 33 dp from the left and 33 dp plus margin from the
     * bottom. The margin is in pixels, so margin 100 adds 100 px to the converted 33 dp.
     */
    public void showNicknameHint(int margin) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.drawable.hint_nickname_bg);

        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText("\u70b9\u4eae\u6635\u79f0\u53ef\n\u968f\u65f6\u66f4\u6362\u9a6c\u7532");
        textView.setTextSize(16);
        textView.setTextColor(ResourceUtils.getColor(R.color.main_content_text_color));
        textView.setPadding(ViewUtils.dpToPx(context, 8), ViewUtils.dpToPx(context, 22),
                ViewUtils.dpToPx(context, 8), ViewUtils.dpToPx(context, 22));
        layout.addView(textView);

        TextView buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setText("\u77e5\u9053\u5566");
        buttonView.setTextSize(16);
        buttonView.setTextColor(Color.WHITE);
        buttonView.setBackgroundResource(R.drawable.hint_know_button_bg);
        LinearLayout.LayoutParams layoutParams
                = new LinearLayout.LayoutParams(ViewUtils.dpToPx(context, 74),
                ViewUtils.dpToPx(context, 32));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.bottomMargin = ViewUtils.dpToPx(context, 28);
        layout.addView(buttonView, layoutParams);

        Dialog dialog = new Dialog(MainNavigator.getInstance().getActivity(), R.style.mydialog);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        lp.width = ViewUtils.dpToPx(context, 130);
        lp.x = ViewUtils.dpToPx(context, 33);
        lp.y = ViewUtils.dpToPx(context, 33) + margin;
        lp.dimAmount = 0.2f;
        window.setAttributes(lp);
        dialog.show();
        // The listener is attached after show, and tapping the button dismisses this dialog.
        buttonView.setOnClickListener(new HintDismissListener(this, dialog));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        SendMessageLayoutBinding binding = fragment.getBinding();
        // Hides the emoji panel and the keyboard before the price for the newly shown label is
        // looked up.
        binding.emojiLayout.setVisibility(View.INVISIBLE);
        MainNavigator.getInstance().hideKeyboard();
        int currentPrice = model.getRewardMap().get(picker.getDisplayedValues()[newVal]);
        // Price 0 gets a fixed text. Any other price shows the user's score and the price.
        if (currentPrice == 0) {
            binding.firstText.setText("\u65e0\u9700\u5b57\u7531\u5ea6");
        } else {
            binding.firstText.setText("\u5f53\u524d\u5b57\u7531\u5ea6" + GlobalSettings.userScore + "\uff0c\u9700\u8981" + currentPrice + "\u5b57\u7531\u5ea6");
            // GlobalSettings.userScore is the figure shown and compared against the price.
            // Below the price, the warning is appended and the send button hidden.
            if (GlobalSettings.userScore < currentPrice) {
                SpannableString insufficient = new SpannableString("\n\u5b57\u7531\u5ea6\u4e0d\u8db3");
                insufficient.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6c00")), 0, insufficient.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.firstText.append(insufficient);
                fragment.getSendButton().setVisibility(View.INVISIBLE);
            }
        }
        // Send is shown again only when the score covers the price, or the price is 0, and the
        // content has non-whitespace text. For example, score 20, price 10 and content made only
        // of spaces leave the button as it was.
        if ((GlobalSettings.userScore >= currentPrice || currentPrice == 0)
                && !TextUtils.isEmpty(StringUtils.removeWhitespace(binding.contentEdit.getText().toString()))) {
            fragment.getSendButton().setVisibility(View.VISIBLE);
        }
    }
}
