package com.baidu.dx.personalize.theme.localtheme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.dx.personalize.theme.localmanage.ThemeDetailActivity;
import com.nd.hilauncherdev.theme.TestThemes;
import com.nd.hilauncherdev.theme.ThemeManager2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The installed-themes tab: the default theme and the installed .apt themes; a tap opens the local detail. */
@RunWith(RobolectricTestRunner.class)
public class LocalThemeManagerViewTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void listsInstalledThemesAndOpensTheDetailOfTheTappedOne() throws Exception {
        ThemeManager2.getInstance().installAptTheme(TestThemes.buildApt(tmp.getRoot(), "blue", "Blue", "icon").getPath());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LocalThemeManagerView view = new LocalThemeManagerView(host);
        host.setContentView(view);
        // The grid fills asynchronously; this polls up to 50 × 100 ms for both items.
        for (int i = 0; i < 50 && view.gridView.getAdapter().getCount() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, view.gridView.getAdapter().getCount());
        // Position 0 is the default theme, so the installed theme is at 1.
        assertEquals("Blue", view.adapter.getTheme(1).name);
        // No child view is passed; the position alone picks the theme.
        view.onItemClick(view.gridView, null, 1, 0);

        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(ThemeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the theme id through the same extra that ThemeDetailActivityTest
        // sends.
        assertEquals("blue", detail.getStringExtra("extra_seleItem_PgkName"));
    }
}
