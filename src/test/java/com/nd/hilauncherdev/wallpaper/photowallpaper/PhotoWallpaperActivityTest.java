package com.nd.hilauncherdev.wallpaper.photowallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dx.personalize.ScreenCheck;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.myphone.media.PhotoItem;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.wallpaper.locker.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class PhotoWallpaperActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static File png(File file, int width, int height) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    private static void settleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The edit panel's photo item: the photos are grouped by folder, Camera is shown first and a tap opens the card screen. */
    @Test
    public void editPanelShowsTheCameraPhotosAndATapOpensTheCardScreen() throws Exception {
        File camera = tmp.newFolder("DCIM", "Camera");
        File newest = png(new File(camera, "b.png"), 40, 30);
        File older = png(new File(camera, "a.png"), 40, 30);
        File download = png(new File(tmp.newFolder("Download"), "c.png"), 40, 30);
        final MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME});
        // the device's media store, newest first as asked by "date_modified desc"
        rows.addRow(new Object[] {download.getPath(), "c.png"});
        rows.addRow(new Object[] {newest.getPath(), "b.png"});
        rows.addRow(new Object[] {older.getPath(), "a.png"});
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String order) { return rows; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues v) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PhotoWallpaperActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final PhotoWallpaperActivity activity = Robolectric.buildActivity(PhotoWallpaperActivity.class, intent).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        settleUntil(() -> activity.loaded && !activity.progressDialog.isShowing());

        assertEquals("Camera", ((TextView) activity.findViewById(R.id.photo_wallpaper_current_tip)).getText().toString());
        GridView grid = (GridView) activity.findViewById(R.id.photo_wallpaper_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(newest.getPath(), next.getStringExtra("photoPath"));
    }

    /** The card screen opened for a photo: applying draws the photo in the first card, sets it as the wallpaper and closes with OK. */
    @Test
    public void applyingTheFirstCardSetsTheWallpaperAndReturnsOk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WallpaperManager wm = WallpaperManager.getInstance(app);
        int oldWidth = wm.getDesiredMinimumWidth();
        int oldHeight = wm.getDesiredMinimumHeight();
        int screenWidth = ScreenUtil.getScreenWH()[0];
        // the launcher asks for its wallpaper size when it starts
        wm.suggestDesiredDimensions(screenWidth * 2, ScreenUtil.getScreenWH()[1]);
        WallpaperManagerShadow.setWidth = 0;
        try {
            Intent intent = new Intent(app, PhotoImageActivity.class);
            intent.putExtra("photoPath", png(tmp.newFile("photo.png"), 300, 200).getPath());
            ActivityController<PhotoImageActivity> controller = Robolectric.buildActivity(PhotoImageActivity.class, intent).setup();
            final PhotoImageActivity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("mask_default", activity.currentCard.getName());

            activity.findViewById(R.id.wallpaper_apply).performClick();
            settleUntil(activity::isFinishing);

            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // one screen's photo, centred in a wallpaper twice the width
            assertEquals(screenWidth * 2, WallpaperManagerShadow.setWidth);
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            Intent edit = sent.get(sent.size() - 1);
            assertEquals("com.nd.android.pandahome.wallpaper_edit", edit.getAction());
            assertFalse(edit.getBooleanExtra("isWallpaperRolling", true));
            assertTrue(activity.isFinishing());
            controller.destroy(); // empties the card screen's static drawable cache
        } finally {
            wm.suggestDesiredDimensions(oldWidth, oldHeight);
            WallpaperManagerShadow.setWidth = 0;
        }
    }

    /** Applying, then cancelling the progress and leaving before the photo is drawn, still sets the wallpaper that the closing screen reports as set. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void leavingWhileTheWallpaperIsDrawnStillSetsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WallpaperManager wm = WallpaperManager.getInstance(app);
        int oldWidth = wm.getDesiredMinimumWidth();
        int oldHeight = wm.getDesiredMinimumHeight();
        int screenWidth = ScreenUtil.getScreenWH()[0];
        wm.suggestDesiredDimensions(screenWidth * 2, ScreenUtil.getScreenWH()[1]);
        WallpaperManagerShadow.setWidth = 0;
        ExecutorService pool = ReflectionHelpers.getStaticField(ExecutorUtils.class, "cachedExecutor");
        ExecutorService worker = Executors.newSingleThreadExecutor();
        CountDownLatch busy = new CountDownLatch(1);
        // the render waits on the worker until the screen is gone
        worker.execute(() -> { try { busy.await(); } catch (InterruptedException e) { } });
        ReflectionHelpers.setStaticField(ExecutorUtils.class, "cachedExecutor", worker);
        try {
            Intent intent = new Intent(app, PhotoImageActivity.class);
            intent.putExtra("photoPath", png(tmp.newFile("photo.png"), 300, 200).getPath());
            ActivityController<PhotoImageActivity> controller = Robolectric.buildActivity(PhotoImageActivity.class, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            controller.get().findViewById(R.id.wallpaper_apply).performClick();
            ShadowDialog.getLatestDialog().cancel();
            controller.get().onBackPressed();
            controller.pause().stop().destroy();
            assertEquals(app.getString(R.string.myphone_wallpaper_set_success), ShadowToast.getTextOfLatestToast());

            busy.countDown();
            ScreenCheck.await(() -> WallpaperManagerShadow.setWidth != 0);
            assertEquals(screenWidth * 2, WallpaperManagerShadow.setWidth);
        } finally {
            ReflectionHelpers.setStaticField(ExecutorUtils.class, "cachedExecutor", pool);
            worker.shutdown();
            wm.suggestDesiredDimensions(oldWidth, oldHeight);
            WallpaperManagerShadow.setWidth = 0;
        }
    }

    /** A photo's thumbnail decoded after its cell was scrolled over to another photo leaves that photo's thumbnail in the cell. */
    @Test
    public void aLateThumbnailLeavesAReusedCellAlone() throws Exception {
        PhotoItem first = new PhotoItem();
        first.setKey(png(tmp.newFile("late.png"), 40, 30).getPath());
        PhotoItem second = new PhotoItem();
        Bitmap shown = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        second.setThumbnail(new SoftReference(shown));
        PhotoGridAdapter adapter = new PhotoGridAdapter(RuntimeEnvironment.getApplication());
        adapter.setPhotos(Arrays.asList(first, second));
        View cell = adapter.getView(0, null, null);
        adapter.getView(1, cell, null);
        settleUntil(() -> first.getThumbnail() != null);
        assertSame(shown, ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.myfile_photo_image)).getDrawable()).getBitmap());
    }

    /** The same in the folder list: a folder's late thumbnail leaves the row it no longer shows alone. */
    @Test
    public void aLateFolderThumbnailLeavesAReusedRowAlone() throws Exception {
        CachedImage first = new CachedImage();
        first.name = "Camera";
        first.path = png(tmp.newFile("folder.png"), 40, 30).getPath();
        CachedImage second = new CachedImage();
        second.name = "Download";
        Bitmap shown = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        second.bitmapRef = new SoftReference(shown);
        CategoryAdapter adapter = new CategoryAdapter(RuntimeEnvironment.getApplication());
        adapter.setCategories(Arrays.asList(first, second));
        View row = adapter.getView(0, null, null);
        adapter.getView(1, row, null);
        settleUntil(() -> first.bitmapRef != null);
        assertSame(shown, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.myfile_photo_category_image)).getDrawable()).getBitmap());
    }

    /** A pinch begun with the two fingers almost together, then spread, leaves the card screen's photo unzoomed. */
    @Test
    public void aPinchBegunWithTheFingersTogetherDoesNotZoom() {
        PhotoView view = new PhotoView(RuntimeEnvironment.getApplication());
        view.setBounds(new ImageBounds());
        view.setImageWidth(720);
        view.setImageHeight(1280);
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 300));
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 305));
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, 400));
        float[] f = new float[9];
        ((Matrix) ReflectionHelpers.getField(view, "currentMatrix")).getValues(f);
        assertEquals(1f, f[Matrix.MSCALE_X], 0f);
    }

    /** A touch at height 100 with one finger at each given x. */
    private static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xs[i];
            at[i].y = 100;
        }
        return MotionEvent.obtain(0, 0, action, xs.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A photo taken with the camera button opens the card screen, also when the screen was recreated while the camera ran. */
    @Test
    public void aCameraPhotoOpensTheCardScreenAfterTheScreenWasRecreated() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoWallpaperActivity.class);
        ActivityController<PhotoWallpaperActivity> controller = Robolectric.buildActivity(PhotoWallpaperActivity.class, intent).setup();
        controller.get().findViewById(R.id.photo_wallpaper_camera_btn).performClick();
        Intent capture = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        File photo = png(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 40, 30);

        PhotoWallpaperActivity recreated = controller.recreate().get();
        shadowOf(recreated).receiveResult(capture, Activity.RESULT_OK, null);

        Intent next = shadowOf(recreated).getNextStartedActivity();
        assertEquals(photo.getPath(), next.getStringExtra("photoPath"));
    }
}
