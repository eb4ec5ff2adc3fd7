package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.nd.hilauncherdev.app.DxDataMigratorTest;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.widget.wallpaper.WallpaperWidget1x1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The old home's one-key wallpaper entry, migrated at the first start into a favorites row of the
 * built-in widget type 2025, shows on its page as the wallpaper widget; a copy in the old dock
 * leaves the dock bound without it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class BuiltInWidgetRowsTest {

    @Test
    public void migratedOneKeyWallpaperShowsAsItsWidgetOnItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two rows for the same 'wallpaper' entry. The first sits on the workspace and matches the
        // asserts below: page 1, cell (3,0), 1x1. The second sits in the dock. The last string is
        // the entry's row, naming OneKeyChangeWallpaperActivity.
        DxDataMigratorTest.oldHome(app, new String[] {
                "(1, 3, 0, 1, 1, 'cell1', 'Wallpaper', 'wallpaper', 'workspace', 0, 0, 0)",
                "(0, 0, 0, 1, 1, 'cell2', 'Wallpaper', 'wallpaper', 'workspace_dockbar', 0, 0, 0)" },
                "('wallpaper', 'Wallpaper', 0, 0, '',"
                + " 'com.daldato.dxhome/com.daldato.dxhot.activity.OneKeyChangeWallpaperActivity', '', 0, '')");

        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        View view = null;
        // Polls for up to 5 s until the dock is shown and page 1 holds a view at (3,0). Page 1 may
        // not exist yet, hence the null check.
        for (int i = 0; i < 100 && !(launcher.isDockbarShown() && view != null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            CellLayout page = (CellLayout) launcher.workspace.getChildAt(1);
            view = page == null ? null : page.getChildAtCell(3, 0);
        }

        // instanceof is false for null, so a missing view fails here instead of throwing below.
        assertTrue("the wallpaper widget is on page 1", view instanceof WallpaperWidget1x1);
        ItemInfo item = (ItemInfo) view.getTag();
        assertEquals(2025, item.itemType);
        assertEquals(1, item.screen);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
        assertEquals(3, lp.cellX);
        assertEquals(1, lp.spanX);
        assertEquals(1, lp.spanY);
        // The dock copy of the entry must not keep the dock from binding.
        assertTrue("the dock is bound", launcher.isDockbarShown());
    }
}
