/*
 * Gets an image from the camera or the gallery and lets the user apply one of a fixed list of GPU
 * filters. The filtered result is written as a JPEG to the external cache and uploaded with a
 * Qiniu upload manager. onCreate starts the capture or pick activity and fetches an upload token
 * when none is cached. onActivityResult records the file path and hands processing to a background
 * task. The filter screen is built by init, whose GL surface and renderer are swapped into
 * GPUImage by reflection. confirmFilter renders the chosen filter offscreen before uploading, and
 * upload state is posted to handler using the message codes below.
 */
package com.telverex.ziyou.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.qiniu.android.storage.UploadOptions;
import com.telverex.ziyou.R;
import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.api.ImageConfig;
import com.telverex.ziyou.api.NetworkUtil;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.databinding.FilterLayoutBinding;
import com.telverex.ziyou.tools.DebugLog;
import com.telverex.ziyou.tools.FileUtils;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.ToastHandler;
import com.telverex.ziyou.view.basewidget.TitleBar;
import com.telverex.ziyou.view.fragment.SendMessageFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

public class UploadImgActivity extends Activity{

	private Context context;
	private ViewGroup rootView;
	FilterLayoutBinding binding;
	private GLSurfaceView glSurfaceView;
	SendMessageFragment.UploadCallback picCallBack;
	private GPUImageRenderer renderer;
	String picPath;
	/**
	 * Absolute path of temp.jpg in the external cache dir, set in onCreate. Both the camera output
	 * and the filtered result are written here, so each new picture overwrites the last.
	 */
	static String TEMP_PATH;
	private static final String FILE = "temp.jpg";
	private static File PATH;
	ArrayList<GPUImageFilter> filters;
	public static final String TAKE_PHOTO= "TAKE_PHOTO";
	public static final String SELECTPIC= "SELECTPIC";

	/**
	 * Message codes for handler. In the code here, failed is sent when onPicFinish gets an empty
	 * path, and start is sent when an upload begins, carrying the key.
	 */
	private static final int failed = -1;
	private static final int start = 0;
	private static final int success = 1;
	private static final int progress = 2;

	/**
	 * Index into filters. It starts at 0, the plain GPUImageFilter, which leaves the image
	 * unchanged.
	 */
	int chosedFilter = 0;
	int mPercent = 0;

	Handler handler  = new UploadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A null cache dir means no external storage, so the activity closes at once and TEMP_PATH
		// stays unset.
		PATH =  AppEngine.getAppContext().getExternalCacheDir();
		if(PATH==null){
			Toast.makeText(this, "内存卡不存在,不能拍照", Toast.LENGTH_LONG).show();
			finish();
		}else{
			TEMP_PATH = PATH.getAbsolutePath() + "/" + FILE;
			String action = getIntent().getAction();

			if(!TextUtils.isEmpty(action) && action.equals(TAKE_PHOTO)){
				// Camera capture also needs storage to be mounted, which is checked separately
				// from the cache dir.
				if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
					Toast.makeText(this, "内存卡不存在,不能拍照", Toast.LENGTH_LONG).show();
					finish();
					return;
				}
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if(!PATH.exists()){
					PATH.mkdirs();
				}
				// The camera writes straight to temp.jpg, so the result path is taken from
				// TEMP_PATH rather than from the returned intent.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PATH, FILE)));
				// Request code 77 is for the camera and 78 for the gallery; dealWithPic matches on
				// both.
				startActivityForResult(intent, 77);
			}else if(!TextUtils.isEmpty(action) && action.equals(SELECTPIC)){
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 78);
			}

			// A token is fetched ahead of time only when none is cached and the network is up;
			// uploadPic asks again if it is still empty.
			if(TextUtils.isEmpty(ImageConfig.getToken()) && NetworkUtil.isNetworkAvailable()){
				ApiClient.getInstance().getFileToken(new UploadTokenCallback(this));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		DebugLog.debug("onActivityResult","onActivityResult");
		// Any result finishes the activity; only RESULT_OK goes on to dealWithPic.
		if(resultCode == RESULT_OK){
			finish();
			dealWithPic(requestCode, data);
		}else{
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 调取图片完成时调用
	 */
	private void dealWithPic(int requestCode,Intent data){
		try {
			// The gallery returns a Uri, which is turned into a file path; the camera result uses
			// TEMP_PATH. Any other request code leaves picPath unchanged. Exceptions, such as a
			// null data intent, are only printed.
			if(requestCode == 78){
				picPath = FileUtils.getPathFromUri(AppEngine.getAppContext(), data.getData());
			}else if(requestCode == 77){
					picPath = TEMP_PATH;
			}
			DebugLog.debug("getPath", picPath);
			TaskExecutor.getInstance().runInBackground(new ProcessPicRunnable(this));
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 初始化
	 */
	private void init(){
		// context must be set first, because initBinding, initTitleBar and initFilters all read
		// it.
		context = this;
		initBinding();
		initTitleBar();
		initFilters();
		initGPUImg();
		View.OnClickListener listener = getFilterListener();

		// Each child of filtersLayout is tagged with its index and shares one listener.
		for( int z = 0; z < binding.filtersLayout.getChildCount(); z++){
			View v = binding.filtersLayout.getChildAt(z);
			v.setTag(z);
			v.setOnClickListener(listener);
		}
	}

	private void initBinding(){
		rootView = (ViewGroup)View.inflate(context, R.layout.filter_layout, null);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		binding = DataBindingUtil.bind(rootView);
		setContentView(rootView);
	}

	private void initTitleBar(){
		TitleBar titlebar = new TitleBar(context);

		// Item slots 2, 1 and 3 carry the title, back and continue labels. Back and continue each
		// get their own listener, and continue is drawn in the main colour.
		rootView.addView(titlebar);
		titlebar.addItem(2, "滤镜选择");

		TextView returnTextView = titlebar.addItem(1, "返回");
		returnTextView.setOnClickListener(new CloseClickListener(this));

		TextView continueTextView = titlebar.addItem(3, "继续");
		continueTextView.setTextColor(ResourceUtils.getColor(R.color.mainColor));
		continueTextView.setOnClickListener(new ConfirmFilterClickListener(this));
	}

	/**
	 * Renders the loaded bitmap again through the chosen filter into an offscreen PixelBuffer the
	 * size of that bitmap, keeping the live renderer's horizontal flip. It then frees that filter,
	 * the renderer's image and the buffer. On any failure a toast appears and nothing is uploaded.
	 * On success the upload is posted 350 ms later and the activity finishes.
	 */
	final void confirmFilter(){
		try {
			// Reads GPUImage's private currentBitmap by reflection. If that field is renamed, the
			// failure lands in the catch below.
			Field field = binding.mainGpuImage.getGPUImage().getClass().getDeclaredField("currentBitmap");
			field.setAccessible(true);
			Bitmap mainBitmap = (Bitmap)field.get(binding.mainGpuImage.getGPUImage());
			GPUImageRenderer presentRenderer = new GPUImageRenderer(filters.get(chosedFilter));
			presentRenderer.setRotation(Rotation.NORMAL, renderer.isFlippedHorizontally(), presentRenderer.isFlippedVertically());
			presentRenderer.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
			PixelBuffer resultOutput = new PixelBuffer(mainBitmap.getWidth(), mainBitmap.getHeight());
			resultOutput.setRenderer(presentRenderer);
			presentRenderer.setImageBitmap(mainBitmap, false);
			Bitmap resultBitmap = resultOutput.getBitmap();
			// Writes to the temp file at JPEG quality 80, which picPath then names, so a gallery
			// pick keeps its original.
			try (FileOutputStream outputStream = new FileOutputStream(new File(TEMP_PATH))) {
				resultBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
				outputStream.flush();
			}
			picPath = TEMP_PATH;
			filters.get(chosedFilter).destroy();
			presentRenderer.deleteImage();
			resultOutput.destroy();
		} catch (Exception e) {
			e.printStackTrace();
			ToastHandler.show("图片处理异常，请稍候重试");
			return;
		}
		TaskExecutor.getInstance().runOnMainThreadDelayed(new UploadPicRunnable(this),350L);
		finish();
	}
	/**
	 * Builds seven filters in index order: plain, sepia, grayscale, monochrome with a fixed tint,
	 * vignette centred in the middle, a tone curve read from a raw resource, and a lookup table
	 * from a drawable. The resources are read through context, so init sets it before calling
	 * this.
	 */
	private void initFilters(){
		filters = new ArrayList<>();    filters.add(new GPUImageFilter());
		filters.add(new GPUImageSepiaToneFilter());
		filters.add(new GPUImageGrayscaleFilter());
		filters.add(new GPUImageMonochromeFilter(1f, new float[]{0.6f, 0.45f, 0.3f, 1.0f}));
		filters.add(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f));
		GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter(); toneCurveFilter.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.tone_cuver_sample)); filters.add(toneCurveFilter);
		GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter(); lookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.lookup_amatorka)); filters.add(lookupFilter);
	}

	/**
	 * The surface uses GLES 2 with an 8-bit RGBA config and a 16-bit depth buffer. It renders only
	 * when requested and is drawn above the window. If any reflection step fails, the error is
	 * printed and the view keeps whatever surface and renderer it had at that point; the scale
	 * type is set either way.
	 */
	private void initGPUImg(){
		try {
			// Swaps in a new GL surface by reflection. The view's surfaceView and GPUImage's
			// glSurfaceView and renderer must all be replaced together.
			Field surfaceViewField = binding.mainGpuImage.getClass().getDeclaredField("surfaceView");
			surfaceViewField.setAccessible(true);
			// Child 0 is removed as the view's own surface, and the new surface takes the same
			// slot.
			binding.mainGpuImage.removeViewAt(0);
			glSurfaceView = new GLSurfaceView(context);
			binding.mainGpuImage.addView(glSurfaceView, 0);
			surfaceViewField.set(binding.mainGpuImage, glSurfaceView);
			GPUImageFilter baseFilter = new GPUImageFilter();
			glSurfaceView.setEGLContextClientVersion(2);
			glSurfaceView.setEGLConfigChooser(8,8,8,8,16,0);
			glSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
			renderer = new FilterRenderer(this, baseFilter, baseFilter);
			glSurfaceView.setRenderer(renderer);
			glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
			glSurfaceView.setZOrderOnTop(true);
			Field glSurfaceViewField = binding.mainGpuImage.getGPUImage().getClass().getDeclaredField("glSurfaceView");
			glSurfaceViewField.setAccessible(true);
			glSurfaceViewField.set(binding.mainGpuImage.getGPUImage(), glSurfaceView);
			Field rendererField = binding.mainGpuImage.getGPUImage().getClass().getDeclaredField("renderer");
			rendererField.setAccessible(true);
			rendererField.set(binding.mainGpuImage.getGPUImage(), renderer);
		}catch (Exception e){
			e.printStackTrace();
		}
		binding.mainGpuImage.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
	}

	/**
	 * An empty path reports failure through handler. Otherwise InitImageRunnable is posted to the
	 * main thread, so a caller on another thread does not touch views directly.
	 */
	public void onPicFinish(String picPath) {
		this.picPath = picPath;
		if(TextUtils.isEmpty(picPath)){
			handler.sendMessage(handler.obtainMessage(failed,null));
		}else{
			TaskExecutor.getInstance().runOnMainThread(new InitImageRunnable(this));
		}
	}
	private View.OnClickListener getFilterListener(){
		return new FilterItemClickListener(this);
	}

	/**
	 * The preview edge is the filter_img_size dimension divided by 2.2 and truncated; for example,
	 * 220 px gives 100 px. With disk caching off, a reused temp.jpg is decoded afresh instead of
	 * being served from an earlier picture.
	 */
	final void initFilterImg(){
		int fixWidth = ResourceUtils.getDimensionPixelSize(R.dimen.filter_img_size);
		int newWidth = (int)(fixWidth / 2.2);
		com.bumptech.glide.Glide.with(AppEngine.getAppContext())
				.load(new File(picPath))
				.asBitmap()
				.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
				.into(new FilterPreviewTarget(this, newWidth, newWidth));
	}

	final void initMainImg(){
		binding.mainGpuImage.setImage(new File(picPath));
	}

	/**
	 * Without a cached token, the upload goes through getTokenAgain instead of starting at once.
	 */
	final void uploadPic(){
		if(TextUtils.isEmpty(ImageConfig.getToken())){
			getTokenAgain();
		}else{
			upload();
		}
	}

	/**
	 * Sends start, with the key in a map under index 0, before the put. It then uploads picPath
	 * under that key with the cached token. Completion, progress and cancellation are reported
	 * through listeners built on this activity. UploadOptions gets no params, no mime type and CRC
	 * checking off.
	 */
	final void upload(){
		String key = getKey();
		Map<Integer, String> keyMap = new HashMap<>();
		keyMap.put(0, key);
		handler.sendMessage(handler.obtainMessage(start, keyMap));
		ImageConfig.getUploadManager().put(picPath, key, ImageConfig.getToken(),
				new QiniuUploadCompleteListener(this),
				new UploadOptions(null, null, false, new QiniuProgressListener(this),
						new QiniuCancellationChecker(this)));
	}

	/**
	 * Decodes only the bounds, so no pixels are loaded, and joins nanoTime, width and height.
	 * Example: a 1080 by 1920 image gives Android, the nanoTime, then -1080-1920. If the file
	 * cannot be decoded, both sizes are -1.
	 */
	public String getKey(){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(picPath, options);
		return "Android" + System.nanoTime()+"-"+options.outWidth+"-"+options.outHeight;
	}

	final void getTokenAgain(){
		ApiClient.getInstance().getFileToken(new UploadTokenRetryCallback(this));
	}
}
