package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The home screen's pages: the HOME key brings back the default page; a tap on an app icon starts that app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class HomeScreenTest {

    private final Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
            .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());

    @Test
    public void homeKeyReturnsToTheDefaultPage() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, home).setup();
        Workspace workspace = (Workspace) controller.get().workspace;
        int other = workspace.getDefaultScreen() == 0 ? 1 : 0;
        workspace.setCurrentScreen(other);
        assertEquals(other, workspace.getTargetScreen());

        controller.newIntent(new Intent(home));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(workspace.getDefaultScreen(), workspace.getTargetScreen());
    }

    @Test
    public void tapOnAnAppIconStartsTheApp() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        Workspace workspace = (Workspace) launcher.workspace;
        ShortcutInfo info = new ShortcutInfo();
        info.title = "Clock";
        info.spanX = 1;
        info.spanY = 1;
        info.setActivity(new ComponentName("com.example.clock", "com.example.clock.Main"));
        assertTrue(workspace.addItemToScreen(0, null, info));
        View icon = ((CellLayout) workspace.getChildAt(0)).getChildAtCell(info.cellX, info.cellY);

        icon.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull("the tap started an activity", started);
        assertEquals(info.componentName, started.getComponent());
    }
}
