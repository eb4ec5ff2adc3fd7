/*
 * Screen that loads an image (the current wallpaper, a file path or a content URI), shows a
 * display copy in CropImageView with a crop highlight, and sets the cropped result as the system
 * wallpaper. onCreate decodes the full-size source, builds a possibly shrunk display copy and
 * wires the rotate, apply and scroll-mode buttons. It then calls loadCropImage and setupCropView,
 * which moves state from 0 to 1 and runs updateRunnable. applyWallpaper maps the highlight's crop
 * rect through the accumulated rotation back to source pixels, shrinks it toward the screen
 * height, and sets it either as is (scrolling) or centred in a double-width bitmap. The static
 * flags isSaving and inSelectMode are shared with CropImageView and reset in onDestroy.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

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

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.SdCardUtil;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.ViewLayerUtil;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.WallpaperFiles;
import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class CropWallpaperActivity extends Activity {

    private HeaderView headerView;
    CropImageView cropImageView;
    CropHighlight cropHighlight;
    /**
     * Full decoded image that applyWallpaper crops from; its pixels are the coordinate space the
     * crop rect is mapped into.
     */
    private Bitmap sourceBitmap;
    int sourceWidth, sourceHeight;
    /**
     * Display copy shown in the view: shrunk by scale when large, and replaced with a rotated copy
     * on each rotateImage.
     */
    Bitmap croppedBitmap;
    int croppedWidth, croppedHeight;
    OverlayState cropMode;
    private ProgressDialog progressDialog;
    int screenWidth, screenHeight;
    CropHighlight wallpaperHighlight;
    final Handler uiHandler = new Handler();

    boolean saveDone = false;
    private boolean busy = false;

    /**
     * Set to 2 by decodeImage when the source was decoded at half size on each side.
     */
    int sampleSize = 1;
    boolean isRolling = true;
    boolean setResultFlag = false;
    /**
     * 0 until setupCropView runs; applyWallpaper uses the whole image in state 0 and the crop
     * highlight in state 1.
     */
    private int state = 0;
    /**
     * Total turn in degrees, growing by 90 per rotate; readers use it modulo 360.
     */
    int rotation = 0;
    /**
     * Display scale of croppedBitmap against the source; stays 1 unless onCreate shrinks the copy.
     */
    float scale = 1;
    /**
     * Set once applyWallpaper reaches the wallpaper step; onDestroy reads it to decide whether to
     * recycle the bitmaps.
     */
    private boolean applied = false;

    private String imagePath;

    /**
     * A decoded side may reach 1.8 times the screen before decodeImage halves it; with a
     * 1080-pixel-wide screen, the portrait limit is 1944 pixels.
     */
    private final float heightLimitFactor = 1.8F;
    private final float widthLimitFactor = 1.8F;
    /**
     * False on the HTC 802, which hides the scroll/no-scroll choice and forces non-scrolling.
     */
    private boolean showScrollButtons = true;
    private boolean editMode = false;

    /**
     * Matches the phone model string against "HTC 802"; any exception while reading it yields
     * false.
     */
    public static boolean isHtc802() {
        boolean isHtc802 = false;
        try {
            String model = DeviceUtil.getPhoneModel();
            if (model.contains("HTC 802")) {
                isHtc802 = true;
            }
        } catch (Exception e) {
        }
        return isHtc802;
    }

    /**
     * Null arguments count as empty. A slash is inserted only when dirPath doesn't already end in
     * one, so "a/b" and "a/b/" both give "a/b/x.jpg" for "x.jpg".
     */
    public static boolean fileExists(String dirPath, String fileName) {

        fileName = (fileName == null) ? "" : fileName;
        dirPath = (dirPath == null) ? "" : dirPath;

        StringBuilder file = new StringBuilder();
        int idx = dirPath.lastIndexOf("/");
        if (idx == (dirPath.length() - 1)) {
            file.append(dirPath).append(fileName);
        } else {
            file.append(dirPath).append("/").append(fileName);
        }

        File f = new File(file.toString());

        return f.exists();
    }

    /**
     * Writes the bitmap at quality 100, creating the directory first if needed. The format
     * defaults to JPEG, and a blank name becomes the current time in milliseconds plus .png or
     * .jpg. Returns false when the directory can't be made or any step throws.
     */
    public static boolean saveBitmap(String path, String fileName, Bitmap bitmap,
                                     Bitmap.CompressFormat format) {
        try {
            File dir = new File(path);
            if (dir.exists() || dir.mkdirs()) {

                format = (format == null) ? Bitmap.CompressFormat.JPEG : format;

                if (fileName == null || fileName.trim().length() == 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(String.valueOf(System.currentTimeMillis()));
                    if (format.equals(Bitmap.CompressFormat.PNG)) {
                        sb.append(".png");
                    } else {
                        sb.append(".jpg");
                    }
                    fileName = sb.toString();
                }

                File file = new File(path, fileName);

                FileOutputStream fos = new FileOutputStream(file);

                bitmap.compress(format, 100, fos);

                fos.flush();
                fos.close();

                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private WallpaperSettings helper = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wallpaper_myphone_wp_cropimage);

        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setTitle(getString(R.string.wallpaper_editor));
        headerView.setBackClickListener(new CancelClickListener(this));

        // cacheDir points at the external cache only when the SD card is ready; otherwise
        // saveTempBitmap writes nothing.
        useExternalCache = SdCardUtil.isSdCardReady();
        cacheDir = useExternalCache ? getCacheDirectory(this) : "";

        cropImageView = (CropImageView) findViewById(R.id.image);
        // The handler field is assigned by its initializer during construction, so it already
        // exists here.
        cropImageView.setHandler(handler);

        ViewLayerUtil.useSoftwareLayer(cropImageView);

        int[] wh = ScreenUtil.getScreenWH();
        screenWidth = wh[0];
        screenHeight = wh[1];

        applied = false;

        Intent intent = getIntent();
        Bundle extra = intent.getExtras();
        if (extra != null) {
            imagePath = extra.getString("image_path");
            isRolling = extra.getBoolean("isWallpaperRolling", true);
            setResultFlag = extra.getBoolean("set_result", false);
            editMode = extra.getBoolean("enter_editMode", false);
        }

        if (isHtc802()) {
            showScrollButtons = false;
            isRolling = false;
        }

        // For the current wallpaper, a JPEG cached earlier by saveTempBitmap is preferred; the
        // live wallpaper drawable is the fallback when that file is missing or fails to decode.
        if (isCurrentWallpaper()) {

            boolean isExists = fileExists(cacheDir, "current_wallpaper_temp.jpg");
            if (isExists) {
                sourceBitmap = decodeImage(cacheDir + "/"
                        + "current_wallpaper_temp.jpg");
            }

            if (!isExists || sourceBitmap == null) {
                WallpaperManager wallpaper = WallpaperManager.getInstance(this);
                Drawable drawable = wallpaper.peekDrawable();
                if (drawable != null) {
                    sourceBitmap = ((BitmapDrawable) drawable).getBitmap();
                    // In scrolling mode the full wallpaper is kept and handed to
                    // CacheWallpaperTask in the background; otherwise only the middle half of the
                    // width is kept. Example: a 2160x1920 wallpaper becomes the 1080x1920 region
                    // starting at x 540.
                    if (isRolling) {
                        final Bitmap cacheBitmap = sourceBitmap;
                        ExecutorUtils.executeCached(new CacheWallpaperTask(
                                this, cacheBitmap));

                    } else {
                        sourceBitmap = Bitmap.createBitmap(sourceBitmap,
                                sourceBitmap.getWidth() / 4,
                                0,
                                sourceBitmap.getWidth() / 2,
                                sourceBitmap.getHeight(),
                                null,
                                false);
                    }
                }
            }
        } else {
            // Without an image_path extra, the intent's data URI string is used.
            if (imagePath == null) {
                imagePath = intent.getDataString();
            }
            sourceBitmap = decodeImage(imagePath);
        }

        // Nothing decodable means nothing to crop, so the screen closes.
        if (sourceBitmap == null) {
            finish();
            return;
        }

        sourceWidth = sourceBitmap.getWidth();
        sourceHeight = sourceBitmap.getHeight();
        // The display copy is shrunk to screen width only when the image isn't already
        // wallpaper-sized and exceeds the screen in both dimensions. Example: a 3000x2000 source
        // on a 1080x1920 screen gets scale 0.36, giving 1080x720.
        if (!isOriginalSize() && sourceWidth > screenWidth
                && sourceHeight > screenHeight) {
            scale = (float) screenWidth / sourceBitmap.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            croppedBitmap = Bitmap.createBitmap(sourceBitmap,
                    0,
                    0,
                    sourceWidth,
                    sourceHeight,
                    matrix,
                    true);

        } else {
            croppedBitmap = Bitmap.createBitmap(sourceBitmap,
                    0,
                    0,
                    sourceWidth,
                    sourceHeight,
                    null,
                    true);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        croppedWidth = croppedBitmap.getWidth();
        croppedHeight = croppedBitmap.getHeight();

        findViewById(R.id.rotate).setOnClickListener(
                new RotateClickListener(this));
        findViewById(R.id.wallpaper_apply).setOnClickListener(
                new SaveClickListener(this));

        findViewById(R.id.crop_wp_scroll).setOnClickListener(
                new RollingClickListener(this));

        findViewById(R.id.crop_wp_not_scroll).setOnClickListener(
                new ScrollHintClickListener(this));

        loadCropImage(false);
        setupCropView();
    }

    /**
     * True when the source already has a wallpaper shape: 960x800, twice the screen width by the
     * screen height, or twice the normalized screen size. Example: on a 1080x1920 screen, a
     * 2160x1920 image matches.
     */
    final boolean isOriginalSize() {
        return (960 == sourceWidth && 800 == sourceHeight)
                || (screenWidth * 2 == sourceWidth && screenHeight == sourceHeight)
                || isScaledMatch(sourceWidth, sourceHeight);
    }

    /**
     * Same test as isOriginalSize, applied to any size; decodeImage uses it before sourceWidth and
     * sourceHeight are known.
     */
    private boolean isSizeMatch(int width, int height) {
        return (960 == width && 800 == height)
                || (screenWidth * 2 == width && screenHeight == height)
                || isScaledMatch(width, height);
    }

    private boolean isScaledMatch(int width, int height) {
        int[] wh = WallpaperFiles.normalizeScreenSize(screenWidth, screenHeight);
        return wh[0] * 2 == width && wh[1] == height;
    }

    /**
     * The image_path extra "current_wallpaper_path" asks to edit the wallpaper that is currently
     * set.
     */
    private boolean isCurrentWallpaper() {
        return (imagePath != null && "current_wallpaper_path".equals(imagePath));
    }

    private void setupCropView() {

        if (showScrollButtons) {
            findViewById(R.id.crop_wp_scroll_select).setVisibility(View.VISIBLE);
        }

        // The stored rolling preference overrides both the isWallpaperRolling extra and the HTC
        // 802 setting read in onCreate.
        helper = new WallpaperSettings(this);
        if (helper.isWallpaperRolling()) {
            isRolling = true;
        } else {
            isRolling = false;
        }
        updateScrollButtons();

        // Moving to state 1 makes applyWallpaper crop with the highlight instead of taking the
        // whole image.
        state = 1;

        // run() is called directly, so the task executes synchronously on the current thread.
        updateRunnable.run();
    }

    /**
     * Switches the scroll mode and rebuilds the highlight: the old wallpaperHighlight is removed
     * before updateRunnable runs again.
     */
    void reloadImage(boolean isRolling) {
        this.isRolling = isRolling;
        updateScrollButtons();
        cropImageView.removeHighlight(wallpaperHighlight);
        updateRunnable.run();
    }

    /**
     * Marks the active mode's button with the pressed background and clears the other one; does
     * nothing when the buttons are hidden.
     */
    private void updateScrollButtons() {
        if (showScrollButtons) {
            if (isRolling) {
                findViewById(R.id.crop_wp_scroll)
                        .setBackgroundResource(
                                R.drawable.wallpaper_pressed_application_background);
                findViewById(R.id.crop_wp_not_scroll).setBackgroundDrawable(null);
            } else {
                findViewById(R.id.crop_wp_scroll).setBackgroundDrawable(null);
                findViewById(R.id.crop_wp_not_scroll)
                        .setBackgroundResource(
                                R.drawable.wallpaper_pressed_application_background);
            }
        }
    }

    /**
     * onDestroy dismisses this dialog and, when it exists, shows the success toast.
     */
    final void showApplyProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.wallpaper_apply_loading));
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Decodes in two passes: a bounds-only pass reads the size, then a fresh stream is opened
     * because the first one has already been read. Any exception is logged and null is returned.
     */
    private Bitmap decodeImage(String path) {
        Bitmap bitmap = null;
        try {
            if (path != null) {

                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inJustDecodeBounds = true;
                InputStream is;
                if (path.indexOf("content://") != -1) {
                    ContentResolver cr = getContentResolver();
                    BitmapFactory.decodeStream(
                            cr.openInputStream(Uri.parse(path)), null, option);
                    is = cr.openInputStream(Uri.parse(path));
                } else {
                    // Keeps what follows the "file:" scheme, so "file:/sdcard/a.jpg" becomes
                    // "/sdcard/a.jpg".
                    if (path.indexOf("file:/") != -1) {
                        path = path
                                .substring(path.indexOf(":/") + 1);
                    }
                    BitmapFactory.decodeStream(new FileInputStream(path),
                            null, option);
                    is = new FileInputStream(path);
                }

                option.inJustDecodeBounds = false;
                option.inSampleSize = 1;
                // Halving applies only to images that aren't wallpaper-sized and whose bounds were
                // read; -1 means the bounds decode failed. Wide images are limited by height, tall
                // or square ones by width. Example: a 2400x3200 portrait image on a 1080-wide
                // screen exceeds 1944 and decodes as 1200x1600.
                if (!isSizeMatch(option.outWidth, option.outHeight)
                        && option.outWidth != -1 && option.outHeight != -1) {
                    if (option.outWidth > option.outHeight) {
                        /**
                         * 横屏, 限制高度
                         */
                        if (option.outHeight > screenHeight
                                * heightLimitFactor) {
                            option.inSampleSize = 2;
                            sampleSize = 2;
                        }
                    } else {
                        // 竖屏，限制宽度
                        if (option.outWidth > screenWidth
                                * widthLimitFactor) {
                            option.inSampleSize = 2;
                            sampleSize = 2;
                        }
                    }
                }
                bitmap = BitmapFactory.decodeStream(is, null, option);
            }
        } catch (Exception e) {
            Log.e("CropImageActivity", e.toString());
        }
        return bitmap;
    }

    /**
     * Shows croppedBitmap, optionally drops the current highlight and reruns updateRunnable, then
     * starts LoadBitmapTask on the cached executor. Skipped while the activity is finishing.
     */
    private void loadCropImage(boolean isDefault) {

        if (isFinishing()) {
            return;
        }

        cropImageView.setImageBitmapResetBase(croppedBitmap, true);

        if (isDefault) {
            // 清除原始的高亮裁剪区
            if (wallpaperHighlight != null) {
                cropImageView.removeHighlight(wallpaperHighlight);
            }

            updateRunnable.run();
        }

        ExecutorUtils.executeCached(new LoadBitmapTask(this));
    }

    /**
     * Turns the display copy by 90 degrees, swapping its width and height, then reloads it into
     * the view.
     */
    void rotateImage(boolean isDefault) {
        setBusy(true);

        rotation += 90;

        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        croppedBitmap = Bitmap.createBitmap(croppedBitmap,
                0,
                0,
                croppedWidth,
                croppedHeight,
                matrix,
                true);

        croppedWidth = croppedBitmap.getWidth();
        croppedHeight = croppedBitmap.getHeight();

        loadCropImage(isDefault);
    }

    /**
     * Synchronized on the activity, so the flag reads consistently across threads.
     */
    final synchronized boolean isBusy() {
        return busy;
    }

    final synchronized void setBusy(boolean busy) {
        this.busy = busy;
    }

    /**
     * Does nothing while a save is in progress, or in state 1 when no crop highlight exists.
     * isSaving is set before the bitmap is built, so CropImageView ignores touches from then on.
     */
    final void applyWallpaper() {
        if (isSaving) {
            return;
        }

        int rot = (rotation % 360);
        Bitmap cropped = null;
        // State 0 applies the whole image as a scrolling wallpaper.
        if (state == 0) {
            isSaving = true;
            isRolling = true;

            if (isOriginalSize()) {
                if (rot == 0) {
                    cropped = Bitmap.createBitmap(sourceBitmap,
                            0,
                            0,
                            sourceWidth,
                            sourceHeight,
                            null,
                            false);
                } else {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rot);
                    cropped = Bitmap.createBitmap(sourceBitmap,
                            0,
                            0,
                            sourceWidth,
                            sourceHeight,
                            matrix,
                            true);
                }
            } else {
                // Scales the whole image so the side that ends up vertical after rotation equals
                // the screen height. Example: a 3000x2000 source rotated 90 on a 1920-high screen
                // uses 3000, giving scale 0.64.
                int size = (rot % 180 == 0) ? sourceHeight : sourceWidth;
                float scale = (float) screenHeight / size;

                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);

                if (rot == 0) {
                } else {
                    matrix.postRotate(rot);
                }
                cropped = Bitmap.createBitmap(sourceBitmap,
                        0,
                        0,
                        sourceWidth,
                        sourceHeight,
                        matrix,
                        true);
            }

        } else if (cropHighlight != null) {
            isSaving = true;

            Rect r = cropHighlight.getCropRect();
            int x = r.left;
            int y = r.top;

            // Maps the crop rect from the rotated image back to unrotated source pixels; width and
            // height swap for 90 and 270. Example: at 90 with sourceHeight 2000, left 100, top
            // 200, width 500, height 800 becomes left 200, top 1400, right 1000, bottom 1900.
            switch (rot) {
                case 90:
                    x = r.top;
                    y = sourceHeight - (r.left + r.width());
                    r = new Rect(x, y, x + r.height(), y + r.width());
                    break;
                case 180:
                    x = sourceWidth - (r.left + r.width());
                    y = sourceHeight - (r.top + r.height());
                    r = new Rect(x, y, x + r.width(), y + r.height());
                    break;
                case 270:
                    x = sourceWidth - (r.top + r.height());
                    y = r.left;
                    r = new Rect(x, y, x + r.height(), y + r.width());
                    break;
            }

            // Clamps the origin to the source; the createBitmap calls below cap width and height
            // at the source edges.
            r.left = Math.max(0, r.left);
            r.top = Math.max(0, r.top);

            // needScale brings the side that becomes vertical down to the screen height. It is
            // applied only when below 1, so small crops are never enlarged. Example: a crop 3840
            // high on a 1920-high screen gives 0.5.
            float needScale = 1;
            if (!isOriginalSize()) {
                int size = (rot % 180 == 0) ? r.height() : r.width();
                needScale = (float) screenHeight / size;
            }

            if (rot != 0) {

                Matrix matrix = new Matrix();
                matrix.postRotate(rot);
                if (needScale < 1) {
                    matrix.postScale(needScale, needScale);
                }
                cropped = Bitmap.createBitmap(sourceBitmap,
                        r.left,
                        r.top,
                        Math.min(r.width(),
                                sourceWidth - r.left),
                        Math.min(r.height(),
                                sourceHeight - r.top),
                        matrix,
                        true);

            } else if (needScale < 1) {
                Matrix matrix = new Matrix();
                matrix.postScale(needScale, needScale);
                cropped = Bitmap.createBitmap(sourceBitmap,
                        r.left,
                        r.top,
                        Math.min(r.width(),
                                sourceWidth - r.left),
                        Math.min(r.height(),
                                sourceHeight - r.top),
                        matrix,
                        true);

            } else {
                // No rotation and no shrinking, so this is a plain unfiltered copy of the region.
                cropped = Bitmap.createBitmap(sourceBitmap,
                        r.left,
                        r.top,
                        Math.min(r.width(),
                                sourceWidth - r.left),
                        Math.min(r.height(),
                                sourceHeight - r.top),
                        null,
                        false);
            }
        } else {
            return;
        }

        // Announces the edit and its scroll mode before the wallpaper is set.
        Intent i = new Intent("com.nd.android.pandahome.wallpaper_edit");
        i.putExtra("isWallpaperRolling", isRolling);
        sendBroadcast(i);

        applied = true;
        try {
            if (isRolling) {
                WallpaperManager.getInstance(this).setBitmap(cropped);
            } else {
                // Non-scrolling: the crop is stretched into the middle screen-width band of a
                // bitmap twice the screen width. Example: on a 1080x1920 screen, the bitmap is
                // 2160x1920 and the image fills x 540 to 1620.
                int width = screenWidth;
                int height = screenHeight;
                Rect rect = new Rect(width / 2, 0, width + width / 2, height);
                Bitmap bg = Bitmap.createBitmap(width * 2,
                        height,
                        Bitmap.Config.ARGB_8888);
                new Canvas(bg).drawBitmap(cropped, null, rect, null);

                WallpaperManager.getInstance(this).setBitmap(bg);
            }
        } catch (Exception e) {
            // Failures of setBitmap are only logged, and the method goes on to the caching step.
            Log.e("CropImageActivity", e.toString());
        }

        // Images other than the current wallpaper are handed to ApplyBitmapTask on the cached
        // executor.
        if (!isCurrentWallpaper()) {
            final Bitmap cacheBitmap = cropped;
            ExecutorUtils.executeCached(new ApplyBitmapTask(this, cacheBitmap));
        }
    }

    /**
     * Returns the external app cache path on API 8 and later; uses defaultCacheDir on older
     * versions or when looking up the external path throws.
     */
    private static String getCacheDirectory(Context context) {
        String cacheDirectory = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            try {
                cacheDirectory = context.getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
                cacheDirectory = defaultCacheDir;
                Log.w("CropImageActivity", e.toString());
            }
        } else {
            cacheDirectory = defaultCacheDir;
        }
        return cacheDirectory;
    }

    public static String cacheDir;
    public static String defaultCacheDir = AppDataPaths.CACHE_DIR;
    private boolean useExternalCache = true;

    /**
     * Static, so it can be called without an activity instance; deletes the temp wallpaper JPEG
     * from the cache directory.
     */
    public static void clearCache(Context context) {
        if (context != null) {
            deleteTempFile(getCacheDirectory(context));
        }
    }

    private static void deleteTempFile(String cacheDir) {
        FileUtils.deleteFile(cacheDir + "/"
                + "current_wallpaper_temp.jpg");
    }

    /**
     * Writes the JPEG that onCreate reads back when editing the current wallpaper.
     */
    void saveTempBitmap(Bitmap bitmap) {
        if (useExternalCache) {
            saveBitmap(cacheDir,
                    "current_wallpaper_temp.jpg",
                    bitmap,
                    Bitmap.CompressFormat.JPEG);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog exists only after showApplyProgress, so the success toast is shown only after
        // an apply was started.
        if (progressDialog != null) {
            progressDialog.dismiss();

            Toast.makeText(getApplicationContext(),
                    getResources().getString(
                            R.string.myphone_wallpaper_set_success),
                    Toast.LENGTH_SHORT).show();
        }

        if (wallpaperHighlight != null) {
            wallpaperHighlight.clearHandles();
        }

        // Bitmaps are kept when the current wallpaper was edited without applying it; in every
        // other case both are recycled.
        if (!isCurrentWallpaper() || applied) {
            recycleBitmap(sourceBitmap);
            recycleBitmap(croppedBitmap);
        }

        // Static flags outlive this activity, so they are reset here for the next instance.
        isSaving = false;
        inSelectMode = false;
        System.gc();
    }

    /**
     * Skips null and already recycled bitmaps.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * FaceDetectTask bound to this activity; callers invoke run() directly.
     */
    Runnable updateRunnable = new FaceDetectTask(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (state == 1 && !isCurrentWallpaper() && !editMode) {
                return super.onKeyDown(keyCode, event);
            } else {
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * CropImageView reads this to ignore touches; applyWallpaper sets it and onDestroy clears it.
     */
    public static boolean isSaving = false;
    /**
     * Given to CropImageView in onCreate to receive its pick and drag messages.
     */
    Handler handler = new HighlightSelectHandler(this);
    /**
     * CropImageView reads this and clears it when a highlight is picked; onDestroy also clears it.
     */
    public static boolean inSelectMode = false;
}
