package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.common.DownloadManagerWrapper;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.SdCardUtil;
import com.nd.hilauncherdev.framework.ScreenPictures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServer;
import standin.WallRoutes;

/** The category tab: a category opens its wallpapers, a wallpaper opens the online preview, whose download saves the file. */
@RunWith(RobolectricTestRunner.class)
public class WallPaperClassifyListViewTest {

    /**
     * Depth-first search that returns the first view of the given type, or null if there is none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits up to 300 rounds of 20 ms real time plus 100 ms of looper time, so delayed posts also
     * run; it never fails by itself, the assertions after it do.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    @Test
    public void categoryThenPreviewThenDownloadSavesTheWallpaper() throws Exception {
        // Installed before the activity starts, so its first category request gets an answer.
        WallRoutes.install();
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SdCardUtil.sdCardPath = Environment.getExternalStorageDirectory().getPath();
        // the preview downloads through the app's own download service
        ReflectionHelpers.setStaticField(DownloadManagerWrapper.class, "sInstance", null);
        ScreenPictures.bindDownloadService();

        // SECOND_TAB 2 opens the category tab.
        Intent main = new Intent(app, WallPaperMain.class).putExtra("SECOND_TAB", 2);
        WallPaperMain activity = Robolectric.buildActivity(WallPaperMain.class, main).setup().get();
        WallPaperClassifyListView classify = find(activity.getWindow().getDecorView(), WallPaperClassifyListView.class);
        ListView categories = (ListView) classify.findViewById(R.id.theme_shop_theme_list_ranking);
        // More than one item is needed, since row 1 is used next.
        await(() -> categories.getAdapter().getCount() > 1);
        // The row comes straight from the adapter; its tag holds the view holder whose image is
        // clicked.
        View row = categories.getAdapter().getView(1, null, categories);
        ((ClassifyViewHolder) row.getTag()).leftImage.performClick();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WallPaperListActivity.class.getName(), opened.getComponent().getClassName());
        WallPaperListActivity list = Robolectric.buildActivity(WallPaperListActivity.class, opened).setup().get();
        WallPaperListView wallpapers = (WallPaperListView) list.findViewById(R.id.wplistview);
        await(() -> !wallpapers.items.isEmpty());
        ListView grid = (ListView) wallpapers.findViewById(R.id.theme_shop_theme_list_ranking);
        View cell = grid.getAdapter().getView(1, null, grid);
        ((OnlineItemHolder) cell.getTag()).imgLeft.performClick();

        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(MyPhoneOnlineImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        MyPhoneOnlineImagePreviewActivity online = Robolectric.buildActivity(MyPhoneOnlineImagePreviewActivity.class, preview).setup().get();
        assertEquals("Snow", online.currentItem.name);
        File saved = new File(online.getLocalPath());
        // Removed before downloading, so the file can only appear through the download.
        saved.delete();
        online.findViewById(R.id.downloadLayout).performClick();
        // Both the saved file and the apply button must be present before checking.
        await(() -> saved.isFile() && online.applyLayout.getVisibility() == View.VISIBLE);

        // Byte-for-byte equal to the image served for this wallpaper.
        assertArrayEquals(Files.readAllBytes(StandInServer.data("wall/images/snow.png").toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals(View.VISIBLE, online.applyLayout.getVisibility());
        assertEquals(View.GONE, online.downloadLayout.getVisibility());
        // Deleted again at the end so later tests' local lists don't include it.
        saved.delete(); // the local wallpaper lists of later tests start without it
    }
}
