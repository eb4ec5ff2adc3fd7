/*
 * Loads an image from an intent path or content URI, shows it in a crop view, and writes the
 * chosen region out as a screen-sized JPEG background. onCreate decodes the source, halving it
 * with sampling when it is much larger than the screen. isOriginalSize then decides whether the
 * display bitmap is an unscaled copy or is scaled to the screen width. showImage hands that bitmap
 * to cropView and starts a DrawerLoadTask on the cached executor, while startLoad runs loadTask on
 * the calling thread. cropToFile reads cropOverlay's rectangle against sourceBitmap and stores the
 * result in cachePath. cachePath, hasSelection and the target sizes are static, so every instance
 * shares them.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.SdCardUtil;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.ViewLayerUtil;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.WallpaperFiles;
import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 抽屉壁纸裁剪
 *
 */
public class CropDrawerBackgroundActivity extends Activity {
    private String imagePath;
    CropImageView cropView;
    private Bitmap sourceBitmap;
    Bitmap croppedBitmap;
    CropHighlight cropOverlay;
    private ProgressDialog progressDialog;
    private HeaderView headerView;
    /**
     * Screen size from ScreenUtil; it sets the output height, and the output width is one or two
     * screen widths.
     */
    int screenWidth;
    int screenHeight;
    /**
     * When true, cropToFile writes an image twice the screen width; otherwise one screen width.
     */
    boolean wideMode = false;
    /**
     * Size of sourceBitmap after any sampling, not of the file on disk.
     */
    int sourceWidth;
    int sourceHeight;
    /**
     * Size of the display bitmap croppedBitmap, which may be scaled down to the screen width.
     */
    int croppedWidth;
    int croppedHeight;
    final Handler handler = new Handler();
    boolean loading = false;
    /**
     * Set to 2 by decodeImage when the source was decoded at half size, and 1 otherwise.
     */
    int sampleSize = 1;
    /**
     * Becomes 1 once startLoad runs; onKeyDown reads it.
     */
    private int loadState = 0;
    int pendingOffset = 0;
    /**
     * Factor from the source to the display bitmap; it stays 1 when the display copy is unscaled.
     */
    float scale = 1;
    public static boolean isCropping = false;
    /**
     * Static, so it stays set for later instances once any crop has been taken.
     */
    public static boolean hasSelection = false;
    private boolean useExternalCache = true;
    /**
     * Static and shared; it is an empty string when external storage is not ready, and then no
     * file is written.
     */
    public static String cachePath;
    public static String defaultCachePath = AppDataPaths.CACHE_DIR;
    /**
     * Default target size used by isOriginalSize and isTargetSize for exact-size matching.
     */
    public static int targetWidth = 200;
    public static int targetHeight = 400;

    OverlayState overlayState;
    CropHighlight cachedOverlay;
    /**
     * Sampling threshold: the decode is halved only when the short side exceeds 1.8 screen
     * lengths.
     */
    private final float ratioX = 1.8f;
    private final float ratioY = 1.8f;
    private boolean canGoBack = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.drawerpaper_myphone_wp_cropimage);
        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setTitle(getString(R.string.drawer_background_editor));
        headerView.setBackClickListener(new CancelClickListener(this));
        // 仅在外部存储可用时使用缓存目录，否则缓存路径为空
        useExternalCache = SdCardUtil.isSdCardReady();
        // Checked once per onCreate; saveTempBitmap and cropToFile both follow useExternalCache.
        cachePath = useExternalCache ? getCacheDirPath(this) : "";
        cropView = (CropImageView) findViewById(R.id.image);
        cropView.setHandler(updateHandler);
        ViewLayerUtil.useSoftwareLayer(cropView);
        int[] screenWH = ScreenUtil.getScreenWH();
        screenWidth = screenWH[0];
        screenHeight = screenWH[1];


        Intent i = getIntent();
        Bundle extras = i.getExtras();

        if (extras != null) {
            imagePath = extras.getString("image_path");
        }
        // Falls back to the intent data URI when no "image_path" extra is given.
        if (imagePath == null)
            imagePath = i.getDataString();
        sourceBitmap = decodeImage(imagePath);
        // A missing or undecodable image ends the activity before any view state is built.
        if (sourceBitmap == null) {
            finish();
            return;
        }
        sourceWidth = sourceBitmap.getWidth();
        sourceHeight = sourceBitmap.getHeight();
        // Draws an unscaled copy when the size matches a known layout or either side is no larger
        // than the screen; only images larger in both directions are scaled.
        if (isOriginalSize() || sourceWidth <= screenWidth
            || sourceHeight <= screenHeight) {
            /*
             * if 绘制原图 | else 按目标壁纸尺寸绘制
             */
            croppedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
                sourceWidth, sourceHeight, null, true);
        } else {
            // Scales to the screen width, e.g. a 2000×2000 source on a 1080-wide screen gives
            // scale 0.54 and a 1080×1080 display bitmap.
            scale = (float) screenWidth / sourceBitmap.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            croppedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
                sourceWidth, sourceHeight, matrix, true);
        }

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        croppedWidth = croppedBitmap.getWidth();
        croppedHeight = croppedBitmap.getHeight();
        final View applyBtn = findViewById(R.id.wallpaper_apply);
        applyBtn.setOnClickListener(new DrawerApplyClickListener(this));
        // showImage must run after croppedBitmap is built, because it passes that bitmap to
        // cropView.
        showImage(false);
        startLoad();
    }

    /**
     * Crops sourceBitmap to the overlay rectangle and saves it as "current_drawerBg_temp.jpg" in
     * cachePath; it sets hasSelection as soon as an overlay exists, even if saving later fails.
     */
    final String cropToFile() {
        if (cropOverlay == null) {
            return null;
        }
        hasSelection = true;
        Rect cropRect = cropOverlay.getCropRect();
        int x = cropRect.left;
        int y = cropRect.top;
        // Clamps a rectangle dragged past the top-left edge to 0 so createBitmap gets valid
        // offsets.
        cropRect.left = Math.max(0, cropRect.left);
        cropRect.top = Math.max(0, cropRect.top);

        Bitmap resizeBitmap;
        float f = 1;
        if (!isOriginalSize()) {
            // 保证图片大小与屏幕大小一致
            int cropHeight = cropRect.height();
            // Factor that brings the crop height to the screen height, e.g. 1920 / 3840 = 0.5.
            f = (float) screenHeight / cropHeight;
        }

        // Only shrinks here (f < 1); smaller crops pass through unscaled and are stretched up by
        // the canvas below.
        if (f < 1) {
            Matrix matrix = new Matrix();
            matrix.postScale(f, f);
            int cropW = cropRect.width();
            // Limits width and height to what remains in sourceBitmap from the clamped origin, so
            // the region never runs past its right or bottom edge.
            cropW = Math.min(cropW, sourceWidth - cropRect.left);
            int cropH = cropRect.height();
            cropH = Math.min(cropH, sourceHeight - cropRect.top);
            resizeBitmap = Bitmap.createBitmap(sourceBitmap, cropRect.left,
                cropRect.top, cropW, cropH, matrix, true);
        } else {
            int cropW = cropRect.width();
            cropW = Math.min(cropW, sourceWidth - cropRect.left);
            int cropH = cropRect.height();
            cropH = Math.min(cropH, sourceHeight - cropRect.top);
            resizeBitmap = Bitmap.createBitmap(sourceBitmap, cropRect.left,
                cropRect.top, cropW, cropH, null, false);
        }
        String imgPath = null;

        try {
            // 保存裁剪图片
            deleteTempFile(cachePath);
            // The output size is fixed at one or two screen widths by screenHeight.
            int width = wideMode ? screenWidth * 2 : screenWidth;
            if (resizeBitmap.getWidth() == width
                && resizeBitmap.getHeight() == screenHeight) {
                saveTempBitmap(resizeBitmap);
                if (useExternalCache)
                    imgPath = cachePath + "/" + "current_drawerBg_temp.jpg";
            } else {
                // 尺寸不一致的需要重绘
                Bitmap bitmap = Bitmap.createBitmap(width, screenHeight,
                    Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Rect src = new Rect();
                src.left = 0;
                src.top = 0;
                src.bottom = screenHeight;
                src.right = width;
                canvas.drawBitmap(resizeBitmap, null, src, null);
                saveTempBitmap(bitmap);
                if (useExternalCache)
                    imgPath = cachePath + "/" + "current_drawerBg_temp.jpg";
            }
        } catch (Exception e) {
            Log.e("CropImageActivity", e.toString());
        }
        // Returns null when there is no overlay, when saving throws, or when external cache is
        // unavailable and nothing was written.
        return imgPath;
    }

    /**
     * Builds the same fixed file name that saveTempBitmap writes, so the two must stay in step.
     */
    private void deleteTempFile(String cachePath) {
        FileUtils.deleteFile(cachePath + "/"
            + "current_drawerBg_temp.jpg");
    }

    private void saveTempBitmap(Bitmap bitmap) {
        if (useExternalCache)
            CropWallpaperActivity.saveBitmap(cachePath,
                "current_drawerBg_temp.jpg", bitmap, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Runs loadTask synchronously on the calling thread, here the UI thread during onCreate.
     */
    private void startLoad() {
        loadState = 1;
        loadTask.run();
    }

    /**
     * Does nothing once the activity is finishing; otherwise it always submits a new
     * DrawerLoadTask, and on an orientation change it also restores cachedOverlay and reruns
     * loadTask first.
     */
    private void showImage(final boolean is_orientation_change) {
        if (!CropDrawerBackgroundActivity.this.isFinishing()) {
            cropView.setImageBitmapResetBase(croppedBitmap, true);
            if (is_orientation_change) {
                if (cachedOverlay != null)
                    cropView.addHighlight(cachedOverlay);
                loadTask.run();
            }
            ExecutorUtils.executeCached(new DrawerLoadTask(CropDrawerBackgroundActivity.this));
        }
    }

    /**
     * Field initializers run before onCreate, so loadTask and updateHandler already exist when
     * onCreate uses them.
     */
    Runnable loadTask = new DrawerFrameTask(this);

    /**
     * 获取缓存目录，默认SD卡目录
     *
     * @param context
     * @return
     */
    private static String getCacheDirPath(Context context) {
        // Any exception, such as getExternalCacheDir returning null when storage is unavailable,
        // falls back to defaultCachePath.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                return context.getExternalCacheDir().getAbsolutePath();
            } else {
                return defaultCachePath;
            }
        } catch (Exception e) {
            Log.w("CropImageActivity", e.toString());
        }
        return defaultCachePath;
    }

    /**
     * Decodes twice: first only the bounds, then the pixels from a freshly opened stream, since
     * the first stream has already been read.
     */
    private Bitmap decodeImage(String url) {
        Bitmap source = null;
        if (url != null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                InputStream is;
                if (url.indexOf("content://") != -1) {
                    ContentResolver contentResolver = getContentResolver();
                    BitmapFactory.decodeStream(
                        contentResolver.openInputStream(Uri.parse(url)), null,
                        options);
                    is = contentResolver.openInputStream(Uri.parse(url));
                } else {
                    if (url.indexOf("file:/") != -1)
                        url = url.substring(url.indexOf(":/") + 1);
                    BitmapFactory.decodeStream(new FileInputStream(url), null,
                        options);
                    is = new FileInputStream(url);
                }

                options.inJustDecodeBounds = false;
                options.inSampleSize = 1;

                // Known target sizes are never sampled, and bounds of -1 (a failed bounds decode)
                // skip sampling too.
                if (!isTargetSize(options.outWidth, options.outHeight)
                    && options.outWidth != -1 && options.outHeight != -1) {
                    // 判断是否可以采样加载
                    if (options.outWidth > options.outHeight) { // 横图
                        // Compares the short side with 1.8 screen lengths, e.g. a 4000×4000 image
                        // on a 1080-wide screen exceeds 1944 and is decoded at 2000×2000.
                        if (options.outHeight > screenHeight * ratioX) {
                            options.inSampleSize = 2;
                            sampleSize = 2;
                        }
                    } else {
                        if (options.outWidth > screenWidth * ratioX) {
                            options.inSampleSize = 2;
                            sampleSize = 2;
                        }
                    }
                }
                source = BitmapFactory.decodeStream(is, null, options);
            } catch (Exception e) {
                Log.e("CropImageActivity", e.toString());
            }
        }
        return source;
    }

    /**
     * 是否原图绘制
     *
     * @return
     */
    final boolean isOriginalSize() {
        // Returns true when the decoded size equals targetWidth×targetHeight, is exactly two
        // screens wide by one high, or equals the doubled normalized screen size.
        if ((targetWidth == sourceWidth && targetHeight == sourceHeight)
            || (screenWidth * 2 == sourceWidth && screenHeight == sourceHeight)
            || fitsLayout(sourceWidth, sourceHeight)) {
            return true;
        }
        return false;
    }

    /**
     * 是否按实际大小绘制
     *
     * @param sourceWidth
     * @param sourceHeight
     * @return
     */
    private boolean isTargetSize(int sourceWidth, int sourceHeight) {
        // Same three tests as isOriginalSize, but on the given bounds, so decodeImage can use it
        // before the size fields are set.
        if ((targetWidth == sourceWidth && targetHeight == sourceHeight)
            || (screenWidth * 2 == sourceWidth && screenHeight == sourceHeight)
            || fitsLayout(sourceWidth, sourceHeight)) {
            return true;
        }
        return false;
    }

    /**
     * 是否符合布局的大小
     *
     * @param width
     * @param height
     * @return
     */
    private boolean fitsLayout(int width, int height) {

        // Expects a double-width layout: the normalized width times two and the normalized height.
        int[] normalize = WallpaperFiles.normalizeScreenSize(screenWidth,
            screenHeight);

        int ww = normalize[0] * 2;
        int h = normalize[1];
        return ww == width && h == height;
    }

    /**
     * Builds a new dialog on each call; it can be cancelled with back.
     */
    final void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog
            .setMessage(getString(R.string.wallpaper_apply_loading));
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && loadState == 1 && !canGoBack) {// 点击返回的时候
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Passed to cropView in onCreate, which is why it must be a field initialized at construction.
     */
    private Handler updateHandler = new DrawerFrameHandler(this);
}
