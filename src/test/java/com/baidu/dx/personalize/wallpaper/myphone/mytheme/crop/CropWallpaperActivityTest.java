package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropWallpaperActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The crop screen as the launcher opens it for a picked image (LauncherActivityResultHelper). */
    private CropWallpaperActivity open(int width, int height) throws Exception {
        // Each call makes a new file with the same name in the temporary folder, so it is called
        // once per test.
        File png = tmp.newFile("photo.png");
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(png);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent intent = new Intent();
        intent.setClass(RuntimeEnvironment.getApplication(), CropWallpaperActivity.class);
        intent.putExtra("image_path", png.getPath());
        // The image path extra is what the crop screen loads; settle returns only once that load
        // is done.
        CropWallpaperActivity activity = Robolectric.buildActivity(CropWallpaperActivity.class, intent).setup().get();
        settle(activity);
        return activity;
    }

    /** Lets the background bitmap load post back to the UI thread and finish. */
    private static void settle(CropWallpaperActivity activity) throws InterruptedException {
        // Up to 200 rounds of 10 ms, about 2 s; the looper idles before the busy check, so a
        // result already posted is handled first.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!activity.isBusy()) {
                break;
            }
            Thread.sleep(10);
        }
        // A final idle runs whatever was posted after the activity stopped being busy.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensTheImageWithOneCropFrameAndRotatesIt() throws Exception {
        CropWallpaperActivity activity = open(300, 200);

        assertEquals(1, activity.cropImageView.highlights.size());
        assertSame(activity.cropHighlight, activity.cropImageView.highlights.get(0));

        activity.findViewById(R.id.rotate).performClick();
        // Rotation reloads the bitmap, so the test waits again before reading the sizes.
        settle(activity);

        assertEquals(90, activity.rotation);
        // A 90 degree turn swaps the sides: the 300 by 200 image becomes 200 wide and 300 high.
        assertEquals(200, activity.croppedWidth);
        assertEquals(300, activity.croppedHeight);
        // the old frame goes before the new one is added, so frames do not pile up
        assertEquals(1, activity.cropImageView.highlights.size());
    }

    @Test
    public void notScrollingRebuildsTheFrameForOneScreen() throws Exception {
        CropWallpaperActivity activity = open(300, 200);
        // A freshly opened crop screen is rolling by default.
        assertTrue(activity.isRolling);

        activity.findViewById(R.id.crop_wp_not_scroll).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isRolling);
        assertEquals(1, activity.cropImageView.highlights.size());
        // a second tap while not rolling changes nothing
        activity.findViewById(R.id.crop_wp_not_scroll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isRolling);
        assertEquals(1, activity.cropImageView.highlights.size());
    }

    @After
    public void tearDown() {
        WallpaperManagerShadow.setWidth = 0;
        CropWallpaperActivity.isSaving = false;
    }

    @Test
    @Config(shadows = WallpaperManagerShadow.class)
    public void applySetsTheFramedPartAsTheWallpaperAndCloses() throws Exception {
        CropWallpaperActivity activity = open(300, 200);
        // The frame is read before apply, since the wallpaper's width is compared against it.
        Rect frame = activity.cropHighlight.getCropRect();

        activity.findViewById(R.id.wallpaper_apply).performClick();
        // Apply saves off the main thread; poll up to 300 times 10 ms, idling so finish() can run.
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        // a rolling wallpaper (the default) is the framed part itself, not scaled up
        assertEquals(frame.width(), WallpaperManagerShadow.setWidth);
    }
}
