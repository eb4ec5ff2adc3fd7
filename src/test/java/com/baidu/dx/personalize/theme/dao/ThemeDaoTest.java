package com.baidu.dx.personalize.theme.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.theme.TestThemes;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThemeDaoTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The ThemeDao lookups below take no context, so the application is registered here first.
        AppContextHolder.setContext(app);
    }

    @Test
    public void installedThemesAreListedForTheRestOfTheApp() throws Exception {
        ThemeManager2.getInstance().installAptTheme(TestThemes.buildApt(tmp.getRoot(), "sea", "Sea", "icon").getPath());
        ThemeManager2.getInstance().installAptTheme(TestThemes.buildApt(tmp.getRoot(), "sky", "Sky", "icon").getPath());

        List all = ThemeDao.getAllThemes();
        // Exactly the two themes installed here; the default theme is not counted in this list.
        assertEquals(2, all.size());
        ThemeExtras sea = ThemeDao.getThemeById("sea");
        assertEquals("Sea", sea.name);
        assertEquals("2.0", sea.version);
        assertEquals("sea", sea.themeId);
        // For example, the id "sea" gives the base path "sea/".
        assertEquals("sea/", sea.basePath);
        assertNull(ThemeDao.getThemeById("none"));
        assertFalse(ThemeDao.isDatabaseBroken(ThemeDatabase.getInstance(app)));
    }

    @Test
    public void seriesMembersAreFoundThroughTheirFlag() throws Exception {
        ThemeManager2.getInstance().installAptTheme(TestThemes.buildApt(tmp.getRoot(), "day", "Day", "icon").getPath());
        ThemeDatabase db = ThemeDatabase.getInstance(app);
        // The flag is written straight into the Theme table; the lookups below find the theme by
        // that value alone.
        db.execSQL("update Theme set ID_FLAG=? where ID=?", new Object[]{"series#1", "day"});

        List members = ThemeDao.getThemesByFlag("series#1");
        assertEquals(1, members.size());
        assertEquals("day", ((ThemeExtras) members.get(0)).themeId);
        // The theme found by flag reports the flag itself in seriesThemeIds.
        assertEquals("series#1", ThemeDao.findThemeByFlag("series#1").seriesThemeIds);
    }
}
