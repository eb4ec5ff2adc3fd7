/*
 * Preview of a theme. For type 0 it loads the theme's wallpaper, downsampled from its measured
 * size, and four fixed app icons, falling back to installed apps' own icons; it wires the first
 * button to apply the theme and finishes if the theme is not found. When no theme wallpaper was
 * decoded, it shows the device's current wallpaper. The wallpaper is scaled to screen height and
 * shifted to centre it. onTouchEvent lets horizontal drags move it between three positions, left,
 * centre and right, tracked by pageIndex.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dx.personalize.theme.dao.SceneThemeRecord;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.common.ThemeResourceHelper;
import com.nd.hilauncherdev.theme.manager.ThemeManager;
import com.wallpaper.locker.app.R;

import java.io.InputStream;
import java.util.List;

/**
 * <p>本地主题预览</p>
 */
public class LocalThemePreviewActivity extends Activity {

	/**
	 * Screen size is read once when the class loads and is shared by all instances; later size
	 * changes do not update it.
	 */
	private static int screenWidth = ScreenUtil.getMetrics().widthPixels;
	private static int screenHeight = ScreenUtil.getMetrics().heightPixels;

	private ImageView wallpaperView;             //壁纸背景View

	Context context;

	/**
	 * Half of the width by which the scaled wallpaper exceeds the screen; it is both the centring
	 * shift and the scroll distance to each side page.
	 */
	private int offsetX;            //壁纸偏移量
	/**
	 * Holds the last x during a drag, and for a moment within ACTION_MOVE the delta since that x.
	 */
	int touchX = 0;                 //滚动点记录
	/**
	 * -1 is left, 0 is centre and 1 is right; onTouchEvent keeps it within that range.
	 */
	int pageIndex = 0;
	/**
	 * Sum of drag deltas since the last ACTION_UP, used to decide whether to change page.
	 */
	int scrollDelta = 0;            //记录滚动的距离
	/**
	 * Stays null when type is not 0 or no theme was found, which selects the system wallpaper
	 * branch; recycled in onDestroy.
	 */
	Bitmap wallpaperBitmap = null;

	private int imageWidth, imageHeight;//壁纸宽高度
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.theme_local_preview);

		context = this;
		setupPreview();
	}

	public void setupPreview() {
		Intent intent = getIntent();
		// Only type 0 has its own branch; any other value shows the current wallpaper with only
		// the back button wired.
		int type = intent.getExtras().getInt("type");

		wallpaperView = (ImageView) findViewById(R.id.theme_preview_wallpaper);
		Button button1 = (Button) findViewById(R.id.theme_preview_one);
		Button button2 = (Button) findViewById(R.id.theme_preview_two);

		TextView[] appIcons = new TextView[4];
		appIcons[0] = (TextView) findViewById(R.id.icon1);
		appIcons[1] = (TextView) findViewById(R.id.icon2);
		appIcons[2] = (TextView) findViewById(R.id.icon3);
		appIcons[3] = (TextView) findViewById(R.id.icon4);

		//应用主题时，预览主题包中的应用图标
		if (type == 0) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //取消全屏
			button1.setText(R.string.common_button_apply);
			String themeId = intent.getExtras().getString("themeId");
			final SceneThemeRecord theme;
			if (themeId != null) {
				theme = (SceneThemeRecord) ThemeManager2.getInstance().getTheme(themeId);
			}
			else {
				theme = null;
			}
			if (theme != null) {
				InputStream is = theme.getThemeResources().getWallpaperStream();
				// The first stream is used only to measure the image and is then closed; a second
				// stream is opened for decoding below.
				int[] dim = ThemeResourceHelper.getImageSize(is);
				try {
					is.close();
				}
				catch (Exception e1) {
					e1.printStackTrace();
				}
				BitmapFactory.Options opts = new BitmapFactory.Options();
				int[] doubleDim = ScreenUtil.getDoubleWidthScreenSize();
				// Sample size is the smaller of the width and height ratios against the
				// double-width screen size, using integer division. For example, a 2880x2560 image
				// against 1440x1280 gives 2 and 2, so 2; a 1000x800 image gives 0, which
				// BitmapFactory treats as 1.
				int widthSampleRatio = dim[0] / doubleDim[0];
				int heightSampleRatio = dim[1] / doubleDim[1];
				opts.inSampleSize = Math.min(widthSampleRatio, heightSampleRatio);

				//加载壁纸
				if (themeId.equals("0")) {
					wallpaperBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.wallpaper);
				}
				else {
					wallpaperBitmap = BitmapFactory.decodeStream(theme.getThemeResources().getWallpaperStream(), null, opts);
				}

				//加载应用图标，固定预览四个常用图标，主题中没有的使用系统图标
				String[] cns = {
						"com.android.contacts|com.android.contacts.dialtactsactivity",
						"com.android.mms|com.android.mms.ui.conversationlist",
						"com.android.browser|com.android.browser.browseractivity",
						"com.android.music|com.android.music.musicbrowseractivity"
				};
				// Each fixed key is looked up in the theme first. If it is absent, launcher
				// activities are scanned for one whose icon key matches, ignoring case, and the
				// first match's icon is wrapped. A text view is changed only when an icon is
				// found.
				for (int i = 0; i < cns.length; i++) {
					Drawable iconDrawable = theme.getThemeResources().getIconDrawable(cns[i], false);
					if(iconDrawable == null){   //主题未找到，使用系统应用图标
						PackageManager pm = getPackageManager();
						Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
						mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
						List<ResolveInfo> myApps = pm.queryIntentActivities(mainIntent, 0);
						for (ResolveInfo app : myApps) {
							String appKey = ThemeManager.getInstance().getIconKey(StringUtils.getComponentKey(app));
							if (appKey != null && appKey.equalsIgnoreCase(cns[i])) {
								iconDrawable = DrawableUtils.wrapDrawable(app.loadIcon(pm), context);
								break;
							}
						}
					}
					if (iconDrawable != null) {
						appIcons[i].setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
						appIcons[i].setCompoundDrawablePadding(5);
					}
				}
				button1.setOnClickListener(new ResetFuncConfirmListener(this, themeId));
			}
			else {
				finish();
			}
		}
		button2.setOnClickListener(new BackClickListener(this));

		//获取当前壁纸, 用于显示
		if (wallpaperBitmap == null) {
			// This branch casts the current system wallpaper to BitmapDrawable.
			WallpaperManager wallManager = (WallpaperManager) getSystemService(Context.WALLPAPER_SERVICE);
			imageHeight = ((BitmapDrawable) wallManager.getDrawable()).getBitmap().getHeight();
			imageWidth = ((BitmapDrawable) wallManager.getDrawable()).getBitmap().getWidth();
			//计算ImageView要缩放的长度
			offsetX = (int) (imageWidth * ((float) screenHeight * 1.0f / imageHeight) - screenWidth) / 2;
			Matrix m = new Matrix();
			m.reset();
			m.setScale((float) screenHeight * 1.0f / imageHeight, (float) screenHeight * 1.0f / imageHeight);
			// The translation is applied after the scale, so the shift of -offsetX is in screen
			// pixels and centres the image.
			m.postTranslate(-offsetX, 0);
			wallpaperView.setImageMatrix(m);
			wallpaperView.setImageBitmap(((BitmapDrawable) wallManager.getDrawable()).getBitmap());
		}
		else {
			imageHeight = wallpaperBitmap.getHeight();
			imageWidth = wallpaperBitmap.getWidth();
			//计算ImageView要缩放的长度
			offsetX = (int) (imageWidth * ((float) screenHeight * 1.0f / imageHeight) - screenWidth) / 2;
			Matrix m = new Matrix();
			m.reset();
			m.setScale((float) screenHeight * 1.0f / imageHeight, (float) screenHeight * 1.0f / imageHeight);
			m.postTranslate(-offsetX, 0);
			wallpaperView.setImageMatrix(m);
			wallpaperView.setImageBitmap(wallpaperBitmap);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// s is offsetX as a fraction of screen width, so a full-width drag moves the image by
		// offsetX; for example, offsetX 540 on a 1080 screen gives 0.5, and a 200 px drag scrolls
		// 100 px.
		float s = (float) offsetX / screenWidth;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:         // 获取按下时的x坐标
				this.touchX = (int) event.getX();
				break;
			case MotionEvent.ACTION_MOVE: {      // 获取滑动时的X坐标
				if (wallpaperView != null) {
					// The delta is added to scrollDelta, then touchX is reset to the current x so
					// each move adds only its own step.
					this.touchX = (int) event.getX() - touchX;    //传递两个坐标值差量
					scrollDelta += touchX;
					// A drag is followed only while a page exists in that direction: rightward
					// while pageIndex is above -1, leftward while it is below 1.
					if (touchX > 0 && pageIndex > -1) {       //向右滑动
						wallpaperView.scrollBy(-(int) (touchX * s), 0);
					}
					if (touchX < 0 && pageIndex < 1) {      //向左滑动
						wallpaperView.scrollBy(-(int) (touchX * s), 0);
					}
					touchX = (int) event.getX();
				}
				break;
			}
			case MotionEvent.ACTION_UP:
				// On release, a total drag beyond half the screen width, for example over 540 px
				// on a 1080 screen, snaps one page in that direction; otherwise the wallpaper
				// snaps back to the current page. scrollDelta is reset in every branch.
				if (pageIndex == 0) {
					if (scrollDelta > screenWidth / 2) {                      //向右滑动半页以上，进入左边壁纸
						wallpaperView.scrollTo(-offsetX, 0);
						pageIndex--;
					}
					else if (scrollDelta < -screenWidth / 2) {                //向左滑动半页以上，进入右边壁纸
						wallpaperView.scrollTo(offsetX, 0);
						pageIndex++;
					}
					else {                                               //默认壁纸位置
						wallpaperView.scrollTo(0, 0);
					}
					scrollDelta = 0;
				}
				else if (pageIndex == 1) {                                        //当前在右边壁纸
					if (scrollDelta > screenWidth / 2) {                      //向右滑动半页以上，进入默认壁纸
						wallpaperView.scrollTo(0, 0);
						pageIndex--;
					}
					else {
						wallpaperView.scrollTo(offsetX, 0);
					}
					scrollDelta = 0;
				}
				else if (pageIndex == -1) {
					if (scrollDelta < -screenWidth / 2) {                      //向左边滑动半页以上，进入默认壁纸位置
						wallpaperView.scrollTo(0, 0);
						pageIndex++;
					}
					else {
						wallpaperView.scrollTo(-offsetX, 0);
					}
					scrollDelta = 0;
				}
				else {
					scrollDelta = 0;
				}
				break;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the decoded theme wallpaper is recycled; the system wallpaper bitmap is left alone.
		BitmapUtils2.recycleBitmap(wallpaperBitmap);
	}

}
