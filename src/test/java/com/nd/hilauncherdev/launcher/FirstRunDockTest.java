package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.dockbar.DockbarCellLayout;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.EditableIconView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The first-run home screen of a phone with the usual apps: the dock's page opens with the dialer,
 * messages, the drawer button, the browser and the camera, the settings app sits on the first
 * page; a tap on the drawer button opens the drawer, whose apps are drawn at the launcher's icon
 * size. Writes target/first-run-home.png and target/first-run-drawer.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperManagerShadow.class)
public class FirstRunDockTest {

    /**
     * The usual stock apps. The test expects each one in a fixed place in the first-run layout.
     */
    private static final ComponentName DIALER = new ComponentName("com.android.contacts", "com.android.contacts.DialtactsActivity");
    private static final ComponentName MESSAGES = new ComponentName("com.android.mms", "com.android.mms.ui.ConversationList");
    private static final ComponentName BROWSER = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
    private static final ComponentName CAMERA = new ComponentName("com.android.camera", "com.android.camera.Camera");
    private static final ComponentName SETTINGS = new ComponentName("com.android.settings", "com.android.settings.Settings");

    @Test
    public void dockHasTheDrawerButtonWhichOpensTheDrawerWithTheApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        IntentFilter launcherFilter = new IntentFilter(Intent.ACTION_MAIN);
        launcherFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        for (ComponentName each : new ComponentName[] { DIALER, MESSAGES, BROWSER, CAMERA, SETTINGS }) {
            // The label is the class's simple name, for example "DialtactsActivity" for the
            // dialer.
            pm.addActivityIfNotPresent(each).nonLocalizedLabel = each.getClassName().substring(each.getClassName().lastIndexOf('.') + 1);
            // The MAIN/LAUNCHER filter makes each activity a launchable app; one filter object
            // serves all five.
            pm.addIntentFilterForActivity(each, launcherFilter);
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // Waits at most 100 × 50 ms = 5 s for the dock to show and the data to load.
        for (int i = 0; i < 100 && !(launcher.isDockbarShown() && launcher.isDataLoaded()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // the dock shows its main page, cell by cell
        MagicDockbar dock = (MagicDockbar) launcher.dockbar;
        DockbarCellLayout page = (DockbarCellLayout) dock.getChildAt(0);
        // A scroll of 0 means the dock shows its first page.
        assertEquals("the dock opens on its main page", 0, dock.getScrollX());
        Map<Integer, Intent> cells = new HashMap<Integer, Intent>();
        View drawerButton = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            View cell = page.getChildAt(i);
            ShortcutInfo info = (ShortcutInfo) cell.getTag();
            // The dock page is a single row, so cellX is the slot; a missing slot gives null below
            // and fails with an exception instead of an assertion message.
            cells.put(info.cellX, info.intent);
            if ("com.daldato.dxhome.OPEN_DRAWER".equals(info.intent.getAction())) {
                drawerButton = cell;
                assertEquals(2026, info.itemType);
            }
        }
        assertNotNull("the drawer button is in the dock", drawerButton);
        // Expected order of slots 0 to 4: dialer, messages, drawer button, browser, camera.
        assertEquals(DIALER, cells.get(0).getComponent());
        assertEquals(MESSAGES, cells.get(1).getComponent());
        assertEquals("com.daldato.dxhome.OPEN_DRAWER", cells.get(2).getAction());
        assertEquals(BROWSER, cells.get(3).getComponent());
        assertEquals(CAMERA, cells.get(4).getComponent());
        boolean settingsOnHome = false;
        ViewGroup first = (ViewGroup) launcher.workspace.getChildAt(0);
        for (int i = 0; i < first.getChildCount(); i++) {
            Object tag = first.getChildAt(i).getTag();
            // Page children may carry other tags, or shortcuts without an intent.
            settingsOnHome |= tag instanceof ShortcutInfo && ((ShortcutInfo) tag).intent != null
                    && SETTINGS.equals(((ShortcutInfo) tag).intent.getComponent());
        }
        assertTrue("the settings app is on the first page", settingsOnHome);
        // The path is relative to the working directory, and FileOutputStream fails if target/
        // does not exist there.
        draw(launcher, "target/first-run-home.png");

        drawerButton.performClick();
        DrawerMainView drawer = (DrawerMainView) launcher.drawerView;
        // isSearching is true once the drawer is open.
        assertTrue("the drawer is open", drawer.isSearching());
        // the drawer slides in; Robolectric ends a view's animation without calling the view's
        // onAnimationEnd, which the framework's drawing does, so the test calls it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // onAnimationEnd is protected on View, so it is reached through reflection.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(drawer);
        shadowOf(Looper.getMainLooper()).idle();

        // 48 dp in pixels: 48 at density 1.0, 96 at density 2.0.
        int iconSize = Math.round(48 * app.getResources().getDisplayMetrics().density); // a launcher icon, 48dp
        for (ComponentName each : new ComponentName[] { DIALER, SETTINGS }) {
            View icon = findIcon(drawer, each);
            assertNotNull(each + " is in the drawer", icon);
            // At least the icon size; the icon view may be larger than the icon itself.
            assertTrue("drawn at the icon size", icon.getWidth() >= iconSize && icon.getHeight() >= iconSize);
        }
        draw(launcher, "target/first-run-drawer.png");
    }

    private static View findIcon(View view, ComponentName component) {
        // Depth-first search that returns the first icon whose shortcut has the given component.
        if (view instanceof EditableIconView && view.getTag() instanceof ShortcutInfo
                && component.equals(((ShortcutInfo) view.getTag()).componentName)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findIcon(((ViewGroup) view).getChildAt(i), component);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void draw(Launcher launcher, String path) throws Exception {
        View root = launcher.getWindow().getDecorView();
        // The decor view must be laid out, because createBitmap throws for a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this draw produce real pixels for the PNG.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
