package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.app.database.AppDatabase;
import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.drawer.item.DrawerFolder;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.info.PandaWidgetInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.EditableIconView;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

/**
 * The long-press menu of an app in the open drawer: "detail" opens the system's app details,
 * "hide" takes the app out of the drawer, "uninstall" asks the system to uninstall it; "hide" on the upgrade
 * folder takes the folder out. On the home screen the wallpaper widget's menu has "style", which
 * opens the wallpaper style screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class, shadows = WallpaperManagerShadow.class)
public class ShortcutMenuDrawerTest {

    /**
     * The app each drawer test installs and long-presses.
     */
    private static final ComponentName NOTES = new ComponentName("org.example.notes", "org.example.notes.Main");

    private Launcher launcher;

    // ---------------------------------------------------------------- drawer apps

    @Test
    public void detailFromTheDrawerMenuOpensTheAppsDetails() throws Exception {
        View menu = longPressInDrawer(NOTES);
        // A drawer app's menu has no delete. Hide is shown because openDrawerWith turns the hide
        // item on.
        assertEquals(View.GONE, menu.findViewById(R.id.popup_delete).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.popup_hide).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.popup_uninstall).getVisibility());
        View detail = menu.findViewById(R.id.popup_detail);
        assertEquals(View.VISIBLE, detail.getVisibility());
        detail.performClick();

        Intent started = shadowOf(launcher).getNextStartedActivity();
        // The system's app-details screen for the pressed app's package.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.getAction());
        assertEquals("package:org.example.notes", started.getDataString());
    }

    @Test
    public void hideFromTheDrawerMenuTakesTheAppOutOfTheDrawer() throws Exception {
        View hide = longPressInDrawer(NOTES).findViewById(R.id.popup_hide);
        assertEquals(View.VISIBLE, hide.getVisibility());
        // Clears running animations before the hide, so the second idled afterwards covers what
        // the hide starts.
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
        hide.performClick();
        // One second of looper time lets the hide's removal finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse("the app left the drawer", inDrawer(NOTES));
        assertTrue("no uninstall dialog", ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void uninstallFromTheDrawerMenuAsksTheSystemToUninstallTheApp() throws Exception {
        longPressInDrawer(NOTES).findViewById(R.id.popup_uninstall).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        assertEquals("package:org.example.notes", started.getDataString());
    }

    @Test
    public void hideFromTheUpgradeFolderMenuTakesTheFolderOutOfTheDrawer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the upgrade folder's row as the database upgrade adds it (type 1, sub type 6)
        ContentValues values = new ContentValues();
        // Empty package and class: this row is a folder, not an app.
        values.put("pck", "");
        values.put("cls", "");
        values.put("tit", app.getString(R.string.folder_drawer_update));
        values.put("pos", 0);
        values.put("con", 0);
        values.put("type", 1);
        values.put("sub_type", 6);
        AppDatabase db = AppDatabase.getInstance(app);
        // The row id is kept to find this folder in the drawer's list.
        long id = db.add("AppTable", values);
        // Closed before the launcher starts and reads the table.
        db.close();
        openDrawerWith(NOTES);
        DrawerFolder folder = null;
        for (Object item : ((DrawerMainView) launcher.drawerView).getAppList().getItems()) {
            if (item instanceof DrawerFolder && ((DrawerFolder) item).id == id) {
                folder = (DrawerFolder) item;
            }
        }
        assertNotNull("the upgrade folder is in the drawer", folder);
        // findTagged compares tags by identity, so the view must carry this very DrawerFolder
        // object.
        View hide = longPress(findTagged((View) launcher.drawerView, folder)).findViewById(R.id.popup_hide);
        assertEquals(View.VISIBLE, hide.getVisibility());
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
        hide.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        for (Object item : ((DrawerMainView) launcher.drawerView).getAppList().getItems()) {
            // No item with the row's id may remain.
            assertFalse("the folder left the drawer", item instanceof DrawerFolder && ((DrawerFolder) item).id == id);
        }
    }

    // ---------------------------------------------------------------- widgets

    @Test
    public void styleFromTheWallpaperWidgetMenuOpensTheStyleScreen() throws Exception {
        startLauncher();
        // Up to 200 passes of 25 ms (about 5 s) until the dock is shown.
        for (int i = 0; i < 200 && !launcher.isDockbarShown(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int screen = launcher.workspace.getCurrentScreen();
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(screen);
        // Emptied so that cell (0,0) is free for the widget.
        page.removeAllViews();
        PandaWidgetInfo widget = new PandaWidgetInfo();
        widget.itemType = 2025;
        widget.container = -100L;
        widget.screen = screen;
        widget.cellX = widget.cellY = 0;
        // 1×1, matching the span passed to addInScreen below.
        widget.spanX = widget.spanY = 1;
        widget.widgetName = "widget_wallpaper_1x1";
        // the widget's view from the launcher's table of built-in widgets (the favorites loader and
        // Workspace.createItemView don't take type 2025 yet)
        View view = LauncherWidgetHelper.createWidgetView(widget, launcher);
        launcher.workspace.addInScreen(view, screen, 0, 0, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The widget must now occupy cell (0,0).
        assertNotNull(page.getChildAtCell(0, 0));

        Rect hit = new Rect();
        view.getHitRect(hit);
        long now = SystemClock.uptimeMillis();
        // A down at the widget's centre reaches the page before the long click, as a finger's
        // touch would.
        page.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, hit.centerX(), hit.centerY(), 0));
        assertTrue(launcher.onLongClick(view));
        // Lifting in place ends the drag without a move, after which the menu is showing.
        liftInPlace(view);
        // Empties the started queue, so the next started activity is the one from style.
        drainStarted();
        View style = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_style);
        assertEquals(View.VISIBLE, style.getVisibility());
        style.performClick();

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.nd.hilauncherdev.wallpaper.swapwallpaper.WallpaperStyleActivity",
                started.getComponent().getClassName());
    }

    // ---------------------------------------------------------------- helpers

    private void startLauncher() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
    }

    /** Starts the launcher with the app installed and in the drawer's table (as after the first start), opens the drawer, long-presses the app there, lifts the finger and returns the menu. */
    private View longPressInDrawer(ComponentName component) throws Exception {
        return longPress(openDrawerWith(component));
    }

    private EditableIconView openDrawerWith(ComponentName component) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The menu's hide item is on once the user has hidden an app through the app chooser (AppChooseDialogActivity).
        com.nd.hilauncherdev.kitset.config.LauncherPrefs.getInstance().setHideItemInShortcutMenu(true);
        ScreenPictures.bindDownloadService();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The label is the package name, the same as the drawer row's title.
        pm.addActivityIfNotPresent(component).nonLocalizedLabel = component.getPackageName();
        // MAIN with CATEGORY_LAUNCHER makes the activity a launchable app.
        pm.addIntentFilterForActivity(component, filter);
        ShortcutInfo row = new ShortcutInfo();
        row.setActivity(component);
        row.title = component.getPackageName();
        // The row goes into the drawer's table before the start, so the first load finds it.
        row.id = DrawerAppFinder.addApp(app, row);
        startLauncher();
        EditableIconView icon = null;
        // Up to 100 passes, each sleeping 100 ms and idling 100 ms of looper time. The drawer is
        // opened again on each pass, but only once data are loaded and no search is running.
        for (int i = 0; i < 100 && icon == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (launcher.drawerView != null && launcher.isDataLoaded() && !launcher.drawerView.isSearching()) {
                launcher.openDrawer(false);
            }
            if (launcher.drawerView != null) {
                icon = findIcon((View) launcher.drawerView, component);
            }
        }
        assertNotNull("the app is in the open drawer", icon);
        return icon;
    }

    /** Long-presses the item, lifts the finger in place and returns the item's menu. */
    private View longPress(View item) {
        assertTrue(item.performLongClick());
        liftInPlace(item);
        drainStarted();
        // The drop popup is the menu. It must be open before the latest popup window is read as
        // the menu.
        assertTrue(launcher.getDragController().getDropPopup().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private void liftInPlace(View view) {
        DragController drag = launcher.getDragController();
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        long now = SystemClock.uptimeMillis();
        // ACTION_UP at the view's centre on screen, so nothing is dragged.
        drag.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                xy[0] + view.getWidth() / 2f, xy[1] + view.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void drainStarted() {
        // Each call removes one started intent; the loop ends when the queue is empty.
        while (shadowOf(launcher).getNextStartedActivity() != null) {
            // drops what the launcher started on its own while starting up
        }
    }

    private boolean inDrawer(ComponentName component) {
        for (Object item : ((DrawerMainView) launcher.drawerView).getAppList().getItems()) {
            if (item instanceof ShortcutInfo && component.equals(((ShortcutInfo) item).componentName)) {
                return true;
            }
        }
        return false;
    }

    private static View findTagged(View view, Object tag) {
        // Identity, not equals(): only the very object passed in matches.
        if (view.getTag() == tag) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTagged(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static EditableIconView findIcon(View view, ComponentName component) {
        // Matches by the tag's componentName, so an icon of another app with the same label does
        // not count.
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
