package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.dx.personalize.ScreenCheck;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.DrawerDragToHomeTest;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.DrawerNewInstallTest;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.settings.LauncherPreferenceBase;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start: HOME resolves to Launcher, which shows its workspace with the first-run layout and its dock;
 * a later start shows the stored pages, dock and drawer again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class LauncherStartTest {

    @Test
    public void homeStartsLauncherWithWorkspaceItemsAndDock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof LauncherApplication);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.getPackageName());
        // Resolved through the package manager within the app's package, so the manifest must
        // route HOME to Launcher.
        ResolveInfo info = app.getPackageManager().resolveActivity(home, 0);
        assertEquals(Launcher.class.getName(), info.activityInfo.name);

        Launcher launcher = Robolectric.buildActivity(Launcher.class, home.setClassName(app, info.activityInfo.name)).setup().get();
        // The model loads on its own thread and binds on the main looper.
        for (int i = 0; i < 100 && !(launcher.isDockbarShown() && workspaceItems(launcher) > 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // setup() must leave this activity as the holder's launcher.
        assertSame(launcher, AppContextHolder.getLauncher());
        View workspace = launcher.findViewById(R.id.workspace);
        assertSame(launcher.getWorkspace(), workspace);
        assertEquals(View.VISIBLE, workspace.getVisibility());
        assertTrue("the default layout's items are on the workspace", workspaceItems(launcher) > 0);
        assertTrue("the dock is bound", launcher.isDockbarShown());
    }

    @Test
    public void aLaterStartShowsTheStoredPagesDockAndDrawer() throws Exception {
        ComponentName notes = new ComponentName("org.example.notes", "org.example.notes.Main");
        ComponentName maps = new ComponentName("org.example.maps", "org.example.maps.Main");
        inANewProcess();
        Launcher first = DrawerDragToHomeTest.openDrawerWith(notes, maps);
        DrawerMainView drawer = (DrawerMainView) first.drawerView;
        // maps is hidden before the counts are taken, so the second start must keep it out of the
        // drawer.
        drawer.hideApp((ShortcutInfo) DrawerNewInstallTest.findIcon(drawer, maps).getTag());
        // Taken from the first launcher; the second must rebuild the same from storage.
        int pages = first.workspace.getChildCount(), items = workspaceItems(first), docked = DockbarDragTest.docked(first.getDockbar());

        // A new activity with the same intent; the stored preferences and tables stay from the
        // first.
        Launcher second = Robolectric.buildActivity(Launcher.class, first.getIntent()).setup().get();
        for (int i = 0; i < 100 && !(second.isDataLoaded() && second.drawerView != null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ScreenCheck.draw(second.workspace, "later_start_home");
        second.openDrawer(false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(pages, second.workspace.getChildCount());
        assertEquals(items, workspaceItems(second));
        assertEquals(docked, DockbarDragTest.docked(second.getDockbar()));
        assertNotNull("the drawer lists the app", DrawerNewInstallTest.findIcon((View) second.drawerView, notes));
        assertNull("the hidden app stays out", DrawerNewInstallTest.findIcon((View) second.drawerView, maps));
    }

    /** The preferences singletons read this application's file, as in a new process, not an earlier test's. */
    public static void inANewProcess() {
        // With these statics nulled, the next getInstance() builds the singletons anew and reads
        // the file again.
        ReflectionHelpers.setStaticField(LauncherPreferenceBase.class, "instance", null);
        ReflectionHelpers.setStaticField(LauncherPrefs.class, "instance", null); // and its subclass, which reads the same file
        ReflectionHelpers.setStaticField(LauncherPrefs.class, "prefs", null);
    }

    private static int workspaceItems(Launcher launcher) {
        int count = 0;
        // Each workspace child is a page whose children are the items. The cast assumes every page
        // is a ViewGroup.
        for (int i = 0; i < launcher.workspace.getChildCount(); i++) {
            count += ((ViewGroup) launcher.workspace.getChildAt(i)).getChildCount();
        }
        return count;
    }
}
