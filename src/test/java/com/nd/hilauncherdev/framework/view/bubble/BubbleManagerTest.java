package com.nd.hilauncherdev.framework.view.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.push.message.PushAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * A push action naming an app puts a bubble over that app's shortcut on the home screen; tapping
 * the shortcut takes the bubble away. The stand-in push client delivers nothing, so the test hands
 * the action to BubbleManager as the push side does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class BubbleManagerTest {

    /**
     * Only direct children are checked, so the bubble must be a child of the shortcut's CellLayout
     * itself.
     */
    private static LauncherBubbleView bubbleIn(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof LauncherBubbleView) {
                return (LauncherBubbleView) layout.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void pushedBubbleShowsOverTheShortcutAndGoesOnTap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // Waits up to 10 s for the dock before the workspace is used.
        for (int i = 0; i < 100 && !launcher.isDockbarShown(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Workspace workspace = (Workspace) launcher.workspace;
        ShortcutInfo info = new ShortcutInfo();
        info.title = "Clock";
        info.itemType = 0;
        // cellX and cellY are left unset and are read back after addItemToScreen has placed the
        // item.
        info.spanX = 1;
        info.spanY = 1;
        info.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example.clock", "com.example.clock.Main"));
        info.componentName = info.intent.getComponent();
        assertTrue(workspace.addItemToScreen(0, null, info));
        CellLayout screen = (CellLayout) workspace.getChildAt(0);
        View shortcut = screen.getChildAtCell(info.cellX, info.cellY);

        PushAction action = new PushAction();
        // The label carries the package name matched against the shortcut's component. The intent
        // becomes the bubble text and the code becomes the count, as the asserts below check.
        action.setLabel("com.example.clock");
        action.setIntent("New");
        action.setCode(3);
        BubbleManager.getInstance().addBubblesFromPush(Collections.singletonList(action));
        // Bubbles are looked for only after refreshBubbles has run.
        BubbleManager.getInstance().refreshBubbles();

        LauncherBubbleView bubble = bubbleIn(screen);
        assertNotNull("bubble over the shortcut's screen", bubble);
        assertEquals("New", bubble.getText().toString());
        assertEquals(3, bubble.getInfo().getCount());

        // The tap goes through the launcher's own click handler, which must detach the bubble from
        // its parent.
        launcher.onClick(shortcut);
        assertNull(bubble.getParent());
        assertNull(bubbleIn(screen));
    }
}
