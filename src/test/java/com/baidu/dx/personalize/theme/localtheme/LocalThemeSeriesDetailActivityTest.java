package com.baidu.dx.personalize.theme.localtheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.dao.ThemeDao;
import com.baidu.dx.personalize.theme.localmanage.ThemeSeriesDetailActivity;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.theme.TestThemes;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.g.ThemeConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** An installed theme series, opened from the installed-themes tab: one page per member theme, in the series' order. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class LocalThemeSeriesDetailActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // the current theme is static and outlives this test
        ThemeManager2.getInstance().applyTheme(RuntimeEnvironment.getApplication(), "0", false, false, false, false, false);
    }

    private LocalThemeSeriesDetailActivity openWeek() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String[] t : new String[][]{{"week", "Week"}, {"night", "Night"}, {"day", "Day"}}) {
            ThemeManager2.getInstance().installAptTheme(TestThemes.buildApt(tmp.getRoot(), t[0], t[1], "icon").getPath());
        }
        ThemeDatabase db = ThemeDatabase.getInstance(app);
        db.execSQL("update Theme set ID_FLAG=?, type=3 where ID=?", new Object[]{"day|night", "week"});
        db.execSQL("update Theme set ID_FLAG=? where ID in (?, ?)", new Object[]{"week", "day", "night"});

        // as the installed-themes tab sends it for a series (type 3)
        Intent intent = new Intent(app, LocalThemeSeriesDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("seriesId", "week");
        return Robolectric.buildActivity(LocalThemeSeriesDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheSeriesThemesInTheSeriesOrder() throws Exception {
        LocalThemeSeriesDetailActivity detail = openWeek();

        assertFalse(detail.isFinishing());
        ViewGroup pages = (ViewGroup) detail.findViewById(R.id.local_theme_gallery);
        assertEquals(2, pages.getChildCount());
        assertEquals("Day", ((TextView) pages.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("Night", ((TextView) pages.getChildAt(1).findViewById(R.id.name)).getText().toString());
    }

    /** A tap on the shown page opens that member's detail, whose use button applies it. */
    @Test
    public void aTappedPageOpensTheMembersDetailWhichAppliesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ViewGroup pages = (ViewGroup) openWeek().findViewById(R.id.local_theme_gallery);
        long now = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));

        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemeSeriesDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("day", open.getStringExtra("extra_seleItem_PgkName"));
        ThemeSeriesDetailActivity member = Robolectric.buildActivity(ThemeSeriesDetailActivity.class, open).setup().get();
        assertEquals("Day", ((TextView) member.findViewById(R.id.lockscreen_details_title)).getText().toString());

        member.findViewById(R.id.lockscreen_details_use_btn).performClick();
        for (int i = 0; i < 100 && !"day".equals(ThemeConfig.getInstance(app).getCurrentThemeId()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("day", ThemeConfig.getInstance(app).getCurrentThemeId());
    }

    /** A slow drag, a few pixels per move, turns to the next member's page and opens nothing. */
    @Test
    public void aSlowDragTurnsThePageAndOpensNothing() throws Exception {
        LocalThemeSeriesDetailActivity detail = openWeek();
        ViewGroup pages = (ViewGroup) detail.findViewById(R.id.local_theme_gallery);
        long now = SystemClock.uptimeMillis();
        float x = 300;
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 60; i++) {
            x -= 4.5f;
            pages.dispatchTouchEvent(MotionEvent.obtain(now, now + i, MotionEvent.ACTION_MOVE, x, 10, 0));
        }
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 61, MotionEvent.ACTION_UP, x, 10, 0));
        View screen = detail.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40 && detail.currentIndex != 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            screen.draw(new Canvas(frame)); // each frame moves the snap on
        }

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(1, detail.currentIndex);
    }

    /** A member's detail started without its series closes, and is destroyed, without a crash or a change to the series. */
    @Test
    public void aMemberDetailWithoutItsSeriesCloses() throws Exception {
        openWeek();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeSeriesDetailActivity.class);
        intent.putExtra("extra_seleItem_PgkName", "day");
        ActivityController<ThemeSeriesDetailActivity> member = Robolectric.buildActivity(ThemeSeriesDetailActivity.class, intent).create();

        assertTrue(member.get().isFinishing());
        member.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ThemeDao.getThemesByFlag("week").size());
    }
}
