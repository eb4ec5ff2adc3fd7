package com.nd.hilauncherdev.drawer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.app.database.AppDatabase;
import com.nd.hilauncherdev.drawer.hideapp.DrawerAppManager;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.EditableIconView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * An app installed while the launcher runs comes into the open drawer marked as new; opening it
 * from the drawer launches it and clears the mark. A tap starts a drawer entry once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class DrawerNewInstallTest {

    @Test
    public void anAppInstalledAfterStartIsMarkedNewUntilOpened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScreenPictures.bindDownloadService();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(app, Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // The model loads on its own thread. The sleep lets it run, idling runs its posts, and the
        // drawer is opened once data is in, because apps only fill an open drawer. This allows at
        // most 100 rounds of 100 ms.
        for (int i = 0; i < 100 && !drawerShowsApps(launcher); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            if (launcher.drawerView != null && launcher.isDataLoaded() && !launcher.drawerView.isSearching()) {
                launcher.openDrawer(false);
            }
        }
        DrawerMainView drawer = (DrawerMainView) launcher.drawerView;

        ComponentName maps = new ComponentName("org.example.maps", "org.example.maps.Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // The app is added after launch. An activity with a MAIN/LAUNCHER filter is what the
        // drawer lists.
        pm.addActivityIfNotPresent(maps).nonLocalizedLabel = "Maps";
        IntentFilter launcherFilter = new IntentFilter(Intent.ACTION_MAIN);
        launcherFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(maps, launcherFilter);
        // Only this install broadcast tells the running launcher about the new package.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.maps")));

        EditableIconView icon = null;
        // At most 50 steps of 100 ms on the main looper, giving the broadcast time to be handled
        // and the icon time to appear.
        for (int i = 0; i < 50 && icon == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            icon = findIcon(drawer, maps);
        }
        assertNotNull("the new app is in the open drawer", icon);
        assertTrue(DrawerAppManager.getInstance().isNewInstalled(maps.getPackageName(), maps.getClassName()));
        // The mark is a private field of the icon, so it is read by reflection.
        assertTrue("its icon shows the new mark", (Boolean) ReflectionHelpers.getField(icon, "showNewFlag"));

        // Drops activities started during launch, so the next started activity is the one the tap
        // started.
        shadowOf(launcher).clearNextStartedActivities();
        icon.performClick();

        assertFalse((Boolean) ReflectionHelpers.getField(icon, "showNewFlag"));
        assertFalse(DrawerAppManager.getInstance().isNewInstalled(maps.getPackageName(), maps.getClassName()));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull("the app was opened", started);
        assertEquals(maps, started.getComponent());
    }

    /** An app starts once, a web app opens once, the Running live folder opens and starts nothing. */
    @Test
    public void aTapStartsTheEntryOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName maps = new ComponentName("org.example.maps", "org.example.maps.Main");
        // The second launcher is the one used below, because it shows the default entries tapped
        // later: the web app and Running.
        DrawerDragToHomeTest.openDrawerWith(maps);
        Launcher launcher = DrawerDragToHomeTest.openDrawerWith(maps); // the next start shows the default entries
        View drawer = (View) launcher.drawerView;
        shadowOf(launcher).clearNextStartedActivities();

        findIcon(drawer, maps).performClick();
        assertEquals(maps, shadowOf(launcher).getNextStartedActivity().getComponent());
        // A second started activity would mean one click was handled twice.
        assertNull("the app starts once", shadowOf(launcher).getNextStartedActivity());
        // The tap also counts one use in AppTable, which the sort by use reads.
        try (Cursor used = AppDatabase.getInstance(app).query("select used from AppTable where pck = ?", new String[] { maps.getPackageName() })) {
            assertTrue(used.moveToFirst());
            assertEquals("counted for the sort by use", 1, used.getInt(0));
        }
        // A web entry starts an intent carrying the web client action instead of its own
        // component.
        findIcon(drawer, new ComponentName(app, "com.dxweb.c01125d1.aitaobao")).performClick();
        assertEquals("com.daldato.dxhome.WEB_APP_CLIENT", shadowOf(launcher).getNextStartedActivity().getAction());
        assertNull("the web app opens once", shadowOf(launcher).getNextStartedActivity());
        // The Running live folder opens the folder view and starts no activity.
        findIcon(drawer, new ComponentName(app, "often_used_live_folder")).performClick();
        assertNull("Running starts nothing", shadowOf(launcher).getNextStartedActivity());
        assertTrue("Running opens", launcher.getFolderView().isOpened());
    }

    /**
     * True once the drawer is open and its app page holds at least one app.
     */
    static boolean drawerShowsApps(Launcher launcher) {
        return launcher.drawerView != null && launcher.drawerView.isSearching()
                && ((DrawerMainView) launcher.drawerView).getAppList().getItems().size() > 0;
    }

    /**
     * Depth-first search of the view tree for an icon whose shortcut has this component. It
     * returns the first match, or null when there is none. The component must not be null.
     */
    public static EditableIconView findIcon(View view, ComponentName component) {
        if (view instanceof EditableIconView && view.getTag() instanceof ShortcutInfo
                && component.equals(((ShortcutInfo) view.getTag()).componentName)) {
            return (EditableIconView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditableIconView found = findIcon(((ViewGroup) view).getChildAt(i), component);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
