package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's start: HOME resolves to Launcher, which shows its workspace with the first-run layout and its dock. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class LauncherStartTest {

    @Test
    public void homeStartsLauncherWithWorkspaceItemsAndDock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof LauncherApplication);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(home, 0);
        assertEquals(Launcher.class.getName(), info.activityInfo.name);

        Launcher launcher = Robolectric.buildActivity(Launcher.class, home.setClassName(app, info.activityInfo.name)).setup().get();
        // The model loads on its own thread and binds on the main looper.
        for (int i = 0; i < 100 && !(launcher.isDockbarShown() && workspaceItems(launcher) > 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertSame(launcher, AppContextHolder.getLauncher());
        View workspace = launcher.findViewById(R.id.workspace);
        assertSame(launcher.getWorkspace(), workspace);
        assertEquals(View.VISIBLE, workspace.getVisibility());
        assertTrue("the default layout's items are on the workspace", workspaceItems(launcher) > 0);
        assertTrue("the dock is bound", launcher.isDockbarShown());
    }

    private static int workspaceItems(Launcher launcher) {
        int count = 0;
        for (int i = 0; i < launcher.workspace.getChildCount(); i++) {
            count += ((ViewGroup) launcher.workspace.getChildAt(i)).getChildCount();
        }
        return count;
    }
}
