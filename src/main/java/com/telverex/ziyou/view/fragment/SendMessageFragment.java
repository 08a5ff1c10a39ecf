/*
 * Composes and sends a new post on a data-bound layout with nickname and content fields, an
 * optional image, a location choice, a reward picker and an emoji panel. The constructor creates a
 * PostSender for the topic and tag, then builds every view. SendMessagePresenter handles the send,
 * upload, emoji and picker events, and separate listener classes that receive this fragment handle
 * the rest. After the enter animation, a delayed task is posted and onLayout starts reacting. When
 * the root measures shorter than the navigator's content height, onLayout sizes the emoji panel to
 * the gap, shows it, and stores the gap in SettingsStore.
 */
package com.telverex.ziyou.view.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telverex.ziyou.R;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.LocationTracker;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.comment.PostSender;
import com.telverex.ziyou.databinding.SendMessageLayoutBinding;
import com.telverex.ziyou.listener.SendMessagePresenter;
import com.telverex.ziyou.model.Tag;
import com.telverex.ziyou.model.Topic;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.view.basewidget.TitleBar;
import com.telverex.ziyou.view.basewidget.listenlayout.LayoutListener;
import com.telverex.ziyou.view.basewidget.switchptr.SwitchPtrController;

import java.util.List;
import java.util.Map;

public class SendMessageFragment extends BaseFragment implements LayoutListener {

    /**
     * Read from resources once, when the class is loaded.
     */
    public static final int MAX_MESSAGE_LENGTH = ResourceUtils.getInteger(R.integer.max_message_length);
    /**
     * Static, so the draft outlives any one instance. initEditText restores it into the content
     * field of each new screen.
     */
    public static String draftText = "";
    private ViewGroup rootView;
    private TitleBar titleBar;
    private ImageView closeButton;//关闭按钮
    private TextView titleText;
    SendMessagePresenter inputHelper;
    SendMessageLayoutBinding binding;
    ImageView sendButton;
    String imageName;
    /**
     * onLayout clears this after every changed layout once the enter animation is done, so one
     * setIgnoreLayout(true) skips exactly one such layout.
     */
    private boolean ignoreLayout;
    public ImageView getSendButton() {
        return sendButton;
    }
    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageName() {
        return imageName;
    }

    private List<Map<String,Object>> mapList;

    /**
     * 为true时，下一次布局变化不处理表情面板
     * @param ignoreLayout
     */
    public void setIgnoreLayout(boolean ignoreLayout) {
        this.ignoreLayout = ignoreLayout;
    }

    public SendMessageLayoutBinding getBinding() {
        return binding;
    }


    public SendMessagePresenter getInputHelper() {
        return inputHelper;
    }

    Context context;
    private PostSender dataSource;

    /**
     * This constructor builds nothing, so rootView stays null while onCreateView dereferences it.
     */
    public SendMessageFragment() {

    }

    public SendMessageFragment(Topic topic,
                               SwitchPtrController listener) {
        // Delegates with a null Tag, which is stored on the PostSender as is.
        this(topic,null,listener);
    }

    public SendMessageFragment(Topic topic,Tag config,
                               SwitchPtrController listener) {
        // Context and the PostSender must exist before initViews, which binds the layout to
        // dataSource and passes dataSource to the presenter.
        context = AppEngine.getAppContext();
        this.dataSource = new PostSender(listener);
        dataSource.setTopic(topic);
        dataSource.setTag(config);
        setClassName(SendMessageFragment.class.getName());
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void onSecondaryAnimationEnd() {
        // The map is shown only once, after the enter animation. Clearing enterTransition
        // also lets onLayout start reacting to layout changes.
        if (enterTransition) {
            postShowMap();
            enterTransition = false;
        }
    }

    private void postShowMap() {
        // Posts SendMessageSubmitTask to the main thread with a 50 ms delay instead of running it
        // inline.
        TaskExecutor.getInstance().runOnMainThreadDelayed(new SendMessageSubmitTask(this), 50);
    }

    private void initViews() {
        // initBinding must run first, because every later step uses binding, and the title bar and
        // send area attach the inputHelper it creates.
        initBinding();
        initTitleBar();
        initOptions();
        initEditText();
        initSendArea();
        initRuleView();
        initPicker();
        initEmojiBar();
    }

    private void initBinding() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.send_message_layout, null,
                false);
        rootView = (ViewGroup) binding.getRoot();
        inputHelper = new SendMessagePresenter(context, dataSource);
        inputHelper.setFragment(this);
        binding.setViewModel(dataSource);
        // innerRoot is fixed to the navigator's content height, and onLayout compares rootLayout's
        // measured height against the same value.
        binding.innerRoot.getLayoutParams().height = MainNavigator.getInstance().getContentHeight();
        binding.rootLayout.setLayoutListener(this);
        binding.innerRoot.setOnTouchListener(new SendMessageTouchListener(this));
    }

    /**
     * 初始化视图
     */
    private void initTitleBar() {
        titleBar = new TitleBar(context);
        binding.innerRoot.addView(titleBar);
        closeButton = titleBar.addItem(1, R.drawable.close);
        titleText = titleBar.addItem(2, (String) null);
        sendButton = titleBar.addItem(3,R.drawable.confirm);
        closeButton.setOnClickListener(new SendMessageCancelClickListener(this));
        titleText.setText("发送字由");
        sendButton.setId(R.id.send);
        sendButton.setOnClickListener(inputHelper);
    }

    /**
     * 初始化预览区
     */
    private void initSendArea() {
        // The upload button is clickable only when the topic's rank is nonzero.
        if (dataSource.getTopic().getAllowPicture() != 0){
            binding.uploadButton.setOnClickListener(inputHelper);
        }
        binding.closeImg.setOnClickListener(new SendMessageClearClickListener(this));
        binding.thumbnailLayout.setVisibility(View.GONE);
    }

    /**
     * 初始化设置区域
     */
    private void initOptions() {
        binding.nicknameIcon.setOnCheckedChangeListener(new SendMessageCheckedListener(this));
        // The nickname is filled in from SettingsStore before the title watcher is attached, so
        // this prefill never reaches that watcher.
        binding.titleEdit.setText(SettingsStore.getInstance().getNickname());
        binding.titleEdit.setOnFocusChangeListener( new SendMessageFocusListener(this));
        binding.titleEdit.addTextChangedListener(new SendMessageTitleWatcher(this));
    }

    /**
     * 初始化编辑框
     */
    private void initEditText() {
        // The watcher first, so a restored draft shows its remaining count too.
        binding.contentEdit.addTextChangedListener(new SendMessageTextWatcher(this));
        binding.contentEdit.setText(draftText);
        // Puts the caret at the end of the restored draft, which is position 0 for an empty draft.
        binding.contentEdit.setSelection(draftText.length());
    }


    /**
     * 初始化位置选择区
     */
    private void initRuleView() {
        // When the current location is used, the selection row is hidden and its touch and reset
        // listeners are never set.
        if (LocationTracker.getInstance().isUseCurrentLocation()){
            binding.selectLocation.setVisibility(View.GONE);
        }else{
            initTouchArea();
            initRuleButton();
        }
    }
    /**
     * 初始化数字选择器
     */
    private void initPicker() {
        // Blocking focus on the picker's children keeps its inner text field from taking focus and
        // keyboard input.
        binding.numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        binding.numberPicker.setMinValue(0);
        // Picker values run from 0 to size-1, one per reward map entry, and the map's keys become
        // the labels in its key order. With 3 entries the values are 0, 1 and 2. An empty map
        // would give setMaxValue(-1), which NumberPicker rejects, so the map must have entries.
        binding.numberPicker.setMaxValue(dataSource.getRewardMap().size() - 1);
        binding.numberPicker.setWrapSelectorWheel(false);
        binding.numberPicker.setDisplayedValues(dataSource.getRewardMap().keySet().toArray(new String[dataSource.getRewardMap().size()]));
        // The second label, at index 1, is selected by default.
        binding.numberPicker.setValue(1);
        binding.numberPicker.getViewTreeObserver().addOnPreDrawListener(new SendMessagePreDrawListener(this));
        binding.firstText.setText("无需字由度");
        binding.numberPicker.setOnValueChangedListener(inputHelper);
    }

    private void initEmojiBar() {
        binding.emojiLayout.setOnTouchListener(new SendMessageTouchBlocker(this));
        binding.emojiButton.setOnClickListener(inputHelper);
        // The starting panel height is the button height plus the stored input height, the same
        // sum onLayout applies when it shows the panel.
        binding.emojiLayout.getLayoutParams().height = (binding.emojiButton.getLayoutParams().height + SettingsStore.getInstance().getInputHeight());
    }

    private void initTouchArea(){
        binding.selectLocation.setOnTouchListener(new SendMessageLocationTouchListener(this));
    }

    private void initRuleButton(){
        binding.locationClose.setOnClickListener(new SendMessageLocationResetListener(this));
    }

    @Override
    public boolean onBackPressed() {
        // Back presses go through the close button's own listener, and returning true marks the
        // press as handled.
        closeButton.performClick();
        return true;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Acts only on real layout changes after the enter animation. Until then enterTransition
        // is still true and nothing here runs.
        if (changed && !enterTransition) {
            if (!ignoreLayout){
                int actualHeight = binding.rootLayout.getMeasuredHeight();
                int windowFrameHeight = MainNavigator.getInstance().getContentHeight();
                // An equal height hides the panel as INVISIBLE, which still keeps its space in the
                // layout.
                if (actualHeight != windowFrameHeight) {
                    // Emoji input goes to the title field only if it already has focus. Otherwise
                    // the content field takes focus and receives the emoji.
                    if (!binding.titleEdit.hasFocus()) {
                        binding.contentEdit.requestFocus();
                        binding.emojiPan.setEditText(binding.contentEdit);
                    } else {
                        binding.emojiPan.setEditText(binding.titleEdit);
                    }
                    binding.emojiPan.initPager();
                    // Example: content height 1800, stored height 700, root measured at 1100.
                    // emojiHeight starts at 1100 and the gap is 700. They differ, so emojiHeight
                    // becomes 700 and 700 is stored. The starting value is kept only when the gap
                    // equals the content height minus the stored height.
                    int emojiHeight = windowFrameHeight - SettingsStore.getInstance().getInputHeight();
                    if (windowFrameHeight - actualHeight != emojiHeight) {
                        emojiHeight = windowFrameHeight - actualHeight;
                        SettingsStore.getInstance().setInputHeight(emojiHeight);
                    }
                    binding.emojiButton.setImageResource(R.drawable.emoji_send);
                    // The panel height is the emoji area plus the button height. Calling
                    // setLayoutParams afterwards makes the height changed in place take effect.
                    binding.emojiLayout.getLayoutParams().height = (emojiHeight + binding.emojiButton.getLayoutParams().height);
                    binding.emojiLayout.setLayoutParams(binding.emojiLayout.getLayoutParams());
                    binding.emojiLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.emojiLayout.setVisibility(View.INVISIBLE);
                }
            }
            ignoreLayout = false;
        }
    }

    /**
     * Callback contract for upload choices: cancelling, a chosen position, a typed key, and the
     * final content and title strings.
     */
    public interface UploadCallback {
        void onCancel();

        void onSelect(int position);

        void onInput(String key);

        void onResult(String contentString, String titleString);
    }
}
