package com.nd.hilauncherdev.drawer.t9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.nd.hilauncherdev.app.database.AppDatabaseUpgrader;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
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

import java.util.List;

/**
 * T9 search of the drawer's apps: digits match the T9 keys of the titles' letters.
 */
@RunWith(RobolectricTestRunner.class)
public class T9SearchActivityTest {

    /**
     * Each test gets a fresh Robolectric application, so the app context, icon cache and upgrader
     * are set again before the drawer rows are stored.
     */
    @Before
    public void setUp() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        // LauncherApplication sets up this icon cache, which the drawer's app queries use.
        AppContextHolder.setAppCache(new ComponentChangeListener(RuntimeEnvironment.getApplication()));
        DatabaseUpgraderManager.getInstance().setSecondUpgrader(new AppDatabaseUpgrader());
        // The titles are chosen by their keys: Maps is 6-2-7, Mail is 6-2-4 and Notes is 6-6-8.
        // "62" therefore matches two apps and "627" matches one.
        for (String title : new String[] { "Maps", "Mail", "Notes" }) {
            ShortcutInfo info = new ShortcutInfo();
            info.setActivity(new ComponentName("org.example." + title.toLowerCase(), "org.example.Main"));
            info.title = title;
            DrawerAppFinder.addApp(RuntimeEnvironment.getApplication(), info);
        }
    }

    /**
     * Polls at most 100 times, 50 ms apart, so the wait tops out at about 5 seconds. The list is
     * returned even when the size is never reached, so callers assert the size themselves.
     */
    private static List waitForResults(T9Workspace workspace, int size) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            // Search results are posted to the main looper; idling runs them before the size is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            if (workspace.getResults().size() == size) {
                break;
            }
            Thread.sleep(50);
        }
        return workspace.getResults();
    }

    @Test
    public void digitsFindAppAndTapLaunchesIt() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start only fires the intent from host, so the activity is built from that started intent
        // and gets its extras.
        T9SearchActivity.start(host, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        T9SearchActivity activity = Robolectric.buildActivity(T9SearchActivity.class, intent).setup().get();
        T9Workspace workspace = (T9Workspace) activity.findViewById(R.id.root_view);

        workspace.onKeyClick(6);
        workspace.onKeyClick(2);
        workspace.onKeyClick(7);
        assertEquals("627", workspace.getInput());
        List results = waitForResults(workspace, 1);
        assertEquals(1, results.size());
        ShortcutInfo maps = (ShortcutInfo) results.get(0);
        assertEquals("Maps", maps.title.toString());

        // Delete goes back to "62", which both Maps and Mail start with.
        workspace.onKeyClick(12);
        assertEquals(2, waitForResults(workspace, 2).size());

        // Launching must both finish the search and start the app's own component.
        workspace.launch(maps);
        assertTrue(activity.isFinishing());
        assertEquals("org.example.maps", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }
}
