/*
 * Lets the user frame a photo inside a card overlay and save the result as the system wallpaper.
 * onCreate decodes the EXIF-rotated photo at screen size, reads the card list into vertical and
 * horizontal lists, and fills two sliding views. Picking a card runs onItemClick, then showCard,
 * then a posted ImageLayoutRunnable. showWithAnimation fits the photo to the card's window and
 * fades it in. Apply shows a progress dialog and hands work to an ImageActivityRunnable on a
 * cached executor. isRolling picks between a two-screen-wide scrolling wallpaper with horizontal
 * cards and a single-screen one with vertical cards.
 */
package com.nd.hilauncherdev.wallpaper.photowallpaper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.dx.personalize.theme.loader.BitmapUtils;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideStartListener;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPageModel;
import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.ImageDownloader;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.support.WallpaperScroller;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.wallpaper.locker.app.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 编辑照片界面
 */
public class PhotoImageActivity extends Activity implements View.OnClickListener, OnSlideStartListener {

	/**
	 * True selects the two-screen-wide output and the horizontal card list. loadPhoto sets it from
	 * the photo's orientation, and the mode buttons change it.
	 */
	private boolean isRolling= true;
	/** 是否支持卷轴模式,某些机型设为false*/
	private boolean rollEnabled = true;
	private Bitmap photoBitmap;
	private Bitmap cardBitmap;
	private Bitmap rectangleBitmap;
	FrameLayout photoLayout;
	PhotoView photoView;
	private ImageView rectangleView;
	ImageView cardImageView;
	float cropScaleX = 1.0f;
	float cropScaleY = 1.0f;
	/**
	 * Set in showCard to the decoded card bitmap's size; drawSelectionFrame sizes its frame from
	 * these.
	 */
	int cropWidth;
	int cropHeight;
	int photoWidth;
	int photoHeight;
	private String photoPath;
	CardItemView verticalCardView;
	CardItemView horizontalCardView;
	ImageBounds currentCard;
	/**
	 * Reference width that renderWallpaper divides the output width by to scale the photo's
	 * on-screen matrix.
	 */
	int targetWidth = 720;
	int targetHeight = 1024;
	List verticalCards= new ArrayList();
	List horizontalCards = new ArrayList();
	boolean needsRefresh = true;
	private int rotation = 0;
	private int screenWidth, screenHeight;
	/**
	 * Static map from drawable name to a WeakReference, shared by all instances. It is created in
	 * onCreate, which loadDrawable relies on.
	 */
	private static HashMap drawableCache = null;
	/**
	 * True for cards named "mask_default". No overlay is drawn for them, and the selection
	 * rectangle is shown instead.
	 */
	private boolean isMaskCard ;
	RelativeLayout.LayoutParams photoLayoutParams = null;  
	private Matrix imageMatrix;
	private ProgressDialog progressDialog;
	

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Created once and kept across instances because the field is static.
		if(drawableCache== null)
			drawableCache = new HashMap();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myphone_wp_cropimage_new);

		int[] screenWH = ScreenUtil.getScreenWH();
		screenWidth = screenWH[0];
		screenHeight = screenWH[1];
		photoPath = getIntent().getStringExtra("photoPath");

		// Without a photo path the activity stays open showing only the layout, with no listeners
		// attached.
		if (photoPath == null || ("").equals(photoPath)) {
			return;
		}

		// loadPhoto has already called finish() when decoding fails.
		if(!loadPhoto())
			return;
		currentCard = new ImageBounds();

		photoView = (PhotoView) findViewById(R.id.image);
		cardImageView = (ImageView) findViewById(R.id.photo_card);
		rectangleView = (ImageView) findViewById(R.id.rectangle);

		ViewUtils.prepareView(photoView);

		// Kept hidden until showWithAnimation has positioned the photo for the chosen card.
		photoView.setVisibility(View.INVISIBLE);
		photoView.setImageBitmap(photoBitmap);
		photoLayout = (FrameLayout) findViewById(R.id.photo_layout);
		photoLayoutParams =(RelativeLayout.LayoutParams) photoLayout.getLayoutParams();
		findViewById(R.id.discard).setOnClickListener(this);
		findViewById(R.id.wallpaper_apply).setOnClickListener(this);

		findViewById(R.id.crop_wp_scroll).setOnClickListener(this);
		findViewById(R.id.crop_wp_not_scroll).setOnClickListener(this);

		verticalCardView =  (CardItemView) findViewById(R.id.verticalcard_sliding_view);
		verticalCardView.setLoopEnabled(false);
		verticalCardView.setOnItemClickListener(PhotoImageActivity.this);

		horizontalCardView =  (CardItemView) findViewById(R.id.horizontalcard_sliding_view);
		horizontalCardView.setLoopEnabled(false);
		horizontalCardView.setOnItemClickListener(PhotoImageActivity.this);

		// Cards must be read before initSlidingViews copies the lists into pages.
		loadCardInfo();
		initSlidingViews();
	}

	/**
	 * Each view gets one page of 4 columns by 1 row, with cells 1.5 times the icon size. For
	 * example, a 48 px icon gives 72 px cells. Every card of a list goes onto that single page.
	 */
	private void initSlidingViews() {
		int childWidth = getResources().getDimensionPixelSize(R.dimen.app_icon_size);

		List horizontalPages = new ArrayList();
		SlidingPageModel horizontalCardsPage = new SlidingPageModel((int)(1.5*childWidth), (int)(1.5F*childWidth), 4, 1, new ArrayList());
		horizontalPages.add(horizontalCardsPage);
		horizontalCardsPage.getItems().addAll(horizontalCards);
		horizontalCardView.setPages(horizontalPages);
		horizontalCardView.removeAllPages();

		List verticalPages = new ArrayList();
		SlidingPageModel verticalCardsPage = new SlidingPageModel((int)(1.5*childWidth), (int)(1.5F*childWidth), 4, 1, new ArrayList());
		verticalPages.add(verticalCardsPage);
		verticalCardsPage.getItems().addAll(verticalCards);
		verticalCardView.setPages(verticalPages);
		verticalCardView.removeAllPages();

		// Shows the list matching isRolling and selects its first card.
		updateSlidingViews();
		updateRollButtons();
	}

	final void drawSelectionFrame() {
		// The bitmap is one pixel larger than the crop so a 2 px stroke drawn from (1,1) to
		// (cropWidth,cropHeight) is not clipped. A 720x1280 crop gives a 721x1281 bitmap.
		rectangleBitmap = Bitmap.createBitmap(cropWidth + 1, cropHeight + 1, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(rectangleBitmap);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.rgb(133, 85, 211));
		paint.setStrokeWidth(2f);
		canvas.drawRect(new RectF(1, 1, cropWidth, cropHeight), paint);

		rectangleView.setImageBitmap(rectangleBitmap);
	}

	@Override
    public void onClick(View view) {
        switch(view.getId()) {
            // Rendering and saving run off the main thread, and the dialog stays up until
            // onDestroy dismisses it.
            case R.id.wallpaper_apply:
				showApplyProgress();
				ExecutorUtils.executeCached(new ImageActivityRunnable(this));
                break;
            case R.id.crop_wp_scroll:
				// On restricted devices scroll mode is refused with a toast.
				if(!rollEnabled){

					Toast.makeText(this,R.string.editor_filter_htcone_no_roll, Toast.LENGTH_LONG).show();
					return;
				}else if (!isRolling) {

                    setScrolling(true);
                }
                break;
            case R.id.crop_wp_not_scroll:
				if (isRolling) {

                    setScrolling(false);
					// Only the first switch to single mode with a landscape photo shows the
					// explanation dialog. The setting is then cleared so it never shows again.
					if(LauncherSettings.getInstance2().isPhotoWallpaperFirst()&&rollEnabled&&(photoWidth>photoHeight))
					{
						showRollDialog();
						LauncherSettings.getInstance2().setPhotoWallpaperFirst(false);
					}
                }
                break;
            case R.id.discard:
				finish();
                break;
        }
    }

	void showCard(ImageBounds card) {

		if(cardImageView==null)
			cardImageView = (ImageView) findViewById(R.id.photo_card);
		// Hidden here and faded back in by showWithAnimation once the new card is laid out.
		photoLayout.setVisibility(View.INVISIBLE);

		currentCard = card;
		int resId = getDrawableId(getApplicationContext(), currentCard.getPath());
		// The card drawable named by the card's path is decoded within the screen size. The crop
		// size is taken from the decoded bitmap, so a downscaled decode gives a smaller crop.
		cardBitmap = BitmapUtils.decodeResourceId(getApplicationContext(), resId, screenWidth, screenHeight);
		cropWidth = cardBitmap.getWidth();
		cropHeight = cardBitmap.getHeight();
		
		// "mask_default" is the name of the two built-in full-frame entries added in loadCardInfo.
		if("mask_default".equals(card.getName())){
		    isMaskCard = true;
			cardImageView.setVisibility(View.INVISIBLE);
			rectangleView.setVisibility(View.VISIBLE);
		}else{
            isMaskCard = false;
            cardImageView.setVisibility(View.VISIBLE);
            rectangleView.setVisibility(View.INVISIBLE);
            
		}
		cardImageView.setImageBitmap(cardBitmap);

		// Posting defers the layout step until the card view has handled its new bitmap.
		cardImageView.post(new ImageLayoutRunnable(this));
	}

	final void showWithAnimation() {
		// Matrix values 0 and 4 are the x and y scale, and 2 and 5 are the x and y translation.
		imageMatrix = photoView.getImageMatrix();
		float[] matrixValues = new float[9];
		imageMatrix.getValues(matrixValues);
		// When the card window is relatively wider than the photo, the photo is scaled to the
		// card's width and centered vertically. Otherwise it is scaled to the card's height and
		// centered horizontally. For example, a 360x640 window at (0,0) with a 1000x500 photo
		// takes the second branch: scale 640/500 = 1.28 makes the photo 1280 wide, delta = (1280 -
		// 360)/2 = 460, so x translation is -460.
		if (currentCard.getAspectRatio() > (float) photoWidth / photoHeight) {
			matrixValues[0] = currentCard.getScaledWidth() / (float) photoWidth;
			matrixValues[2] = currentCard.getLeft();
			matrixValues[4] = matrixValues[0];
			float delta = (matrixValues[0] * photoHeight - currentCard.getScaledHeight()) / 2;
			matrixValues[5] = currentCard.getTop() - delta;

			Matrix matrix = new Matrix();
			matrix.setValues(matrixValues);
			// The same matrix is set as the base and as the current matrix, so the view starts
			// from the fitted position.
			photoView.setBaseMatrix(matrix);
			photoView.setImageMatrix(matrix);
		} else {
			matrixValues[0] = currentCard.getScaledHeight() / (float) photoHeight;
			float delta = (matrixValues[0] * photoWidth - currentCard.getScaledWidth()) / 2;
			matrixValues[2] = currentCard.getLeft() - delta;
			matrixValues[4] = matrixValues[0];
			matrixValues[5] = currentCard.getTop();

			Matrix matrix2 = new Matrix();
			matrix2.setValues(matrixValues);
			photoView.setBaseMatrix(matrix2);
			photoView.setImageMatrix(matrix2);
		}

		photoView.setVisibility(View.VISIBLE);
		photoLayout.setVisibility(View.VISIBLE);
		
		// The photo layout fades from transparent to opaque over 500 ms.
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		set.addAnimation(animation);
		set.setDuration(500);
		photoLayout.startAnimation(set);
	}

	private boolean loadPhoto() {
		// Restricted devices lose scroll mode entirely.
		if (isDeviceRestricted()) {
			rollEnabled = false;
			isRolling = false;
        }
		// The EXIF rotation is read from the file before decoding, and a rotated copy then
		// replaces the decoded bitmap.
		rotation = PhotoUtils.getExifRotation(photoPath);
		photoBitmap = BitmapUtils.decodeFile(photoPath, screenWidth, screenHeight);
		if (photoBitmap == null) {
			finish();
			return false;
		}
		if (rotation > 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotation);
			photoBitmap = Bitmap
					.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(),
							matrix, true);
		}
		photoWidth = photoBitmap.getWidth();
		photoHeight = photoBitmap.getHeight();
		// The default mode follows orientation: a 1600x1200 photo starts in scroll mode, while
		// portrait or square photos start in single mode.
		if(rollEnabled){
		    if(photoWidth>photoHeight){
	    		isRolling =true;
	    	}else{
	    		isRolling=false;
	    	}
		}

		return true;
	}
	
	private boolean isDeviceRestricted() {
		boolean temp = false;
		// Any exception from the device-info lookup counts as not restricted; isSpecialDevice is
		// then asked instead.
		try {
			temp = DeviceUtil.getDeviceInfo().contains("");
		} catch (Exception e) {
			temp = false;
		}
		if(!temp){
			temp = DeviceUtil.isSpecialDevice();
		}
        return temp;
    }

	/**
	 * Switching modes refreshes the button images and swaps the visible card list, which also
	 * reselects that list's first card.
	 */
	private void setScrolling(boolean scrolling) {
		needsRefresh = true;
		isRolling = scrolling;
		updateRollButtons();
        updateSlidingViews();
	}

	private void updateSlidingViews() {
		if (isRolling) {
			verticalCardView.setVisibility(View.GONE);
			horizontalCardView.setVisibility(View.VISIBLE);
			// Snaps back to the first page, and a posted FirstCardRunnable picks the first card
			// after layout.
			horizontalCardView.snapToPage(0);
			horizontalCardView.post(new FirstCardRunnable(this, horizontalCardView, horizontalCards));
		} else {
			verticalCardView.setVisibility(View.VISIBLE);
			horizontalCardView.setVisibility(View.GONE);

			verticalCardView.snapToPage(0);
			verticalCardView.post(new FirstCardRunnable(this, verticalCardView, verticalCards));
		}
	}

	private void updateRollButtons() {
		ImageView sitem;
		ImageView nsitem;
		// When scrolling is disabled but the flag is still set, the buttons are left as they are.
		if(!rollEnabled&&isRolling){
			return;
		}
		// The active mode's button gets the pressed image and the other gets the normal one.
		if (isRolling) {
			sitem = (ImageView)findViewById(R.id.scroll_item_image);
			sitem.setImageResource(R.drawable.edit_mode_wallpaper_roll_yes_pressed);

			nsitem = (ImageView)findViewById(R.id.noscroll_item_image);
			nsitem.setImageResource(R.drawable.edit_mode_wallpaper_roll_no_normal);
		} else {
			sitem = (ImageView)findViewById(R.id.scroll_item_image);
			sitem.setImageResource(R.drawable.edit_mode_wallpaper_roll_yes_normal);

			nsitem = (ImageView)findViewById(R.id.noscroll_item_image);
			nsitem.setImageResource(R.drawable.edit_mode_wallpaper_roll_no_pressed);
		}
	}

	private void showApplyProgress() {
		// onDestroy uses a non-null dialog as the sign that apply was started.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.wallpaper_apply_loading));
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	final void renderWallpaper() {
		Rect dst;
		// The height comes from the system wallpaper's desired minimum height; the width is one
		// screen, or two when scrolling.
		final int wallpaperTargetHeight = WallpaperScroller.getInstance().getWallpaperManager().getDesiredMinimumHeight();
		final int wallpaperTargetWidth = (!isRolling) ? screenWidth : (screenWidth * 2);
		final float ratio = (float)wallpaperTargetHeight / screenHeight;
		Bitmap tagBitmap = Bitmap.createBitmap(wallpaperTargetWidth, wallpaperTargetHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(tagBitmap);
		// 图片区域==============
		Matrix matrix = new Matrix();
		Matrix cmatrix = photoView.getImageMatrix();

		float[] floats = new float[9];
		cmatrix.getValues(floats);

		// The on-screen photo matrix is scaled from the 720-wide reference to the output width.
		// For example, a 720 px screen in scroll mode gives 1440 wide, so sc = 2 doubles both the
		// scale and the offsets.
		float sc = (float)wallpaperTargetWidth / (float)targetWidth;
		floats[0] *= sc;
		floats[2] *= sc;
		floats[4] = floats[0];
		floats[5] *= sc;
		
		cmatrix.setValues(floats);
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		canvas.drawBitmap(photoBitmap,cmatrix,paint);
// 绘画卡片==============
		if(!isMaskCard){
			Matrix oMatrix = cardImageView.getImageMatrix();
			float[] fs = new float[9];
			oMatrix.getValues(fs);
			// The card is scaled uniformly so its width equals the output width and drawn at the
			// origin.
			float scale = (float)wallpaperTargetWidth / cardBitmap.getWidth();
			fs[0] = scale;
			fs[2] = 0;
			fs[4] = scale;
			fs[5] = 0;
			oMatrix.setValues(fs);
			
			canvas.drawBitmap(cardBitmap, oMatrix, null);

			// When the desired height exceeds the screen height, the band below screenHeight is
			// filled with the opaque color of the card's bottom-right pixel.
			if (ratio > 1) {
				int pixel = cardBitmap.getPixel(cardBitmap.getWidth() - 1, cardBitmap.getHeight() - 1);
				paint.setColor(Color.rgb(Color.red(pixel), Color.green(pixel), Color.blue(pixel)));
				canvas.drawRect(0, screenHeight, wallpaperTargetWidth, wallpaperTargetHeight, paint);
			}
		}
// 保存==============
		try {
			// In single mode the one-screen image is centered in a canvas two screens wide, and
			// both side strips are covered with translucent white. With a 720 px screen the canvas
			// is 1440 wide, the image spans 360 to 1080, and the strips are 0 to 360 and 1080 to
			// 1440.
			if (!isRolling) {
				dst = new Rect(screenWidth / 2, 0, screenWidth / 2 + screenWidth, wallpaperTargetHeight);
				Bitmap bitmap = Bitmap.createBitmap(wallpaperTargetWidth * 2, wallpaperTargetHeight, Bitmap.Config.ARGB_8888);
				Canvas canvas2 = new Canvas(bitmap);
				canvas2.drawBitmap(tagBitmap, null, dst, null);

				paint.setColor(Color.argb(150,255,255,255));
				canvas2.drawRect(0, 0, screenWidth / 2, wallpaperTargetHeight, paint);
				canvas2.drawRect(screenWidth / 2 + screenWidth, 0, wallpaperTargetWidth * 2, wallpaperTargetHeight, paint);

				saveWallpaper(bitmap);
			} else {
				saveWallpaper(tagBitmap);
			}
			// saveWallpaper catches its own exceptions, so the result is set and the activity
			// finishes even if saving failed.
			setResult(RESULT_OK);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void saveWallpaper(Bitmap bitmap){
		try{
			File dir = new File(ImageDownloader.getCachePath());
			if (dir == null || !dir.exists()) {
				dir.mkdirs();
			}
			// The file name is the current time plus a suffix naming the mode.
			String filePath = dir.getAbsolutePath() + "/";
			String path = !isRolling?(filePath + System.currentTimeMillis()+"dx_single.jpg"):(filePath + System.currentTimeMillis()+"dx_roll.jpg");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			BitmapUtils2.saveStream(new ByteArrayInputStream(out.toByteArray()), path);
			final String action = "com.nd.android.pandahome.wallpaper_edit";
			// The broadcast tells listeners whether the new wallpaper scrolls; it is sent before
			// the system wallpaper is set.
			Intent intent =  new Intent(action);
			intent.putExtra("isWallpaperRolling", isRolling);
			sendBroadcast(intent);
			WallpaperManager.getInstance(this).setBitmap(bitmap);
			if(isRolling){
				StatisticsAgent.recordEvent(getApplicationContext(), 15010502, "");
			}else{
				StatisticsAgent.recordEvent(getApplicationContext(), 15010502, "");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void showRollDialog(){
	 // The confirm dialog's listener receives this activity.
	 DialogViewFactory.createConfirmDialog(this,
			 getResources().getString(R.string.soft_update_dialog_title),
			 getResources().getString(R.string.wallpaper_Presentation),
			 new DismissDialogListener(this),true).show();
	}

	@Override
    protected void onDestroy() {
		super.onDestroy();

		// A dialog exists only after apply started, so the success toast appears only on that
		// path.
		if (progressDialog != null) {
			progressDialog.dismiss();
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.myphone_wallpaper_set_success)
					, Toast.LENGTH_SHORT).show();
		}
		// The cache is static, so clearing it empties it for every instance.
		if(drawableCache!= null)
			drawableCache.clear();

		// A started render may still draw these on its worker thread; then they are left to the collector.
		if (progressDialog == null) {
			BitmapUtils2.recycleBitmap(photoBitmap);
			BitmapUtils2.recycleBitmap(cardBitmap);
		}
		System.gc();
	}

	@Override
	public void onItemClick(View view, int position, int columnId, int rowId, SlidingPage currentPage) {
		// Ignores a null page, a null or empty item list, and a position past the end.
		if (currentPage == null || currentPage.getItems() == null
				|| position > currentPage.getItems().size() - 1
				|| currentPage.getItems().size() == 0) {
			return;
		}

		SlidingController itemInfo = (SlidingController) currentPage.getItems().get(position);
		// Only ImageBounds items are handled; the selection marker is updated in whichever card
		// view is currently showing.
		if(itemInfo instanceof ImageBounds) {
			if(isRolling) {
				horizontalCardView.setSelectedItem(rowId, columnId);
				showCard((ImageBounds) itemInfo);
			} else {
				verticalCardView.setSelectedItem(rowId, columnId);
				showCard((ImageBounds) itemInfo);
			}
		}
	}

	public void loadCardInfo(){
		// Both lists are cleared first so a repeated call does not duplicate cards.
		verticalCards.clear();
		horizontalCards.clear();
		// The built-in full-frame entries go in before any card read from XML.
		ImageBounds vimageBounds = new ImageBounds();
		vimageBounds.setPath("verticalcard1");
		vimageBounds.width = 720;
		vimageBounds.height = 1280;
		vimageBounds.top = 0;
		vimageBounds.left = 0;
		vimageBounds.bottom = 1280;
		vimageBounds.right = 720;
		vimageBounds.setName("mask_default");
		verticalCards.add(vimageBounds);
		
		ImageBounds himageBounds = new ImageBounds();
		himageBounds.setPath("horizontalcard1");
		himageBounds.width = 1440;
		himageBounds.height = 1280;
		himageBounds.top = 0;
		himageBounds.left = 0;
		himageBounds.bottom = 1280;
		himageBounds.right = 1440;
		himageBounds.setName("mask_default");
		horizontalCards.add(himageBounds);
		
		// Card attributes are read by position, not by name: 0 path, 1 width, 2 height, 3 top, 4
		// left, 5 bottom, 6 right, 7 name, 8 vertical flag. Only the exact value "true" puts a
		// card in the vertical list. A non-numeric size throws NumberFormatException, which is not
		// caught here. A parser error stops reading but keeps the cards already added.
		XmlResourceParser xml = getResources().getXml(R.xml.photocard_info);
		try {
			while (xml.getEventType() != XmlResourceParser.END_DOCUMENT) {
				if (xml.getEventType() == XmlResourceParser.START_TAG) {
					if (xml.getName().equals("card")) {
						ImageBounds imageBounds = new ImageBounds();
						imageBounds.setPath(xml.getAttributeValue(0));
						imageBounds.width = Integer.valueOf(xml.getAttributeValue(1));
						imageBounds.height = Integer.valueOf(xml.getAttributeValue(2));
						imageBounds.top = Integer.valueOf(xml.getAttributeValue(3));
						imageBounds.left = Integer.valueOf(xml.getAttributeValue(4));
						imageBounds.bottom = Integer.valueOf(xml.getAttributeValue(5));
						imageBounds.right = Integer.valueOf(xml.getAttributeValue(6));
						imageBounds.setName(xml.getAttributeValue(7));
						if("true".equals(xml.getAttributeValue(8))){
							verticalCards.add(imageBounds);
						}else{
							horizontalCards.add(imageBounds);
						}
					}
				} else if (xml.getEventType() == XmlResourceParser.END_TAG) {
					;
				} else if (xml.getEventType() == XmlResourceParser.TEXT) {
					;
				}
				xml.next();
			}
		} catch (XmlPullParserException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public int getDrawableId(Context context, String name) {
		int resId;
		try {
			// getIdentifier returns 0 for an unknown name; -1 is returned only when the lookup
			// throws.
			resId = context.getResources().getIdentifier(name, "drawable",context.getPackageName());
		} catch (Exception e) {
			resId = -1;
		}
		return resId;
	}

	public static Drawable loadDrawable(Context context, String name) {
		Drawable drawable = null;
		// Entries are weak references, so a cleared reference is treated the same as a miss and
		// the drawable is reloaded.
		if(drawableCache.containsKey(name)){
			drawable = (Drawable)((WeakReference)drawableCache.get(name)).get();
		}
		if (drawable == null) {
			try {
				int resId = context.getResources().getIdentifier(name,
						"drawable", context.getPackageName());
				drawable = context.getResources().getDrawable(resId);
			} catch (Exception e) {
				// Any failure while resolving or loading the name falls back to the mask_default
				// drawable, which is then cached under the requested name.
				drawable = context.getResources().getDrawable(R.drawable.mask_default);
			}
			drawableCache.put(name, new WeakReference(drawable));
		}
		return drawable;
	}

}
