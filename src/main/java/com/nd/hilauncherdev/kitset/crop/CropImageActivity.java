/*
 * Loads one image, either the current wallpaper or a picture from a path or content URI, lets the
 * user rotate it or pick a region of it, and sets the result as the device wallpaper. loadImage
 * decodes sourceBitmap, possibly at half size, and makes displayBitmap, scaled to the screen width
 * when large. CropImageView shows displayBitmap with CropRegion overlays. Rotation only turns
 * displayBitmap and adds to rotationDegrees. saveWallpaper later applies that rotation to the
 * unrotated sourceBitmap and remaps the selected region to match. editMode (0 normal, 1 crop) and
 * wallpaperRolling decide which part is saved and how it is laid onto the wallpaper canvas.
 */
package com.nd.hilauncherdev.kitset.crop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.daldato.dxhome.R;
import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.kitset.util.ImageDownloader;
import com.nd.hilauncherdev.kitset.util.ProgressDialogUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 
 *</br> 
 * @Description:  壁纸编辑界面
 */
public class CropImageActivity extends Activity {
	private static final String LOG_TAG = "CropImageActivity";
	
	private ProgressDialog progressDialog;
	/**
	 * True sets the saved bitmap as the wallpaper directly. False centres it on a canvas twice the
	 * screen width. Restricted devices force false.
	 */
	boolean wallpaperRolling = true;
	
	/**
	 * JPEG copy of the current wallpaper kept in sdCacheDir. saveTempWallpaper writes it,
	 * loadImage prefers it, and deleteTempFile removes it.
	 */
	private static final String TEMP_FILE = "current_wallpaper_temp.jpg";
	public static String sdCacheDir;
	public static String defaultCacheDir = AppDataPaths.cacheDir;
	
	private String imagePath;
	
	/**
	 * Whether the wallpaper is being saved.
	 */
	boolean saving;

	final Handler handler = new Handler();
	/**
	 * Becomes 2 when loadBitmap decodes at half size. Only loadBitmap assigns it, so it stays 2
	 * for later loads.
	 */
	int sampleSize = 1;

	/**source image **/
	private Bitmap sourceBitmap;

	/**display **/
	Bitmap displayBitmap;

	/**source image witdh**/
	int imageWidth;
	/**
	 * Size of sourceBitmap. onActivityResult zeroes it before loading a new picture.
	 */
	int imageHeight;
	
	/**display image witdh**/
	int displayWidth;
	/**
	 * Size of displayBitmap. rotateImage refreshes it after each turn because it passes these
	 * values to createBitmap.
	 */
	int displayHeight;
	
	boolean returnResult = false;
	
	/**
	 * screen size
	 */
	int screenHeight, screenWidth;

	/**0: normal mode ; 1: crop mode **/
	private int editMode = 0;

	/**
	 * selectionMode is read and cleared by CropImageView. While it is true, touches choose among
	 * regions instead of dragging one.
	 */
	boolean selectionMode, handled = false;
	
	/**
	 * Ratio of display size to source size. It is 1 unless loadImage shrinks the display copy.
	 */
	float displayScale = 1.0f;

	/**
	 * Set once saveWallpaper reaches the wallpaper step. onDestroy uses it to decide whether to
	 * recycle a current-wallpaper bitmap.
	 */
	private boolean applied = false;

	private boolean cacheEnabled = true;

	/**
	 * Downsampling thresholds used by loadBitmap. On a 720x1280 screen, a portrait image is halved
	 * when wider than 1296 px, and a landscape one when taller than 2304 px.
	 */
	private final float widthFactor = 1.8f;

	private final float heightFactor = 1.8f;

	/**
	 * Read and written only through the synchronized accessors, so all threads see one value.
	 */
	private boolean rotating = false;

	/**
	 * Overlay region on cropView. Mode changes remove it from the view and onDestroy recycles it.
	 */
	CropRegion overlay;

	CropSelection pendingRegion;

	/**
	 * The area which is set as the wallpaper
	 */
	CropRegion selectedRegion;

	private HeaderView headerView;

	CropImageView cropView;

	/**
	 * Grows by 90 on each rotation without wrapping. saveWallpaper reduces it modulo 360.
	 */
	int rotationDegrees = 0;			//The image rotate degrees


	private boolean scrollOptionEnabled = true;	//Whether the scroll / no-scroll choice is offered

	private boolean enterEditMode = false;

	boolean pickFromAlbum = false;


	/**
	 * Set when the activity picks the rolling mode itself. While set, the back key no longer
	 * leaves crop mode.
	 */
	private boolean autoSelected = false;

	/**
	 * Reads the extras, loads the image, wires the buttons, then chooses a mode. Crop mode is
	 * entered for the current wallpaper, for enter_editMode, or for an image wider than two
	 * screens or taller than one. For example, a 1600x1000 image on a 720x1280 screen gives 1600 >
	 * 1440, so crop mode. In crop mode a portrait image (width < height) sets rolling to true and
	 * clicks the not-scroll button. Any other shape sets rolling to false and clicks the scroll
	 * button.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.myphone_wp_cropimage);
		headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setTitle(getString(R.string.wallpaper_editor));
		headerView.setBackClickListener(new BackClickListener(CropImageActivity.this));
		
		cacheEnabled = ProgressDialogUtil.isSdCardAvailable();
		sdCacheDir = cacheEnabled ? getCacheDir(this) : "";
		cropView = (CropImageView) findViewById(R.id.image);
		ViewUtils.prepareView(cropView);
		
		int[] screenWH = ScreenUtil.getScreenWH();
		screenWidth = screenWH[0];
		screenHeight = screenWH[1];
		applied = false;
		
		Intent intent = getIntent();
		Bundle extrData = intent.getExtras();
		if(extrData != null){
			this.imagePath = extrData.getString("image_path");
			this.wallpaperRolling = extrData.getBoolean("isWallpaperRolling", true);
			this.returnResult = extrData.getBoolean("set_result", false);
			this.enterEditMode = extrData.getBoolean("enter_editMode", false);
			this.pickFromAlbum = extrData.getBoolean("pick_pic_from_album", false);
		}

		// Also hides the scroll choice, because enterCropMode checks scrollOptionEnabled.
		if(DeviceUtil.isRestrictedDevice()) {
			scrollOptionEnabled = false;
			wallpaperRolling = false;
		}

		// loadImage may call finish(). The code below still runs, but refreshCropView checks
		// isFinishing and then shows nothing.
		loadImage(intent);

		findViewById(R.id.wallpaper_crop).setOnClickListener(new SaveClickListener(CropImageActivity.this));

		findViewById(R.id.discard).setOnClickListener(new CloseClickListener(CropImageActivity.this));
		findViewById(R.id.wallpaper_apply).setOnClickListener(new ConfirmClickListener(CropImageActivity.this));
		findViewById(R.id.rotate).setOnClickListener(new RotateClickListener(CropImageActivity.this));
		findViewById(R.id.crop_wp_scroll).setOnClickListener(new ScrollLockClickListener(CropImageActivity.this));
		findViewById(R.id.crop_wp_not_scroll).setOnClickListener(new ScrollHintClickListener(CropImageActivity.this));
		
		this.refreshCropView(false);

		if (isCurrentWallpaper() || enterEditMode) {
			enterCropMode();
		}
		if (editMode != 1 && (screenWidth * 2 < imageWidth || screenHeight < imageHeight)) {
			enterCropMode();
		}
		if (editMode == 1) {
			if (imageWidth < imageHeight) {
				wallpaperRolling = true;
				findViewById(R.id.crop_wp_not_scroll).performClick();
				autoSelected = true;
			} else {
				wallpaperRolling = false;
				findViewById(R.id.crop_wp_scroll).performClick();
				autoSelected = true;
			}
		}
	}


	/**
	 * load image according to the path obtained from the intent
	 * @param intent
	 */
	private void loadImage(Intent intent) {
		// For the current wallpaper, the cached temp file is tried first. The live drawable from
		// WallpaperManager is used when the file is absent or does not decode.
		if (isCurrentWallpaper()) {
			boolean tempFileExists = false;
			tempFileExists = FileUtils.exists(sdCacheDir, TEMP_FILE);
			if (tempFileExists) {
				sourceBitmap = loadBitmap(sdCacheDir + "/" + TEMP_FILE);
			}
			if (!tempFileExists || sourceBitmap == null) {
				Drawable drawable = WallpaperManager.getInstance(this).peekDrawable();
				if (drawable != null) {
					sourceBitmap = ((BitmapDrawable) drawable).getBitmap();
					// When rolling, the full wallpaper is cached in the background for the next
					// visit. Otherwise only its middle half is kept: a 1440-wide wallpaper gives x
					// 360 to 1080.
					if (wallpaperRolling) {
						final Bitmap b = sourceBitmap;
						ExecutorUtils.executeCached(new Runnable() {
							@Override
							public void run() {
								saveTempWallpaper(b);
							}
						});
					} else {
						sourceBitmap = Bitmap.createBitmap(sourceBitmap, sourceBitmap.getWidth() / 4, 0, sourceBitmap.getWidth() / 2, sourceBitmap.getHeight(), null, false);
					}
				}
			}
		} else {
			if (imagePath == null) {
				imagePath = intent.getDataString();
			}
			sourceBitmap = loadBitmap(imagePath);
		}
		// An unreadable image ends the activity and leaves the size fields unchanged.
		if (sourceBitmap == null) {
			finish();
		} else {
			imageWidth = sourceBitmap.getWidth();
			imageHeight = sourceBitmap.getHeight();
			displayScale = 1;
			// The display copy is shrunk to the screen width only for non-standard images that
			// exceed the screen in both dimensions. For example, 2000x1500 on a 720x1280 screen
			// gives a scale of 0.36 and a 720x540 copy.
			if(!isStandardSize() && imageWidth > screenWidth && imageHeight > screenHeight) {
				// Scale bitmap
				displayScale = (float) screenWidth / sourceBitmap.getWidth();
				Matrix matrix = new Matrix();
				matrix.postScale(displayScale, displayScale);
				displayBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, imageWidth, imageHeight, matrix, true);
			} else {
				displayBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, imageWidth, imageHeight,null, true);
			}
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			displayWidth = displayBitmap.getWidth();
			displayHeight = displayBitmap.getHeight();
		}
	}

	/**
	 * Standard wallpaper sizes are taken as-is: 960x800, twice the screen width by the screen
	 * height (1440x1280 on a 720x1280 screen), or the matchesHalfScreen size.
	 */
	final boolean isStandardSize() {
		return ((960 == imageWidth && 800 == imageHeight)
				|| (screenWidth * 2 == imageWidth && screenHeight == imageHeight)
				|| matchesHalfScreen(imageWidth, imageHeight));
	}

	/**
	 * Same size test applied to a decoded size in loadBitmap, before imageWidth and imageHeight
	 * are set for the new image.
	 */
	private boolean isStandardSize(int width, int	height) {
		return ((960 == width && 800 == height)
				|| (screenWidth * 2 == width && screenHeight == height)
				|| matchesHalfScreen(width, height));
	}

	/**
	 * Compares the current imageWidth and imageHeight with twice the target width, and with the
	 * target height, returned by ImageDownloader.computeTargetSize for the screen.
	 */
	private boolean matchesHalfScreen(int width, int height) {
		final int[] aspectRatio = ImageDownloader.computeTargetSize(screenWidth, screenHeight);
		return aspectRatio[0] * 2 == imageWidth && aspectRatio[1] == imageHeight;
	}

	/**
	 * The current wallpaper is requested with the marker string below in place of a real path.
	 */
	private boolean isCurrentWallpaper() {
		return imagePath != null && "current_wallpaper_path".equals(imagePath);
		
	}

	/**
	 * Switches only the controls and editMode. No overlay region is added here.
	 */
	final void enterCropMode() {
		editMode = 1;
		findViewById(R.id.wallpaper_crop).setVisibility(View.GONE);
		findViewById(R.id.discard).setVisibility(View.GONE);

		findViewById(R.id.blank_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.rotate).setVisibility(View.INVISIBLE);
		if(scrollOptionEnabled){
			findViewById(R.id.crop_wp_scroll_select).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Restores the normal-mode controls and takes the overlay off the view.
	 */
	private void exitCropMode() {
		editMode = 0;
		findViewById(R.id.blank_layout).setVisibility(View.GONE);
		findViewById(R.id.rotate).setVisibility(View.INVISIBLE);
		findViewById(R.id.wallpaper_crop).setVisibility(View.VISIBLE);
		findViewById(R.id.discard).setVisibility(View.VISIBLE);
		if(scrollOptionEnabled){
			findViewById(R.id.crop_wp_scroll_select).setVisibility(View.INVISIBLE);
		}
		cropView.removeRegion(overlay);
	}

	/**
	 * Runs refreshTask synchronously on the calling thread after removing the old overlay.
	 */
	void applyRollingMode(boolean roll) {
		this.wallpaperRolling = roll;
		updateModeButtons();
		cropView.removeRegion(overlay);
		refreshTask.run();
	}

	final void updateModeButtons() {
		if (scrollOptionEnabled) {
			if (wallpaperRolling) {
				findViewById(R.id.crop_wp_scroll).setBackgroundResource(R.drawable.pressed_application_background);
				findViewById(R.id.crop_wp_not_scroll).setBackgroundDrawable(null);
			} else {
				findViewById(R.id.crop_wp_scroll).setBackgroundDrawable(null);
				findViewById(R.id.crop_wp_not_scroll).setBackgroundResource(R.drawable.pressed_application_background);
			}
		}
	}

	/**
	 * If this dialog was ever created, onDestroy dismisses it and shows the success toast.
	 */
	final void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString((R.string.wallpaper_apply_loading)));
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	/**
	 * Decodes twice: first only the bounds, to choose inSampleSize, then the pixels. A fresh
	 * stream is opened for the second decode because the first one is read through. Content URIs
	 * go through the ContentResolver. Any other string is treated as a file path.
	 */
	private Bitmap loadBitmap(String path) {
		Bitmap result = null;
		final BitmapFactory.Options options;
		if (path != null) {
			try{
				options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				InputStream input;
				if (path.indexOf("content://") != -1) {
					final ContentResolver resolver = this.getContentResolver();
					BitmapFactory.decodeStream(resolver.openInputStream(Uri.parse(path)), null, options);
					input = resolver.openInputStream(Uri.parse(path));
				} else {
					if (path.indexOf("file:/") != -1) {
						path = path.substring(path.indexOf(":/") + 1);
					}
					BitmapFactory.decodeStream(new FileInputStream(path), null, options);
					input = new FileInputStream(path);
				}
				options.inJustDecodeBounds = false;
				options.inSampleSize = 1;
				
				// An outWidth of -1 means the bounds decode failed, so no downsampling is chosen.
				// A 3000x4000 photo on a 720-wide screen is portrait and 3000 > 1296, so it
				// decodes at about 1500x2000.
				if(!isStandardSize(options.outWidth, options.outHeight) && options.outWidth != -1 && options.outHeight != -1){
					if(options.outWidth > options.outHeight){
						if(options.outHeight > screenHeight * heightFactor){
							options.inSampleSize = 2;
							sampleSize = 2;
						}
					}else {
						if(options.outWidth > screenWidth * widthFactor){
							options.inSampleSize = 2;
							sampleSize = 2;
						}
					}
				}
				result = BitmapFactory.decodeStream(input, null, options);
			}catch (Exception e) {
				Log.e(LOG_TAG, e.toString());
			}
		}
		return result;
	}

	/**
	 * Always queues BitmapLoadTask on the shared executor. Centering also removes the overlay and
	 * reruns refreshTask at once.
	 */
	private void refreshCropView(final boolean doCenter) {
		if (!isFinishing()) {
			cropView.setBitmapResetBase(displayBitmap, true);
			if(doCenter) {
				if(overlay != null) {
					cropView.removeRegion(overlay);
				}
				refreshTask.run();
			}
			ExecutorUtils.executeCached(new BitmapLoadTask(this));
		}
	}

	/**
	 * Only displayBitmap is turned. sourceBitmap stays unrotated until saveWallpaper applies
	 * rotationDegrees.
	 */
	final void rotateImage() {
		setRotating(true);
		rotationDegrees += 90;
		Matrix matrix = new Matrix();
		matrix.postRotate(90);
		displayBitmap = Bitmap.createBitmap(displayBitmap, 0, 0, displayWidth, displayHeight, matrix, true);
		displayWidth = displayBitmap.getWidth();
		displayHeight = displayBitmap.getHeight();
		this.refreshCropView(true);
	}

	final synchronized boolean isRotating() {
		return rotating;
	}

	synchronized void setRotating(boolean rotate) {
		rotating = rotate;
	}

	/**
	 * The saving flag blocks repeated saves. Normal mode saves the whole image and forces rolling
	 * to true. Crop mode saves selectedRegion.
	 */
	final void saveWallpaper() {
		if (saving) {
			return;
		}

		Bitmap tempBitmap = null;
		float scale = 1;
		final int operationDegrees = rotationDegrees % 360;
		if (editMode == 0) {
			saving = true;
			wallpaperRolling = true;
			if(isStandardSize()) {
				if(operationDegrees == 0) {
					tempBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, imageWidth, imageHeight, null, false);
				} else {
					Matrix bitmapMatrix = new Matrix();
					bitmapMatrix.postRotate(operationDegrees);
					tempBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, imageWidth, imageHeight, bitmapMatrix, true);
				}
			} else {
				// Scales so the side that ends up vertical matches the screen height. Rotations of
				// 0 or 180 use the height, 90 or 270 the width. Example: a 2000x1500 image turned
				// 90 on a 1280-high screen gives 1280/2000 = 0.64.
				final int dimentionInUse = operationDegrees % 180 == 0 ? imageHeight : imageWidth;
				scale = (float) screenHeight / dimentionInUse;
				Matrix bitmapMatrix = new Matrix();
				bitmapMatrix.postScale(scale, scale);
				if(operationDegrees != 0) {
					bitmapMatrix.postRotate(operationDegrees);
				}
				tempBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, imageWidth, imageHeight, bitmapMatrix, true);
			}
		} else {
			// With no selected region nothing happens, and saving stays false.
			if (selectedRegion == null) {
				return;
			}

			saving = true;
			Rect bounds = selectedRegion.getBounds();
			int left = bounds.left;
			int top = bounds.top;
			// Re-expresses the bounds for the unrotated source. At 90 degrees with imageHeight
			// 800, bounds (100, 50, 300, 350) become (50, 500, 350, 700).
			switch(operationDegrees) {
				case 90 :
					bounds = new Rect(bounds.top, imageHeight - (bounds.left + bounds.width()), bounds.height() + bounds.top, imageHeight - bounds.left);
					break;
				case 180 :
					bounds = new Rect(imageWidth - (bounds.left + bounds.width()), imageHeight - (bounds.top + bounds.height()), imageWidth - bounds.left, imageHeight - bounds.top);
					break;
				case 270 :
					bounds = new Rect(imageWidth - (bounds.top + bounds.height()), bounds.left, imageWidth - bounds.top, bounds.width() + bounds.left);
					break;
			}
			// Only left and top are clamped here. Width and height are cut to the image edges
			// inside each createBitmap call.
			bounds.left = Math.max(0, bounds.left);
			bounds.top = Math.max(0, bounds.top);
			if (!isStandardSize()) {
				final int dimentionInUse = operationDegrees % 180 == 0 ? bounds.height() : bounds.width();
				scale = (float) screenHeight / dimentionInUse;
			}
			if(operationDegrees != 0) {
				Matrix bitmapMatrix = new Matrix();
				bitmapMatrix.postRotate(operationDegrees);
				// The scale is applied only below 1, so a region is shrunk to the screen height
				// but never enlarged.
				if(scale < 1) {
					bitmapMatrix.postScale(scale, scale);
				}
				tempBitmap = Bitmap.createBitmap(sourceBitmap, bounds.left, bounds.top, Math.min(bounds.width(), imageWidth - bounds.left), Math.min(bounds.height(), imageHeight - bounds.top), bitmapMatrix, true);
			} else if(scale < 1){
				Matrix bitmapMatrix = new Matrix();
				bitmapMatrix.postScale(scale, scale);
				tempBitmap = Bitmap.createBitmap(sourceBitmap, bounds.left, bounds.top, Math.min(bounds.width(), imageWidth - bounds.left), Math.min(bounds.height(), imageHeight - bounds.top), bitmapMatrix, true);
			} else {
				tempBitmap = Bitmap.createBitmap(sourceBitmap, bounds.left, bounds.top, Math.min(bounds.width(), imageWidth - bounds.left), Math.min(bounds.height(), imageHeight - bounds.top), null, false);
			}
		}

		// The rolling choice is broadcast before the wallpaper is set.
		final Intent intent = new Intent("com.nd.android.pandahome.wallpaper_edit");
		intent.putExtra("isWallpaperRolling", wallpaperRolling);
		sendBroadcast(intent);

		applied = true;
		try {
			if(wallpaperRolling) {
				WallpaperManager.getInstance(this).setBitmap(tempBitmap);
			} else {
				// Non-rolling: the bitmap is stretched to one screen and drawn in the middle of a
				// canvas two screens wide. On 720x1280 the canvas is 1440x1280 and the image fills
				// x 360 to 1080.
				final int desiredWidth = screenWidth, desiredHeight = screenHeight;
				final Rect dest = new Rect(desiredWidth / 2, 0, desiredWidth + desiredWidth / 2, desiredHeight);
				final Bitmap tempToSave = Bitmap.createBitmap(desiredWidth * 2, desiredHeight, Bitmap.Config.ARGB_8888);
				new Canvas(tempToSave).drawBitmap(tempBitmap, null, dest, null);
				WallpaperManager.getInstance(this).setBitmap(tempToSave);
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, e.toString());
		}
		// CropResizeTask runs only for pictures that were not the current wallpaper.
		if (!isCurrentWallpaper()) {
			ExecutorUtils.executeCached(new CropResizeTask(this, tempBitmap));
		}
	}

	Runnable refreshTask = new FaceDetectTask(CropImageActivity.this);

	/**
	 * Uses the external cache directory from Froyo on. Any exception, including a null directory,
	 * falls back to defaultCacheDir.
	 */
	private static String getCacheDir(Context context) {
		String result = "";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			try {
				result = context.getExternalCacheDir().getAbsolutePath();
			} catch (Exception e) {
				Log.w(LOG_TAG, e.toString());
				result = defaultCacheDir;
			}
		} else {
			result = defaultCacheDir;
		}
		return result;
	}

	/**
	 * Static entry point that removes the cached wallpaper copy without an activity instance. A
	 * null context does nothing.
	 */
	public static void deleteTempWallpaper(Context context) {
		if (context != null) {
			deleteTempFile(getCacheDir(context));
		}
	}

	static void deleteTempFile(String dir) {
		FileUtils.delete(dir + "/" + TEMP_FILE);
	}

	/**
	 * Cache the source bitmap
	 * @param source
	 */
	void saveTempWallpaper(Bitmap source) {
		// Runs on the executor from loadImage, and is skipped when no SD card was found.
		if (cacheEnabled) {
			FileUtils.saveBitmap(sdCacheDir, TEMP_FILE, source, Bitmap.CompressFormat.JPEG);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog's existence is the only condition for the success toast.
		if(progressDialog != null){
			progressDialog.dismiss();
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.myphone_wallpaper_set_success), Toast.LENGTH_SHORT).show();
		}

		//删除覆盖在图片上的手势框，通过自定义类CropRegion的recycle方法实现
		if(overlay != null) {
			overlay.recycle();
		}
		// A current wallpaper that was not applied may hold the wallpaper drawable's own bitmap
		// from peekDrawable, so it is not recycled.
		if(!isCurrentWallpaper() || applied) {
			BitmapUtils2.recycleBitmap(sourceBitmap);
			BitmapUtils2.recycleBitmap(displayBitmap);
		}

		System.gc();
		
		// Ends the whole process right after cleanup. Anything still running on the executor stops
		// with it.
		System.exit(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		final boolean result;
		// Back returns to normal mode only when the user entered crop mode by hand. It does not
		// when the mode was auto-chosen, when the image is the current wallpaper, or when edit
		// mode was forced. Otherwise the default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && !autoSelected && this.editMode == 1 && !isCurrentWallpaper() && !enterEditMode) {
			exitCropMode();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 13 is the picker result. State is reset and onCreate's mode choice is
		// repeated for the new picture.
		if (Activity.RESULT_OK == resultCode && requestCode == 13) {
			exitCropMode(); 
			rotationDegrees = 0;
			imageWidth = 0;
			imageHeight = 0;
			autoSelected = false;
			CropResult pickResult = ImagePicker.pick(this, requestCode, resultCode, data, false);
			if(pickResult != null){
				imagePath = pickResult.path;
				loadImage(data);
				refreshCropView(false);
				if (isCurrentWallpaper() || enterEditMode) {
					enterCropMode();
				}
				if (editMode != 1 && (screenWidth * 2 < imageWidth || screenHeight < imageHeight)) {
					enterCropMode();
				}
				if (editMode == 1) {
					if (imageWidth < imageHeight) {
						wallpaperRolling = true;
						findViewById(R.id.crop_wp_not_scroll).performClick();
						autoSelected = true;
					} else {
						wallpaperRolling = false;
						findViewById(R.id.crop_wp_scroll).performClick();
						autoSelected = true;
					}
				}
			}
		}
	}
}
