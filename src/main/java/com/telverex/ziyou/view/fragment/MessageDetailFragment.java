/*
 * Shows one post with its comments and a reply bar, using two data-binding layouts and a
 * MessageDetailPresenter driven by a CommentViewModel. Each constructor that takes data builds the
 * model from a topic and post, or from a placeholder around a message id. It then calls
 * initialize, which inflates both bindings and wires the title bar, the map header holding the
 * post, the pull-to-refresh list and the input bar; onCreateView only returns that prebuilt view.
 * Image and comment loading wait for onSecondaryAnimationEnd, and the map loads 650 ms after that.
 * The send button switches between a plain-send listener and a reply listener through
 * showReplyInput and resetInputBox.
 */
package com.telverex.ziyou.view.fragment;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telverex.ziyou.R;
import com.telverex.ziyou.ui.actions.MessageMenuListener;
import com.telverex.ziyou.ui.actions.VoteClickListener;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.AppConstants;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.comment.CommentViewModel;
import com.telverex.ziyou.databinding.MessageDetailItemLayoutBinding;
import com.telverex.ziyou.databinding.MessageDetailLayoutBinding;
import com.telverex.ziyou.api.ImageConfig;
import com.telverex.ziyou.listener.MessageDetailPresenter;
import com.telverex.ziyou.model.Comment;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.model.Topic;
import com.telverex.ziyou.tools.FloatNotifyManager;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.StringUtils;
import com.telverex.ziyou.tools.ViewUtils;
import com.telverex.ziyou.tools.glide.CircleCropTransformation;
import com.telverex.ziyou.tools.glide.RoundedCornersTransformation;
import com.telverex.ziyou.view.basewidget.EmojiPan;
import com.telverex.ziyou.view.basewidget.MessageMapView;
import com.telverex.ziyou.view.basewidget.TitleBar;

import java.util.Map;
import java.util.WeakHashMap;

public class MessageDetailFragment extends BaseFragment {
  private ViewGroup rootView;
  Context context;
  private TitleBar titleBar;
  private ImageView backButton;
  private ImageView moreButton;
  private TextView titleText;
  private TextView loadMoreHeader;
  MessageDetailLayoutBinding binding;
  MessageDetailItemLayoutBinding itemBinding;
  MessageMapView mapView;
  MessageDetailPresenter presenter;
  /**
   * Line-count threshold for the expand button: the maxMessageLines resource plus 3, so a value of
   * 5 gives 8, and a body of 9 lines qualifies in showExpandButtonIfNeeded.
   */
  int collapsedLineLimit = ResourceUtils.getInteger(R.integer.maxMessageLines) + 3;
  private int titleBarHeight = ResourceUtils.getDimensionPixelSize(R.dimen.titlebar_height);
  private EmojiPan emojiPanel;
  CommentViewModel dataModel;
  /**
   * One footer TextView for each list this binding adapter is applied to, as a view has one parent.
   */
  private static final Map<ListView, TextView> loadingFooterTexts = new WeakHashMap<>();
  private int scrollPosition;
  private VoteClickListener voteUpListener, voteDownListener;
  /**
   * Default send action; resetInputBox puts it back after showReplyInput has replaced it.
   */
  private View.OnClickListener sendClickListener = new MessageSendClickListener(this);
  /**
   * One instance reused for every reply; showReplyInput only changes its target comment.
   */
  private ReplyClickListener replyListener = new ReplyClickListener();
  ViewTreeObserver.OnPreDrawListener preDrawListener = new LayoutPreDrawListener(this);

  /**
   * Sets nothing: context, model and views stay null, as only the two other constructors call
   * initialize.
   */
  public MessageDetailFragment() {
  }

  // builds a placeholder topic and content around the given message id
  public MessageDetailFragment(int messageId) {
    // Both flags are 1, so the input bar gets its handlers and showReplyInput passes its
    // permission checks.
    Topic topic = new Topic();
    topic.setAllowVote(1);
    topic.setAllowComment(1);
    dataModel = new CommentViewModel();
    dataModel.setTopic(topic);
    Post post = new Post();
    post.setId(messageId);
    post.setTopic(topic);
    dataModel.setContent(post);

    // context must be set before initialize, whose inflation and view creation all use it;
    // dataModel must exist too, since the presenter and listeners read it.
    context = AppEngine.getAppContext();
    initialize();
    setClassName(MessageDetailFragment.class.getName());
  }

  public MessageDetailFragment(Topic topic, Post post) {
    dataModel = new CommentViewModel();
    dataModel.setTopic(topic);
    dataModel.setContent(post);

    context = AppEngine.getAppContext();
    initialize();
    setClassName(MessageDetailFragment.class.getName());
  }

  public MessageDetailLayoutBinding getBinding() {
    return binding;
  }

  public MessageDetailItemLayoutBinding getItemBinding() {
    return itemBinding;
  }

  public CommentViewModel getDataModel() {
    return dataModel;
  }

  public MessageDetailPresenter getPresenter() {
    return presenter;
  }

  /**
   * A non-zero id makes onSecondaryAnimationEnd call loadComments(3) instead of loadComments(1);
   * returning this allows chaining onto a constructor.
   */
  public MessageDetailFragment setFloor(int floor) {
    dataModel.setTargetCommentId(floor);

    return this;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // rootView is reused, and a view can have only one parent, so it is detached from its previous
    // container before being returned.
    if (rootView.getParent() != null)
      ((ViewGroup) rootView.getParent()).removeView(rootView);
    return rootView;
  }

  private void initialize() {
    // Order matters: initBinding creates the binding, itemBinding and presenter used by every
    // later step, and initReplyViews creates mapView and the vote listeners before
    // initPullToRefresh and refreshItemViews use them.
    initBinding();
    initTitleBar();
    initReplyViews();
    initPullToRefresh();

    initInputBar();
    refreshItemViews();

    updateImageVisibility();
    initSendAction();
  }

  private void initBinding() {
    LayoutInflater inflater = LayoutInflater.from(context);

    // Inflated without a parent, so the root gets explicit MATCH_PARENT params below.
    binding = DataBindingUtil.inflate(inflater, R.layout.message_detail_layout, null,
        false);
    presenter = new MessageDetailPresenter(context, dataModel);
    binding.setMessageModel(presenter);
    binding.setReplyModel(dataModel);

    itemBinding = DataBindingUtil.inflate(inflater,
        R.layout.message_detail_item_layout, null, false);
    rootView = (ViewGroup) binding.getRoot();

    rootView.setLayoutParams(
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  private void initTitleBar() {
    titleBar = new TitleBar(context);
    // Index 0 puts the title bar before the container's existing children.
    binding.replyContainer.addView(titleBar, 0);
    titleText = titleBar.addItem(2, (String) null);
    moreButton = titleBar.addItem(3, R.drawable.more_horizontal);
    backButton = titleBar.addItem(1, R.drawable.title_left_back);
    backButton.setPadding(0, 0, ViewUtils.dpToPx(context, 15), 0);

    titleText.setText("详情");
    MessageDetailCloseClickListener backListener = new MessageDetailCloseClickListener(this);
    backButton.setOnClickListener(backListener);
    MessageMenuListener moreListener = new MessageMenuListener(presenter);
    moreButton.setOnClickListener(moreListener);
  }

  // loads the image and the comments once the enter transition has ended
  @Override
  public void onSecondaryAnimationEnd() {
    // Clearing enterTransition below keeps this work to one run per transition.
    if (enterTransition) {
      loadImage();
      if (dataModel.getTargetCommentId() != 0)
        dataModel.loadComments(3);
      else
        dataModel.loadComments(1);
      enterTransition = false;

      TaskExecutor.getInstance().runOnMainThreadDelayed(new MessageDetailMapLoadTask(this), 650);
    }
  }

  public void loadMapIfNeeded() {
    // The map is shown only for a valid coordinate pair and only while mapView has no map yet, so
    // later calls do nothing; the item click listener is attached only in that case.
    if (AppConstants.isValidLatLng(dataModel.getContent().getLatitude(), dataModel.getContent().getLongitude())
        && mapView.getMapView() == null) {
      mapView.showLocation(dataModel.getContent().getLatitude(), dataModel.getContent().getLongitude(), null, savedInstanceState);

      MessageDetailMapClickListener mapClickListener = new MessageDetailMapClickListener(this);
      itemBinding.rootLayout.setOnClickListener(mapClickListener);
    }
  }

  private void initReplyViews() {
    mapView = new MessageMapView(context);
    mapView.setLayoutParams(
        new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // The post's item layout is placed inside mapView, which then becomes the list's first header.
    mapView.addView(itemBinding.getRoot());
    // 0xF0 is 240 of 255, leaving the item background slightly translucent.
    itemBinding.rootLayout.getBackground().setAlpha(0xF0);

    // Both listeners update the same vote switcher; refreshItemViews points them at the current
    // content.
    voteUpListener = new VoteClickListener(dataModel.getContent(), itemBinding.voteCountSwitcher, VoteClickListener.VOTE_UP);
    voteDownListener = new VoteClickListener(dataModel.getContent(), itemBinding.voteCountSwitcher, VoteClickListener.VOTE_DOWN);
    itemBinding.upVoteCheck.setOnClickListener(voteUpListener);
    itemBinding.downVoteCheck.setOnClickListener(voteDownListener);
    itemBinding.shareButton.setOnClickListener(new MessageDetailShareClickListener(this));
    itemBinding.shareButton.setOnTouchListener(new MessageDetailShareTouchListener(this));

    MessageDetailExpandClickListener expandListener = new MessageDetailExpandClickListener(this);
    itemBinding.showAllButton.setOnClickListener(expandListener);

    itemBinding.voteCountSwitcher.setFactory(new VoteNumberViewFactory(this));
  }

  private void initPullToRefresh() {
    // A pull from the bottom triggers a refresh, and automatic loading on reaching the bottom is
    // also turned on; the presenter handles both.
    binding.ptrListviewLayout.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

    // mapView becomes the first header; showLoadMoreHeader counts on it being the only one before
    // it adds its own.
    binding.ptrListviewLayout.listView.getRefreshableView().addHeaderView(mapView);
    binding.ptrListviewLayout.listView.setOnRefreshListener(presenter);
    binding.ptrListviewLayout.listView.setmAutoLoadWhenGetBottom(true);
  }

  private void initInputBar() {
    // Only a topic with allowComment == 1 gets send, focus and text handlers. For any other value the
    // input bar has no send action.
    if (dataModel.getTopic().getAllowComment() == 1) {
      MessageDetailResetInputClickListener clickListener = new MessageDetailResetInputClickListener(this);
      binding.replyFloorText.setOnClickListener(clickListener);
      binding.sendButton.setOnClickListener(sendClickListener);

      MessageDetailFocusListener focusListener = new MessageDetailFocusListener(this);
      binding.replyEdit.setOnFocusChangeListener(focusListener);

      MessageDetailTextWatcher textWatcher = new MessageDetailTextWatcher(this);
      binding.replyEdit.addTextChangedListener(textWatcher);

      binding.replyEdit.setOnTouchListener(new MessageDetailTouchListener(this));
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    // Keeps the soft keyboard hidden when the screen starts, on the window of MainNavigator's
    // activity.
    MainNavigator.getInstance().getActivity().getWindow()
        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Resume work runs in a task posted 300 ms later on the main thread.
    TaskExecutor.getInstance().runOnMainThreadDelayed(new MessageDetailResumeTask(this), 300);
  }

  private void initSendAction() {
    binding.emojiButton.setOnClickListener(new EmojiToggleListener(this));
  }

  public void refreshItemViews() {
    // Lines are unbounded and the button shows its collapse label, the exact text that
    // showExpandButtonIfNeeded tests for.
    itemBinding.bodyText.setLines(Integer.MAX_VALUE);
    itemBinding.bodyText.setMinLines(0);
    itemBinding.showAllButton.setText("收起");
    itemBinding.setMessageItem(dataModel.getContent());
    voteUpListener.setItem(dataModel.getContent());
    voteDownListener.setItem(dataModel.getContent());
    itemBinding.setMessageItem(dataModel.getContent());

    // Each call adds preDrawListener to mapView's view tree again.
    mapView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
  }

  final void showExpandButtonIfNeeded() {
    // Only ever makes the button visible; with a limit of 8, for example, a 9-line body shows it
    // and an 8-line body leaves it as it was.
    if (itemBinding.showAllButton.getText().equals("收起") && itemBinding.bodyText.getLineCount() > collapsedLineLimit)
      itemBinding.showAllButton.setVisibility(View.VISIBLE);
  }

  private void updateImageVisibility() {
    // An image URL exactly equal to the bare image host (no picture name) means there is no image.
    // getImageUrl must not return null, or equals would throw.
    if (dataModel.getContent().getImageUrl().equals(ImageConfig.imageBaseUrl))
      itemBinding.messageImage.setVisibility(View.GONE);
    else
      itemBinding.messageImage.setVisibility(View.VISIBLE);
  }

  public void loadImage() {
    // Same no-image test as updateImageVisibility; the thumbnail query is appended to the URL,
    // corners are rounded by a resource radius, and the placeholder drawable is used while loading
    // and on error.
    if (!dataModel.getContent().getImageUrl().equals(ImageConfig.imageBaseUrl)) {
      itemBinding.messageImage.setVisibility(View.VISIBLE);
      Glide.with(itemBinding.messageImage.getContext())
          .load(dataModel.getContent().getImageUrl() + ImageConfig.thumbnailQuery)
          .transform(new RoundedCornersTransformation(context, ResourceUtils.getInteger(R.integer.massage_img_radius)))
          .placeholder(R.drawable.default_img_radius)
          .error(R.drawable.default_img_radius)
          .into(itemBinding.messageImage);

      itemBinding.messageImage.setOnClickListener(new MessageImageClickListener(this));
    }
  }

  public void showReplyInput(Comment comment) {
    // The vote flag is read from the content's own topic and the comment flag from the model's
    // topic; allowVote 0 gives a warning, and an allowComment other than 1 does nothing.
    if (dataModel.getContent().getTopic().getAllowVote() == 0) // no permission
      FloatNotifyManager.getInstance().show(ResourceUtils.getString(R.string.permision_hint), FloatNotifyManager.TYPE_WARNING);
    else if (dataModel.getTopic().getAllowComment() == 1) {
      // The reply listener takes this comment and replaces the send action until resetInputBox
      // restores it.
      replyListener.setComment(comment);
      binding.replyFloorLayout.setVisibility(View.VISIBLE);
      // For floor 5 the text starts with @5 and the floor label, followed by the comment with HTML
      // entities unescaped.
      binding.replyFloorText.setText("@" + comment.getFloor() + "楼："
          + StringUtils.unescapeHtml(comment.getContent()));
      binding.sendButton.setOnClickListener(replyListener);
      binding.replyEdit.requestFocus();
      MainNavigator.getInstance().showKeyboard(binding.replyEdit);

      Glide.with(binding.replyHead.getContext()).load(comment.getImageUrl())
          .transform(new CircleCropTransformation(binding.replyHead.getContext()))
          .placeholder(R.drawable.default_img_circle)
          .error(R.drawable.default_img_circle)
          .into(binding.replyHead);
    }
  }

  public void resetInputBox() {
    // Reassigning the params after changing the height makes the container lay out again.
    binding.replyContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    binding.replyContainer.setLayoutParams(binding.replyContainer.getLayoutParams());

    binding.replyEdit.setText("");
    binding.replyFloorLayout.setVisibility(View.GONE);
    binding.sendButton.setOnClickListener(sendClickListener);
  }

  public void showLoadMoreHeader() {
    // Created once and reused; later calls only restyle it and add it to the list if needed.
    if (loadMoreHeader == null) {
      loadMoreHeader = new TextView(context);

      loadMoreHeader.setText("加载更多历史评论");
      loadMoreHeader.setTextColor(ResourceUtils.getColor(R.color.hostColor));
      loadMoreHeader.setTextSize(15);
      loadMoreHeader.setGravity(Gravity.CENTER);
      loadMoreHeader.setLayoutParams(
          new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      loadMoreHeader.setOnClickListener(new MessageLoadMoreClickListener(this));
    }
    // Needs a non-empty comment list, as get(0) throws on an empty one; the first comment's status
    // picks the background.
    if (dataModel.getComments().get(0).getStatus() == View.VISIBLE)
      loadMoreHeader.setBackgroundResource(R.drawable.load_more_text_bg);
    else
      loadMoreHeader.setBackgroundColor(0x00000000);

    int padding = ViewUtils.dpToPx(context, 18);
    loadMoreHeader.setPadding(padding, padding, padding, padding);
    // A count of 1 or less means only mapView is a header. The adapter is cleared before
    // addHeaderView and set again after, since older Android versions reject adding a header to a
    // list that already has an adapter.
    if (binding.ptrListviewLayout.listView.getRefreshableView().getHeaderViewsCount() <= 1) {
      binding.ptrListviewLayout.listView.getRefreshableView().setAdapter(null);
      binding.ptrListviewLayout.listView.getRefreshableView().addHeaderView(loadMoreHeader);
      binding.ptrListviewLayout.listView.getRefreshableView().setAdapter(presenter.getAdapter());
    }
  }

  public void removeLoadMoreHeader() {
    // Does nothing before showLoadMoreHeader has created the header.
    if (loadMoreHeader != null)
      binding.ptrListviewLayout.listView.getRefreshableView().removeHeaderView(loadMoreHeader);
  }

  @BindingAdapter({ "bind:isCommentLoad" })
  public static final void setCommentLoadState(final PullToRefreshListView view, int load) {
    // load 0 leaves the footer alone. load 1 removes the footer when the list has items and
    // otherwise shows the two-line empty message; load 2 shows the loading text; any other
    // non-zero value leaves a blank footer.
    if (load != 0) {
      TextView loadingFooterText = loadingFooterTexts.get(view.getRefreshableView());
      if (loadingFooterText == null) {
        loadingFooterText = new TextView(AppEngine.getAppContext());
        loadingFooterTexts.put(view.getRefreshableView(), loadingFooterText);
        loadingFooterText.setTextColor(ResourceUtils.getColor(R.color.main_grayest_text_color));
        loadingFooterText.setGravity(Gravity.CENTER);
        // 80 dp above and below the text.
        int dp80 = ViewUtils.dpToPx(AppEngine.getAppContext(), 80);
        loadingFooterText.setPadding(0, dp80, 0, dp80);
      }

      if (load == 1 && !view.getRefreshableView().getAdapter().isEmpty())
        view.getRefreshableView().removeFooterView(loadingFooterText);
      else {
        // Cleared before appending, so repeated calls don't stack text.
        loadingFooterText.setText("");
        // Added only while the list has no footer, so the same view is never added twice.
        if (view.getRefreshableView().getFooterViewsCount() == 0)
          view.getRefreshableView().addFooterView(loadingFooterText);

        if (load == 1) {
          SpannableString textSpan = new SpannableString("暂时没有任何回复");
          // 15 dp for the first line and 19 dp for the second, each span covering its whole
          // string.
          textSpan.setSpan(new AbsoluteSizeSpan(15, true), 0, textSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          loadingFooterText.append(textSpan);

          SpannableString actionSpan = new SpannableString("抢个沙发吧");
          actionSpan.setSpan(new AbsoluteSizeSpan(19, true), 0, actionSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          loadingFooterText.append("\n");
          loadingFooterText.append(actionSpan);
        } else if (load == 2) {
          SpannableString textSpan = new SpannableString("加载中...");
          textSpan.setSpan(new AbsoluteSizeSpan(15, true), 0, textSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          loadingFooterText.append(textSpan);
        }
      }
    }
  }

  /**
   * Sends the typed text as a reply to the comment set by showReplyInput. comment is null until
   * that call.
   */
  class ReplyClickListener implements View.OnClickListener {
    Comment comment = null;

    public void setComment(Comment comment) {
      this.comment = comment;
    }

    @Override
    public void onClick(View v) {
      // Sends the current edit text with the stored comment; the input is not cleared here.
      presenter.postReplyToComment(binding.replyEdit.getText().toString(), comment);
    }
  }
}
