package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.wallpaper.SwapWallpaperManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The one-key swap settings: mobile-data download switch and the cache size that the swap's loader trims to. */
@RunWith(RobolectricTestRunner.class)
public class SwapWallpaperSettingActivityTest {

    @Test
    public void switchesMobileDownloadAndPicksACacheSize() {
        Application app = RuntimeEnvironment.getApplication();
        // as the one-key list's settings button sends it
        SwapWallpaperSettingActivity activity = Robolectric.buildActivity(SwapWallpaperSettingActivity.class,
                new Intent(app, SwapWallpaperSettingActivity.class)).setup().get();
        TextView size = (TextView) activity.findViewById(R.id.sizeTv);
        // Before any choice, the size line shows 50.
        assertEquals(activity.getString(R.string.swap_wallpaper_cache_message_size, "50"), size.getText().toString());

        activity.findViewById(R.id.netLayout).performClick();
        // The result is read back through the manager, so the stored setting is checked, not just
        // the view.
        assertTrue(SwapWallpaperManager.getInstance().isOneClickDownloadOn());

        activity.findViewById(R.id.sizeLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = (ListView) dialog.findViewById(R.id.dialog_data);
        // A ListView in a test creates no rows until populated; without this getChildAt(0) would
        // return null.
        shadowOf(options).populateItems();
        // The first option is the 20 size.
        options.getChildAt(0).performClick();

        SharedPreferences prefs = app.getSharedPreferences("swapWallpaper", Context.MODE_PRIVATE);
        // The size is stored as a string under "swapWallpaper", and picking one also sets the
        // delete flag.
        assertEquals("20", prefs.getString("wallpaper_cache_size", null));
        assertTrue(prefs.getBoolean("delete_one_key_wpaper", false));
        assertEquals(activity.getString(R.string.swap_wallpaper_cache_message_size, "20"), size.getText().toString());
    }
}
