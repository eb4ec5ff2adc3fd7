package com.baidu.dx.personalize.theme.localtheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.theme.TestThemes;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An installed theme series, opened from the installed-themes tab: one page per member theme, in the series' order. */
@RunWith(RobolectricTestRunner.class)
public class LocalThemeSeriesDetailActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void showsTheSeriesThemesInTheSeriesOrder() throws Exception {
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
        LocalThemeSeriesDetailActivity detail = Robolectric.buildActivity(LocalThemeSeriesDetailActivity.class, intent).setup().get();

        assertFalse(detail.isFinishing());
        ViewGroup pages = (ViewGroup) detail.findViewById(R.id.local_theme_gallery);
        assertEquals(2, pages.getChildCount());
        assertEquals("Day", ((TextView) pages.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("Night", ((TextView) pages.getChildAt(1).findViewById(R.id.name)).getText().toString());
    }
}
