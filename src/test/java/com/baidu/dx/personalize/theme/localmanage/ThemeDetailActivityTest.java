package com.baidu.dx.personalize.theme.localmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.theme.TestThemes;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.g.ThemeConfig;

import org.junit.After;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The installed-theme detail, opened from the local theme list on an installed .apt theme. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class ThemeDetailActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // the current theme is static and outlives this test
        ThemeManager2.getInstance().applyTheme(RuntimeEnvironment.getApplication(), "0", false, false, false, false, false);
    }

    /** Installs "blue" and opens its detail as LocalThemeManagerActivity does. */
    private ThemeDetailActivity openBlue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThemeManager2.getInstance().installAptTheme(TestThemes.buildApt(tmp.getRoot(), "blue", "Blue", "icon").getPath());
        Intent intent = new Intent(app, ThemeDetailActivity.class);
        intent.setPackage("blue");
        intent.putExtra("extra_seleItem_PgkName", "blue");
        intent.putExtra("fromLauncher", true);
        return Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup().get();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theUseButtonAppliesTheShownTheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThemeDetailActivity detail = openBlue();

        detail.findViewById(R.id.lockscreen_details_use_btn).performClick();
        waitFor(() -> "blue".equals(ThemeConfig.getInstance(app).getCurrentThemeId()));

        assertEquals("blue", ThemeConfig.getInstance(app).getCurrentThemeId());
    }

    @Test
    public void theDeleteButtonRemovesTheThemeOnceTheUserAgrees() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThemeDetailActivity detail = openBlue();

        detail.findViewById(R.id.lockscreen_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.common_dialog_right_button).performClick();
        waitFor(() -> detail.getItemCount() == 1);

        assertFalse(ThemeManager2.getInstance().isThemeInstalled(app, "blue"));
        assertEquals(1, detail.getItemCount());
    }

    @Test
    public void opensOnTheChosenThemeAfterTheDefaultTheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThemeManager2.getInstance().installAptTheme(TestThemes.buildApt(tmp.getRoot(), "blue", "Blue", "icon").getPath());

        // as LocalThemeManagerActivity sends it
        Intent intent = new Intent(app, ThemeDetailActivity.class);
        intent.setPackage("blue");
        intent.putExtra("extra_seleItem_PgkName", "blue");
        intent.putExtra("start_from_dxhot", false);
        intent.putExtra("fromLauncher", true);
        ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup().get();

        assertFalse(detail.isFinishing());
        assertEquals(2, detail.getItemCount());
        assertEquals(1, detail.gallery.getCurrentPage());
        assertEquals("Blue", ((TextView) detail.findViewById(R.id.lockscreen_details_title)).getText().toString());
    }

    /** A drag that brings the theme before into view names it while the finger is still down. */
    @Test
    public void aDragIntoThePreviousThemeNamesIt() throws Exception {
        ThemeDetailActivity detail = openBlue();
        TextView title = (TextView) detail.findViewById(R.id.lockscreen_details_title);
        assertEquals("Blue", title.getText().toString());

        // three quarters of a page: past the shown theme's edge, short of the snap to the one before
        int drag = detail.gallery.getChildAt(1).getWidth() * 3 / 4;
        long now = SystemClock.uptimeMillis();
        detail.gallery.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        detail.gallery.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 10 + drag, 10, 0));

        assertEquals(1, detail.gallery.getCurrentPage());
        assertEquals(detail.getString(R.string.theme_default_name), title.getText().toString());
    }
}
