package com.nd.hilauncherdev.theme.iconreplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nd.hilauncherdev.theme.TestThemes;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.wallpaper.locker.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The icons of one installed theme, opened from the icon-replace screen's theme list. */
@RunWith(RobolectricTestRunner.class)
public class ThemeIconsPreviewActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void showsTheThemesIcons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The theme carries one icon name, so the preview grid has at least one entry to list.
        ThemeManager2.getInstance().installAptTheme(TestThemes.buildApt(tmp.getRoot(), "blue", "Blue", "com_android_alarmclock_alarmclock").getPath());

        // as IconReplaceActivity.onItemClick sends it
        Intent intent = new Intent(app, ThemeIconsPreviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("themeId", "blue");
        intent.putExtra("intent", new Intent(Intent.ACTION_MAIN));
        intent.putExtra("name", "Blue");
        ThemeIconsPreviewActivity activity = Robolectric.buildActivity(ThemeIconsPreviewActivity.class, intent).setup().get();
        // The grid fills asynchronously. This polls up to 100 times at 50 ms, about 5 s, and idles
        // the main looper each round so posted results reach the adapter.
        for (int i = 0; i < 100 && activity.iconGrid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Blue", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // A count still at 0 here means the wait above ran out.
        assertTrue("the theme's icon is in the grid", activity.iconGrid.getAdapter().getCount() > 0);
    }
}
