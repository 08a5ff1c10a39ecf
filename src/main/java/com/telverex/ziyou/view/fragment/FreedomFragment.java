/*
 * Shows four screen-wide panels in a horizontal scroll view with a fish drawn over them, and
 * builds all views, bitmaps and listeners once in the constructor. When the first enter transition
 * ends, it plays a hint in which the scroll view and the fish move a third of a screen and back.
 * scrollToPosition is package-private for callers in this package. It turns the fish if its facing
 * must change, starts a bob of the fish and animates scrollX to the target. The flipped flag and
 * the animator fields carry state from one call to the next.
 */
package com.telverex.ziyou.view.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.telverex.ziyou.R;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.databinding.FreedomLayoutBinding;
import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.tools.BitmapUtils;
import com.telverex.ziyou.tools.ViewUtils;
import com.telverex.ziyou.view.basewidget.Rotate3dAnimation;

public class FreedomFragment extends BaseFragment {

	// --------------------------------
	// layout
	// --------------------------------

	private View rootView;

	// --------------------------------
	// Binding
	// --------------------------------
	
	FreedomLayoutBinding binding;

	// --------------------------------
	// gesture
	// --------------------------------
	GestureDetectorCompat gestureDetector;

	// --------------------------------
	// navigator
	// --------------------------------
	int screenWidth;

	/**
	 * Which way the fish faces now. It starts true and only flipFish changes it, so a rotation
	 * runs only when the requested direction differs.
	 */
	boolean flipped;
	
	private Context context;

	// --------------------------------
	// animator
	// --------------------------------
	private ObjectAnimator scrollAnimator, scaleAnimator, bobAnimator;

	/**
	 * constructor method
	 */
	public FreedomFragment() {
		// Read once here; the page widths and the hint distance are both derived from it.
		screenWidth = MainNavigator.getInstance().getScreenWidth();
		flipped = true;
		setClassName(FreedomFragment.class.getName());
		context = AppEngine.getAppContext();

		// initialize all fields
		initAll();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle saveInstance) {
		
		// The view is built once per instance, so it is detached from any earlier parent before
		// being returned again.
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	/**
	 * Refer to super
	 */
	@Override
	protected void onSecondaryAnimationEnd() {
		// enterTransition starts true in BaseFragment and is cleared here, so the hint plays only
		// after the first enter animation of this instance.
		if (enterTransition) {
			enterTransition = false;

			// ofInt with a single value animates from the current scrollX to that value. With
			// REVERSE and a repeat count of 1 it goes there and comes back in 1600 ms. On a 1080
			// px screen it scrolls to 360 while both fish parts move to x -360 and back, in step.
			scrollAnimator = ObjectAnimator.ofInt(binding.scrollView, "scrollX", new int[] { screenWidth / 3 }).setDuration(800);
			scrollAnimator.setRepeatMode(ObjectAnimator.REVERSE);
			scrollAnimator.setRepeatCount(1);
			scrollAnimator.addListener(new FreedomFragmentListener(this));
			
			ObjectAnimator fishBodyAnimator, fishHeadAnimator;
			
			fishBodyAnimator = ObjectAnimator.ofFloat(binding.fishBody, "x", new float[]{-screenWidth/3}).setDuration(800);
			fishBodyAnimator.setRepeatMode(ObjectAnimator.REVERSE);
			fishBodyAnimator.setRepeatCount(1);
			fishHeadAnimator = ObjectAnimator.ofFloat(binding.fishHead, "x", new float[]{-screenWidth/3}).setDuration(800);
			fishHeadAnimator.setRepeatMode(ObjectAnimator.REVERSE);
			fishHeadAnimator.setRepeatCount(1);
			
			scrollAnimator.start();
			fishBodyAnimator.start();
			fishHeadAnimator.start();
		}
	}

	// --------------------------------
	// initialize
	// --------------------------------

	/**
	 * use to initialize all fields
	 * 
	 */
	private void initAll() {

		// init layout
		initLayout();

		// init gesture
		initGestureDetector();

		// init listeners
		initListeners();

		// init content
		initContent();

		// load images
		loadImages();
	}

	/**
	 * 
	 * initialize the root layout and its binding
	 */
	private void initLayout() {
		// root view
		rootView = View.inflate(context, R.layout.freedom_layout, null);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// Binds the view that was already inflated, so every binding field points into rootView.
		binding = DataBindingUtil.bind(rootView);
		
		// All four pages are set to one screen width before the first layout pass.
		binding.page1.getLayoutParams().width = screenWidth;
		binding.page2.getLayoutParams().width = screenWidth;
		binding.page3.getLayoutParams().width = screenWidth;
		binding.page4.getLayoutParams().width = screenWidth;
	}

	/**
	 * initialize the gesture detector
	 * 
	 */
	private void initGestureDetector() {
		// gesture detector
		gestureDetector = new GestureDetectorCompat(context, new FreedomGestureListener(this));
	}

	/**
	 * add listeners
	 */
	private void initListeners() {
		// touch listener
		binding.scrollView.setOnTouchListener(new FreedomTouchListener(this));

		// click listener
		binding.freedomClose.setOnClickListener(new FreedomCloseClickListener(this));
	}

	/**
	 * fill the content
	 */
	private void initContent() {
		// The score is copied into the text once, at construction.
		binding.scoreText.setText(Integer.toString(GlobalSettings.userScore));
		binding.invite.setOnClickListener(new FreedomInviteClickListener(this));
	}

	/**
	 * load all static images
	 */
	private void loadImages() {
		// RGB_565 drops alpha and uses two bytes per pixel instead of four, halving bitmap memory.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		// Each loaded object is set on several views below. One water background serves all four
		// pages, and the grass images alternate 1, 2, 1, 2.
		BitmapDrawable waterBg = BitmapUtils.loadResourceDrawable(R.drawable.freedom_water_bg, options);
		BitmapDrawable waterGrass1 = BitmapUtils.loadResourceDrawable(R.drawable.freedom_water_grass1, options);
		BitmapDrawable waterGrass2 = BitmapUtils.loadResourceDrawable(R.drawable.freedom_water_grass2, options);
		Bitmap bigCloudB = BitmapUtils.loadResource(R.drawable.freedom_big_cloud, options);
		BitmapDrawable textCloudD = BitmapUtils.loadResourceDrawable(R.drawable.freedom_text_cloud, options);

		// set images to corresponding views
		binding.fishHead.setImageBitmap(BitmapUtils.loadResource(R.drawable.fish_head, options));
		binding.fishBody.setImageBitmap(BitmapUtils.loadResource(R.drawable.fish_body, options));

		binding.waterBg1.setBackgroundDrawable(waterBg);
		binding.waterBg2.setBackgroundDrawable(waterBg);
		binding.waterBg3.setBackgroundDrawable(waterBg);
		binding.waterBg4.setBackgroundDrawable(waterBg);

		binding.waterGrass1.setBackgroundDrawable(waterGrass1);
		binding.waterGrass2.setBackgroundDrawable(waterGrass2);
		binding.waterGrass3.setBackgroundDrawable(waterGrass1);
		binding.waterGrass4.setBackgroundDrawable(waterGrass2);

		binding.freedomInfo.setImageBitmap(BitmapUtils.loadResource(R.drawable.freedom_info_text, options));
		binding.ruleText.setImageBitmap(BitmapUtils.loadResource(R.drawable.freedom_rule_text, options));
		binding.rule2.setImageBitmap(BitmapUtils.loadResource(R.drawable.freedom_rule2, options));

		binding.bigCloud1.setImageBitmap(bigCloudB);
		binding.bigCloud2.setImageBitmap(bigCloudB);
		binding.bigCloud3.setImageBitmap(bigCloudB);
		binding.smallCloud.setImageBitmap(BitmapUtils.loadResource(R.drawable.freedom_small_cloud, options));

		binding.scoreText.setBackgroundDrawable(textCloudD);
		binding.text2.setBackgroundDrawable(textCloudD);
		binding.text3.setBackgroundDrawable(textCloudD);
		binding.text4.setBackgroundDrawable(textCloudD);
	}

	/**
	 * 
	 * Scroll to page, the position is its left top position
	 * 
	 * @param flip to decide need to flip fish or not
	 * @param position the scroll position
	 */
	final void scrollToPosition(boolean flip, int position) {
		// Each call replaces scrollAnimator with a new animator that moves from the current
		// scrollX to position over 1000 ms, slowing toward the end.
		scrollAnimator = ObjectAnimator.ofInt(binding.scrollView, "scrollX", new int[] { position }).setDuration(1000);
		scrollAnimator.setInterpolator(new DecelerateInterpolator(0.8f));
		scrollAnimator.addListener(new FreedomAnimatorListener(this));

		// flipFish must run after scrollAnimator is assigned, because it calls setStartDelay on
		// it.
		flipFish(flip);

		// The bob uses the same 1000 ms, so the fish pulses twice over the length of the scroll.
		playBobAnimation(1000);
		scrollAnimator.start();
	}

	/**
	 * play fish bob animation
	 */
	private void playBobAnimation(int duration) {
		// Built on the first call only, so the head top and duration captured then are reused by
		// every later call. getTop reports the laid-out position, which is 0 before layout.
		if (scaleAnimator == null) {
			PropertyValuesHolder scaleXAnim = PropertyValuesHolder.ofFloat("scaleX", new float[] { 1f, 1.2f, 1f, 1.2f, 1f });
			PropertyValuesHolder scaleYAnim = PropertyValuesHolder.ofFloat("scaleY", new float[] { 1f, 1.2f, 1f, 1.2f, 1f });
			scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.fishBody, new PropertyValuesHolder[] { scaleXAnim, scaleYAnim }).setDuration(duration);

			int fishHeadTop = binding.fishHead.getTop();
			int bobSize = ViewUtils.dpToPx(context, 20);
			// Keyframes lift the head by 20 dp and back twice. With a top of 500 at density 3 that
			// is 500, 440, 500, 440, 500, matching the body's two scale pulses.
			bobAnimator = ObjectAnimator.ofFloat(binding.fishHead, "y", new float[] { fishHeadTop, fishHeadTop - bobSize, fishHeadTop,
					fishHeadTop - bobSize, fishHeadTop }).setDuration(duration);

			scaleAnimator.setInterpolator(new DecelerateInterpolator(0.8f));
			bobAnimator.setInterpolator(new DecelerateInterpolator(0.8f));
		}

		scaleAnimator.start();
		bobAnimator.start();
	}

	/**
	 * 
	 * Turns the fish around when the direction changes.
	 * 
	 * @param flip the direction the fish should face
	 */
	private void flipFish(boolean flip) {
		// Nothing rotates when the fish already faces the requested way. flipped is updated only
		// after both rotations are started.
		if (flipped != flip) {
			// rotate fish by actual view flip
			Rotate3dAnimation rotate3dAnimationBody, rotate3dAnimationHead;
			if (flip) {
				rotate3dAnimationBody = new Rotate3dAnimation(180, 0, binding.fishBody.getWidth() / 2,
						binding.fishBody.getHeight() / 2, 0.0f, false);
				rotate3dAnimationHead = new Rotate3dAnimation(180, 0, binding.fishHead.getWidth() / 2,
						binding.fishHead.getHeight() / 2, 0.0f, false);
			} else {
				rotate3dAnimationBody = new Rotate3dAnimation(0, 180, binding.fishBody.getWidth() / 2,
						binding.fishBody.getHeight() / 2, 0.0f, false);
				rotate3dAnimationHead = new Rotate3dAnimation(0, 180, binding.fishHead.getWidth() / 2,
						binding.fishHead.getHeight() / 2, 0.0f, false);
			}
			// A zero duration with fillAfter applies the rotation's end state at once and keeps it
			// after the animation finishes.
			rotate3dAnimationBody.setDuration(0);
			rotate3dAnimationBody.setFillAfter(true);
			binding.fishBody.startAnimation(rotate3dAnimationBody);
			rotate3dAnimationHead.setDuration(0);
			rotate3dAnimationHead.setFillAfter(true);
			binding.fishHead.startAnimation(rotate3dAnimationHead);

			// Start delays are reset on both branches. scaleAnimator and bobAnimator stay null
			// until playBobAnimation first runs, hence the null check.
			scrollAnimator.setStartDelay(0L);
			if (scaleAnimator != null) {
				scaleAnimator.setStartDelay(0L);
				bobAnimator.setStartDelay(0L);
			}

			flipped = flip;

		} else {
			if (scaleAnimator != null) {
				scaleAnimator.setStartDelay(0L);
				bobAnimator.setStartDelay(0L);
			}
		}
	}
}
