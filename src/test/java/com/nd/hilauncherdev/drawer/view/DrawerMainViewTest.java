package com.nd.hilauncherdev.drawer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hilauncherdev.app.database.AppDatabaseUpgrader;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.ComponentChangeListener;
import com.nd.hilauncherdev.launcher.support.DatabaseUpgraderManager;
import com.wallpaper.locker.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer as the launcher sets it up (layout drawer_main): the loaded apps wait until the drawer
 * opens, then fill its app page; an uninstalled package leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerMainViewTest {

    private DrawerMainView drawer;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The drawer reads the app context, app cache and database upgrader through these holders,
        // so they are set before inflation.
        AppContextHolder.setContext(app);
        AppContextHolder.setAppCache(new ComponentChangeListener(app));
        DatabaseUpgraderManager.getInstance().setSecondUpgrader(new AppDatabaseUpgrader());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout dragLayer = new FrameLayout(activity);
        // Inflated under a FrameLayout parent so that the layout's params apply. The drawer is
        // then found by its id inside that parent.
        View.inflate(activity, R.layout.drawer_main, dragLayer);
        drawer = (DrawerMainView) dragLayer.findViewById(R.id.launcher_drawer);
    }

    private static ShortcutInfo app(String title) {
        ShortcutInfo info = new ShortcutInfo();
        info.setActivity(new ComponentName("org.example." + title.toLowerCase(), "org.example.Main"));
        info.title = title;
        return info;
    }

    @Test
    public void loadedAppsShowWhenTheDrawerOpensAndAnUninstalledPackageLeaves() {
        List items = new ArrayList();
        items.add(app("Maps"));
        items.add(app("Mail"));
        items.add(app("Notes"));
        // On a closed drawer the list is only kept: the app page stays empty and isSearching stays
        // false.
        drawer.setItems(items);
        assertFalse(drawer.isSearching());
        assertEquals(0, drawer.getAppList().getItems().size());

        // Full progress opens the drawer. Only then do the kept apps reach the app page, all 3 of
        // them.
        drawer.setScrollProgress(1.0f, false);
        assertTrue(drawer.isSearching());
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals(3, drawer.getAppList().getItems().size());

        // Filtering by a package removes only that package's app, and the other apps keep their
        // order.
        drawer.filterBy("org.example.mail");
        List left = drawer.getAppList().getItems();
        assertEquals(2, left.size());
        assertEquals("Maps", ((ShortcutInfo) left.get(0)).title.toString());
        assertEquals("Notes", ((ShortcutInfo) left.get(1)).title.toString());
    }
}
