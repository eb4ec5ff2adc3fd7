package com.nd.hilauncherdev.wallpaper.autochange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.WallpaperItem;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.WallpaperFiles;
import com.nd.hilauncherdev.wallpaper.autochange.data.AutoChangeData;
import com.wallpaper.locker.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Choosing the auto-change set: the saved wallpapers are offered; two taps and back store the choice. */
@RunWith(RobolectricTestRunner.class)
public class SelectWallpaperActivityTest {

    /** The changer, its settings and the saved wallpapers outlive the test: leave no selection or file behind for the next test. */
    @After
    public void clearSelection() {
        WallpaperAutoChanger.getInstance().setSelection(new ArrayList());
        AutoChangeData.getInstance().setSelectedPaths("");
        AutoChangeData.getInstance().setAutoChangeEnabled(false);
        for (int i = 1; i <= 4; i++) {
            new File(WallpaperFiles.getFilterPath(), "w" + i + ".png").delete(); // the local wallpaper lists of later tests start without them
        }
    }

    @Test
    public void tappedWallpapersAreCountedAndStoredOnBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 1; i <= 4; i++) {
            File f = new File(WallpaperFiles.getFilterPath(), "w" + i + ".png");
            f.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(f);
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        // nothing chosen yet
        WallpaperAutoChanger.getInstance().setAllSelected(app, false);
        WallpaperAutoChanger.getInstance().setSelection(new ArrayList());
        AutoChangeData.getInstance().setSelectedPaths("");

        // as the auto-change settings send it
        SelectWallpaperActivity activity = Robolectric.buildActivity(SelectWallpaperActivity.class,
                new Intent(app, SelectWallpaperActivity.class)).setup().get();
        for (int i = 0; i < 50 && activity.adapter.getCount() < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(5, activity.adapter.getCount());

        for (int position = 1; position <= 2; position++) {
            View thumb = activity.adapter.getView(position, null, activity.gridView);
            activity.gridView.performItemClick(thumb, position, position);
        }
        assertEquals(activity.getString(R.string.auto_change_wallpapaer_range_select, 2),
                ((android.widget.TextView) activity.findViewById(R.id.choosed_info_textview)).getText().toString());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        String first = ((WallpaperItem) activity.adapter.getItem(1)).url;
        String second = ((WallpaperItem) activity.adapter.getItem(2)).url;
        for (int i = 0; i < 50 && AutoChangeData.getInstance().getSelectedPaths().isEmpty(); i++) {
            Thread.sleep(100);
        }
        String stored = AutoChangeData.getInstance().getSelectedPaths();
        assertTrue(stored, stored.contains(first) && stored.contains(second));
        assertEquals(2, stored.split(",").length);
    }

    /** Back with fewer than two chosen asks what to do and leaves the screen open until the user answers. */
    @Test
    public void backWithTooFewChosenAsksAndStays() {
        WallpaperAutoChanger.getInstance().setAllSelected(RuntimeEnvironment.getApplication(), false);
        SelectWallpaperActivity activity = Robolectric.buildActivity(SelectWallpaperActivity.class).setup().get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    /** A thumb made from a layout, as a grid's item layout would make it, draws with its check mark. */
    @Test
    public void aThumbMadeFromALayoutDraws() {
        WallpaperThumbView thumb = new WallpaperThumbView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        thumb.layout(0, 0, 90, 135);
        thumb.draw(new Canvas(Bitmap.createBitmap(90, 135, Bitmap.Config.ARGB_8888)));
    }
}
