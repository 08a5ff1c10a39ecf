/*
 * Builds and binds the list view for one Post. bind copies a post into the data binding, sets the
 * content line limit and show-all toggle, loads the thumbnail with Glide, and arms
 * ItemPreDrawListener to size the vote column to the content. Sizes come from resources once per
 * class load. The helper listeners in this package read the package-private item, rootView,
 * context and binding fields directly. The static binding adapters format position icons and vote
 * counts.
 */
package com.telverex.ziyou.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.DynamicLayout;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.telverex.ziyou.R;
import com.telverex.ziyou.ui.actions.VoteClickListener;
import com.telverex.ziyou.api.ImageConfig;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.databinding.MessageItemBinding;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.ViewUtils;

public class MessageItemView {

    /**
     * Height bounds, in pixels, for the right-hand vote column, used by ItemPreDrawListener and
     * resetHeight.
     */
    static final int minHeight;
    static final int maxHeight;
    private static int screenWidth = MainNavigator.getInstance().getScreenWidth();
    static int maxMessageLines = ResourceUtils.getInteger(R.integer.maxMessageLines);
    /**
     * Width left for the message text: screen width minus the left margin and the vote column
     * width. It lets line counts be computed before layout.
     */
    private static final int contentWidth = MainNavigator.getInstance().getScreenWidth() - ResourceUtils.getDimensionPixelSize(R.dimen.message_item_margin_left) - ResourceUtils.getDimensionPixelSize(R.dimen.vote_item_width);

    static {
        minHeight = ResourceUtils.getDimensionPixelSize(R.dimen.vote_item_minheight);
        maxHeight = ResourceUtils.getDimensionPixelSize(R.dimen.vote_item_maxheight);
    }

    Post item;
    View rootView;
    Context context;
    MessageItemBinding binding;
    private VoteClickListener voteUpListener;
    private VoteClickListener voteDownListener;
    /**
     * A single instance, so the same object that is added can later remove itself.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ItemPreDrawListener(this);

    public MessageItemView(Post post) {
        this.item = post;
        this.context = AppEngine.getAppContext();
        this.initViews();
    }

    private void initViews() {
        rootView = View.inflate(context, R.layout.message_item_layout, null);
        binding = android.databinding.DataBindingUtil.bind(rootView);
        // Both vote listeners start with the first post and are repointed in bind, so this view
        // can be reused for other posts.
        voteUpListener = new VoteClickListener(item, binding.voteCountSwitcher, VoteClickListener.VOTE_UP);
        voteDownListener = new VoteClickListener(item, binding.voteCountSwitcher, VoteClickListener.VOTE_DOWN);
        binding.voteUpButton.setOnClickListener(voteUpListener);
        binding.voteDownButton.setOnClickListener(voteDownListener);
        binding.messageImage.setOnClickListener(new ImageClickListener(this));
        binding.showAllContent.setOnClickListener(new ExpandToggleClickListener(this));
        binding.voteCountSwitcher.setFactory(new TextViewFactory(this));
    }

    public void bind(Post post) {
        // Height is reset when the view switches to a different post or the previous post was
        // expanded, so the old size is not carried over.
        if (item.getId() != post.getId() || item.isExpanded()) {
            resetHeight();
        }
        item = post;
        binding.setMessage(post);
        voteUpListener.setItem(post);
        voteDownListener.setItem(post);
        // Applies the new post's bindings now, before the line, image and resize steps below.
        binding.executePendingBindings();
        updateLines();
        updateImage();
        addPreDrawListener();
    }

    private void updateLines() {
        if (item.isExpanded()) {
            binding.content.setLines(Integer.MAX_VALUE);
            binding.content.setMinLines(0);
            binding.showAllContent.setText("收起");
        } else {
            binding.content.setMaxLines(maxMessageLines);
            binding.showAllContent.setText("全文");
        }
        // A line count of 0 means not yet measured, and the result is cached on the Post so later
        // binds skip the layout. Example: if the resource limit is 5, a 7-line post shows the
        // toggle and a 3-line post hides it.
        if (item.getLineCount() == 0) {
            DynamicLayout dynamicLayout = new DynamicLayout(item.getContent(), binding.content.getPaint(), contentWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
            item.setLineCount(dynamicLayout.getLineCount());
        }
        if (item.getLineCount() > maxMessageLines) {
            binding.showAllContent.setVisibility(View.VISIBLE);
        } else {
            binding.showAllContent.setVisibility(View.GONE);
        }
    }

    @android.databinding.BindingAdapter("bind:position_icon")
    public static void bindPositionIcon(TextView view, String place) {
        // Places missing from the icon map clear the left drawable. Found icons are given 15dp
        // square bounds because setCompoundDrawables uses the bounds as set.
        Integer icon = Post.getBuildingIcons().get(place);
        Drawable drawable = null;
        if (icon != null) {
            drawable = ResourceUtils.getDrawable(icon);
            int px = ViewUtils.dpToPx(view.getContext(), 15);
            drawable.setBounds(0, 0, px, px);
        }
        view.setCompoundDrawables(drawable, null, null, null);
    }

    @android.databinding.BindingAdapter("bind:vote_num")
    public static void bindVoteNum(TextSwitcher view, int oldValue, int newValue) {
        // Larger counts use integer division into units of 万: 123456 becomes "12万".
        if (newValue > 99999) {
            view.setText(newValue / 10000 + "万");
        } else {
            view.setText(Integer.toString(newValue));
        }
    }

    private void updateImage() {
        // An image URL equal to the bare image base means no image. The view is hidden and nothing is
        // loaded.
        if (item.getImageUrl().equals(ImageConfig.imageBaseUrl)) {
            binding.messageImage.setVisibility(View.GONE);
        } else {
            parseImageSize();
            binding.messageImage.setImageResource(R.drawable.default_img);
            binding.messageImage.setVisibility(View.VISIBLE);
            loadImage();
        }
    }

    // Image URLs of the form "<name>-<width>-<height>" carry the image size
    private void parseImageSize() {
        String[] c = item.getImageUrl().split("-");
        // Example: "a-800-600" on a 720px screen gets height min(600, thumbnailHeight), centered
        // and unscaled. Names without exactly two dashes, or with a width of at most the screen
        // width, get center crop at thumbnail height. Both parts must be integers, or parseInt
        // throws.
        if (c.length == 3) {
            int width = Integer.parseInt(c[1]);
            int height = Integer.parseInt(c[2]);
            if (width > screenWidth) {
                setImageHeight(height > ImageConfig.thumbnailHeight ? ImageConfig.thumbnailHeight : height);
            } else {
                setCenterCropHeight();
            }
        } else {
            setCenterCropHeight();
        }
    }

    private void setImageHeight(int height) {
        binding.messageImage.getLayoutParams().height = height;
        binding.messageImage.setScaleType(ImageView.ScaleType.CENTER);
    }


    private void setCenterCropHeight() {
        binding.messageImage.getLayoutParams().height = ImageConfig.thumbnailHeight;
        binding.messageImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    private void loadImage() {
        // The thumbnail query is appended to the stored URL; the placeholder and error image are
        // the same default image set just before.
        com.bumptech.glide.Glide.with(binding.messageImage.getContext()).load(item.getImageUrl() + ImageConfig.thumbnailQuery).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .into(binding.messageImage);
    }

    /**
     * Called after every bind and every expand toggle; each call arms ItemPreDrawListener for a
     * single pre-draw.
     */
    final void addPreDrawListener() {
        rootView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    /**
     * Puts the vote column back to minHeight; callers do this before content changes or shrinks.
     */
    final void resetHeight() {
        ViewGroup.LayoutParams viewLayoutParams = binding.rightItem.getLayoutParams();
        viewLayoutParams.height = minHeight;
        binding.rightItem.setLayoutParams(viewLayoutParams);
    }

    public View getView() {
        return rootView;
    }
}
