package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;

import com.baidu.dx.personalize.ScreenCheck;
import com.nd.hilauncherdev.drawer.widget.WidgetItem;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidePosition;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;
import com.nd.hilauncherdev.launcher.edit.LauncherEditView;
import com.nd.hilauncherdev.launcher.edit.PickShortcutActivity;
import com.nd.hilauncherdev.kitset.util.ImageDownloader;
import com.nd.hilauncherdev.launcher.edit.item.EditIndexedItem;
import com.nd.hilauncherdev.launcher.edit.item.EditModeAddItem;
import com.nd.hilauncherdev.launcher.edit.item.EditShowMoreItem;
import com.nd.hilauncherdev.launcher.edit.item.EditWallpaperItem;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.LauncherUris;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.view.LauncherAppWidgetHostView;
import com.nd.hilauncherdev.launcher.screens.preview.PreviewController;
import com.nd.hilauncherdev.launcher.screens.preview.PreviewScreenInfo;
import com.nd.hilauncherdev.launcher.screens.preview.PreviewWorkspace;
import com.nd.hilauncherdev.menu.LauncherMenuScreen;
import com.nd.hilauncherdev.progress.ActionProgressDialog;
import com.nd.hilauncherdev.settings.HomeSettingsActivity;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.nd.hilauncherdev.wallpaper.WallpaperChangeService;
import com.wallpaper.locker.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's menu: "add" opens the edit panel, whose tabs (add, wallpaper, theme, effects)
 * each fill its item pages; "screens" opens the screen preview with one cell per page and an add
 * cell, where a page's home button makes it the home page (also for the next start). A tapped effect becomes the screen
 * effect, a tapped image goes to the wallpaper service, a tapped theme is applied; "system
 * shortcut" opens the shortcut makers, a tapped system widget is hosted on the current page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class, shadows = WallpaperManagerShadow.class)
public class LauncherMenuPanelsTest {

    /**
     * Waits up to 200 times 25 ms, about 5 s, for the dock, then fails if it still does not show.
     */
    private Launcher startLauncher() throws InterruptedException {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        for (int i = 0; i < 200 && !launcher.isDockbarShown(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(launcher.isDockbarShown());
        return launcher;
    }

    /**
     * Counts only the panel's first page of items.
     */
    private static int items(CommonSlidingView view) {
        return ((SlidingPage) view.getPages().get(0)).getItems().size();
    }

    @Test
    public void menuAddOpensTheEditPanelAndItsTabs() throws Exception {
        Launcher launcher = startLauncher();
        // Menu entry 0 is "add", which opens the edit panel and hides the dock.
        new LauncherMenuScreen(launcher).onItemClick(null, 0);

        LauncherEditView edit = launcher.editView;
        assertNotNull(edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals(View.GONE, launcher.dockbar.getVisibility());
        CommonSlidingView pages = (CommonSlidingView) edit.findViewById(R.id.launcher_edit_sliding_view);
        // Each tab must become checked and fill the page with at least one item.
        int[] tabs = { R.id.launcher_edit_wallpaper_btn, R.id.launcher_edit_theme_btn, R.id.launcher_edit_effect_btn,
                R.id.launcher_edit_add_btn };
        for (int id : tabs) {
            CheckedTextView tab = (CheckedTextView) edit.findViewById(id);
            tab.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(tab.isChecked());
            assertTrue("items in tab " + edit.getResources().getResourceEntryName(id), items(pages) > 0);
        }
    }

    /** Menu key → Settings, then Back to the home screen: the dock row, hidden while the menu shows, is shown again with its page light. */
    @Test
    public void dockRowIsBackAfterTheMenusSettingsEntry() throws Exception {
        Launcher launcher = startLauncher();
        View dockRow = launcher.findViewById(R.id.lightbar_container);
        launcher.openOptionsMenu(); // what the menu key does
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the dock makes room for the menu", View.GONE, dockRow.getVisibility());
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView().findViewById(R.id.dataView)).getChildAt(4).performClick(); // Settings
        Robolectric.buildActivity(HomeSettingsActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ScreenCheck.draw(launcher.getWindow().getDecorView(), "home_after_menu_settings");
        assertEquals(View.VISIBLE, dockRow.getVisibility());
        assertTrue("the page light shows", launcher.lightBar.isShown());
    }

    /**
     * Depth first with a parent before its children, so the list follows the view tree's order.
     */
    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    @Test
    public void menuScreensShowsThePreviewWhereTheHomePageIsSet() throws Exception {
        Launcher launcher = startLauncher();
        // With at least two pages there is a last page to choose; the assert below needs it not to
        // be the home page already.
        if (launcher.workspace.getChildCount() < 2) {
            launcher.workspace.addScreen();
        }
        // Menu entry 1 is "screens", which opens the preview.
        new LauncherMenuScreen(launcher).onItemClick(null, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(launcher.getPreviewManager().isShowing());
        PreviewWorkspace preview = (PreviewWorkspace) launcher.getDragLayer().findViewById(R.id.sliding_view);
        assertEquals(View.VISIBLE, preview.getVisibility());
        int pages = launcher.workspace.getChildCount();
        // One cell per page plus the add cell.
        assertEquals(pages + 1, items(preview));
        assertFalse(launcher.isWorkspaceVisible());

        List<View> homeButtons = new ArrayList<View>();
        collect(preview, R.id.home_btn, homeButtons);
        assertTrue(launcher.workspace.getDefaultScreen() != pages - 1);
        // Index pages - 1 is the last page's button, since collect() follows the tree order and
        // the add cell comes last.
        homeButtons.get(pages - 1).performClick(); // the cells come in page order, the add cell last
        assertEquals(pages - 1, launcher.workspace.getDefaultScreen());
    }

    @Test
    public void theHomePageChosenInThePreviewIsKeptForTheNextStart() throws Exception {
        LauncherStartTest.inANewProcess();
        Launcher launcher = startLauncher();
        new LauncherMenuScreen(launcher).onItemClick(null, 1);
        shadowOf(Looper.getMainLooper()).idle();
        PreviewWorkspace preview = (PreviewWorkspace) launcher.getDragLayer().findViewById(R.id.sliding_view);
        assertTrue(launcher.workspace.getDefaultScreen() != 1);
        // Index 1 is the second page; indexes start at 0.
        cells(preview).get(1).findViewById(R.id.home_btn).performClick(); // page 2

        // A second launcher must read the chosen home page back from storage and open on it, with
        // the same number of pages.
        Launcher next = startLauncher();
        assertEquals("the next start opens on page 2", 1, next.workspace.getCurrentScreen());
        assertEquals(launcher.workspace.getChildCount(), next.workspace.getChildCount());
    }

    private static List<View> cells(View preview) {
        List<View> out = new ArrayList<View>();
        cellsOf(preview, out);
        return out;
    }

    /**
     * Stops at a cell, so tagged views nested inside a cell are not counted again.
     */
    private static void cellsOf(View view, List<View> out) {
        if (view.getTag() instanceof PreviewScreenInfo) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cellsOf(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Reads the page index stored in the item's row; fails if the row is missing and always closes
     * the cursor.
     */
    private static int storedScreen(Launcher launcher, ItemInfo info) {
        Cursor c = launcher.getContentResolver().query(LauncherUris.getFavoritesUri(), new String[] { "screen" },
                "_id=?", new String[] { String.valueOf(info.id) }, null);
        try {
            assertTrue(c.moveToFirst());
            return c.getInt(0);
        } finally {
            c.close();
        }
    }

    @Test
    public void previewAddsDeletesAndMovesScreens() throws Exception {
        Launcher launcher = startLauncher();
        Workspace workspace = (Workspace) launcher.workspace;
        if (workspace.getChildCount() < 2) {
            // Ensures at least two pages, so the first page can be moved to the second slot.
            workspace.getDragHelper().addScreen();
        }
        int pages = workspace.getChildCount();
        new LauncherMenuScreen(launcher).onItemClick(null, 1);
        shadowOf(Looper.getMainLooper()).idle();
        PreviewController controller = launcher.getPreviewManager();
        PreviewWorkspace preview = (PreviewWorkspace) launcher.getDragLayer().findViewById(R.id.sliding_view);

        List<View> cells = cells(preview);
        // The add cell sits after the page cells, at index pages.
        controller.onItemClick(cells.get(pages), pages, 0, 0, preview.getPageAt(0)); // the add cell
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pages + 1, workspace.getChildCount());
        // Both the workspace's page count and the stored screen count must change.
        assertEquals(pages + 1, DataChangeNotifier.getScreenCount(launcher));

        // Deletes the page just added; it holds nothing.
        cells(preview).get(pages).findViewById(R.id.del_btn).performClick(); // the new, empty page
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pages, workspace.getChildCount());
        assertEquals(pages, DataChangeNotifier.getScreenCount(launcher));

        // Drag the first cell to the second slot and let go there.
        ShortcutInfo item = new ShortcutInfo();
        item.title = "Clock";
        item.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example.clock", "com.example.clock.Main"));
        // An item on page 0 lets the move be checked in its favorites row.
        assertTrue(workspace.addItemToScreen(0, null, item));
        CellLayout first = (CellLayout) workspace.getChildAt(0);
        // The home page before the move; the assert at the end checks that it followed its page.
        int home = workspace.getHomeScreen();
        View cell = cells(preview).get(0);
        // The long click must return false and still start the drag that the up event below ends.
        assertFalse(controller.onItemLongClick(cell, 0, 0, 0, preview.getPageAt(0)));
        ((SlidePosition) cell.getTag(R.id.common_view_holder)).startIndex = 1; // the slot it was dragged to
        int[] at = new int[2];
        preview.getLocationOnScreen(at);
        // Let go at the preview's centre, in screen coordinates.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0] + preview.getWidth() / 2f, at[1] + preview.getHeight() / 2f, 0);
        launcher.getDragController().onTouchEvent(up); // let go over the preview
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The page object itself moves to slot 1, and its item's screen changes both in memory and
        // in its row.
        assertTrue(first == workspace.getChildAt(1));
        assertEquals(1, item.screen);
        assertEquals(1, storedScreen(launcher, item));
        // Home follows its page when the first two swap: 0 becomes 1, 1 becomes 0, e.g. 3 stays 3.
        assertEquals(home == 0 ? 1 : home == 1 ? 0 : home, workspace.getHomeScreen());
    }

    @Test
    public void editPanelPlacesATappedItemOnTheCurrentPage() throws Exception {
        Launcher launcher = startLauncher();
        new LauncherMenuScreen(launcher).onItemClick(null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        LauncherEditView edit = launcher.editView;
        CommonSlidingView pages = (CommonSlidingView) edit.findViewById(R.id.launcher_edit_sliding_view);
        ((CheckedTextView) edit.findViewById(R.id.launcher_edit_add_btn)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SlidingPage page = (SlidingPage) pages.getPages().get(0);
        // Stays -1 if no item matches; the loop does not stop, so the last match wins.
        int position = -1;
        for (int i = 0; i < page.getItems().size(); i++) {
            Object item = page.getItems().get(i);
            if (item instanceof EditModeAddItem && ((EditModeAddItem) item).type == 5) { // recently installed
                position = i;
            }
        }
        assertTrue(position >= 0);
        int screen = launcher.workspace.getCurrentScreen();
        CellLayout current = (CellLayout) launcher.workspace.getChildAt(screen);
        int before = current.getChildCount();

        edit.onItemClick(pages, position, 0, 0, page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(before + 1, current.getChildCount());
        // The placed item is appended, so it is the child at the old count, and its row must name
        // the current page.
        ItemInfo placed = (ItemInfo) current.getChildAt(before).getTag();
        assertEquals(screen, storedScreen(launcher, placed));
    }

    /**
     * -1 and null mean there is nothing to restore or delete after the test.
     */
    private int savedEffect = -1;
    private File wallpaperFile;

    @After
    public void restoreEffectAndWallpapers() {
        if (savedEffect != -1) {
            LauncherSettings.getInstance2().setScreenEffects(savedEffect);
        }
        if (wallpaperFile != null) {
            wallpaperFile.delete();
        }
    }

    /** Opens the edit panel from the menu, switches to the tab and returns the position of the first item the filter takes. */
    private int openTab(Launcher launcher, int tab, Class<?> type, java.util.function.Predicate<Object> filter) {
        new LauncherMenuScreen(launcher).onItemClick(null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        LauncherEditView edit = launcher.editView;
        ((CheckedTextView) edit.findViewById(tab)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return openedItem(launcher, type, filter);
    }

    private static void tapItem(Launcher launcher, int position) {
        CommonSlidingView pages = (CommonSlidingView) launcher.editView.findViewById(R.id.launcher_edit_sliding_view);
        SlidingPage page = (SlidingPage) pages.getPages().get(0);
        launcher.editView.onItemClick(pages, position, 0, 0, page);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void effectTabItemBecomesTheScreenEffect() throws Exception {
        Launcher launcher = startLauncher();
        savedEffect = LauncherSettings.getInstance2().getScreenEffects();
        final int current = savedEffect;
        int position = openTab(launcher, R.id.launcher_edit_effect_btn, EditIndexedItem.class,
                item -> ((EditIndexedItem) item).type != current && ((EditIndexedItem) item).type > 1);
        SlidingPage page = (SlidingPage) ((CommonSlidingView) launcher.editView
                .findViewById(R.id.launcher_edit_sliding_view)).getPages().get(0);
        int chosen = ((EditIndexedItem) page.getItems().get(position)).type;

        tapItem(launcher, position);

        assertEquals(chosen, LauncherSettings.getInstance2().getScreenEffects());
    }

    @Test
    public void wallpaperTabImageIsHandedToTheWallpaperService() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Launcher launcher = startLauncher();
        wallpaperFile = new File(ImageDownloader.getImagesDir(), "audit_wall.jpg");
        wallpaperFile.getParentFile().mkdirs();
        java.nio.file.Files.write(wallpaperFile.toPath(), new byte[] { 1, 2, 3 });
        // The canonical path is used because the item's path is compared with equals.
        final String path = wallpaperFile.getCanonicalPath();
        int position = openTab(launcher, R.id.launcher_edit_wallpaper_btn, EditWallpaperItem.class,
                item -> path.equals(((EditWallpaperItem) item).path));

        tapItem(launcher, position);

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Other services may start as well; skips to the one given this image's path, or null if
        // there is none.
        while (service != null && !path.equals(service.getStringExtra("path"))) {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull("the wallpaper service was given the image", service);
        assertEquals(WallpaperChangeService.class.getName(), service.getComponent().getClassName());
        assertEquals(2, service.getIntExtra("command", -1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void themeTabThemeIsAppliedBehindItsProgressDialog() throws Exception {
        Launcher launcher = startLauncher();
        int position = openTab(launcher, R.id.launcher_edit_theme_btn, EditShowMoreItem.class,
                item -> ((EditShowMoreItem) item).type == 0 && "0".equals(((EditShowMoreItem) item).themeId));

        tapItem(launcher, position);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ActionProgressDialog);
        // shown; the apply's worker may already have closed it
        assertTrue(ShadowDialog.getShownDialogs().contains(dialog));
        java.lang.reflect.Field worker = ActionProgressDialog.class.getDeclaredField("worker");
        worker.setAccessible(true);
        ((Thread) worker.get(dialog)).join(30000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the dialog closes once the theme is applied", dialog.isShowing());
    }

    @Test
    public void systemShortcutOpensTheShortcutMakerList() throws Exception {
        Launcher launcher = startLauncher();
        int position = openTab(launcher, R.id.launcher_edit_add_btn, EditModeAddItem.class,
                item -> ((EditModeAddItem) item).type == 4);
        // Drops what the launcher started before the tap, so the next started activity is the
        // tap's.
        while (shadowOf(launcher).getNextStartedActivity() != null) {
            // drops what the launcher started on its own while starting up
        }

        tapItem(launcher, position);

        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(PickShortcutActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);
    }

    /** The position of the first item of the panel's current page that the filter takes. */
    private static int openedItem(Launcher launcher, Class<?> type, java.util.function.Predicate<Object> filter) {
        CommonSlidingView pages = (CommonSlidingView) launcher.editView.findViewById(R.id.launcher_edit_sliding_view);
        List<?> items = ((SlidingPage) pages.getPages().get(0)).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (type.isInstance(items.get(i)) && filter.test(items.get(i))) {
                return i;
            }
        }
        throw new AssertionError("no such item in the panel");
    }

    @Test
    public void systemWidgetsPlaceTheTappedWidgetInTheWidgetHost() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo pkg = new android.content.pm.PackageInfo();
        pkg.packageName = "com.example.clock";
        pkg.applicationInfo = new android.content.pm.ApplicationInfo();
        pkg.applicationInfo.packageName = pkg.packageName;
        shadowOf(app.getPackageManager()).installPackage(pkg);
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName(pkg.packageName, "com.example.clock.ClockWidget");
        provider.label = "Clock";
        provider.minWidth = provider.minHeight = 100;
        provider.icon = android.R.drawable.sym_def_app_icon;
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        shadowOf(widgets).addInstalledProvider(provider);
        // Unlike the bind-screen test, binding is allowed here, so the widget is placed with no
        // screen started.
        shadowOf(widgets).setAllowedToBindAppWidgets(true);
        Launcher launcher = startLauncher();
        int position = openTab(launcher, R.id.launcher_edit_add_btn, EditModeAddItem.class,
                item -> ((EditModeAddItem) item).type == 2);
        tapItem(launcher, position); // "system widgets": one entry per providing app
        tapItem(launcher, openedItem(launcher, WidgetItem.class, item -> ((WidgetItem) item).getType() == 1006));
        int widget = openedItem(launcher, WidgetItem.class, item -> ((WidgetItem) item).getType() == 1000);
        CellLayout current = (CellLayout) launcher.workspace.getChildAt(launcher.workspace.getCurrentScreen());
        int before = current.getChildCount();

        tapItem(launcher, widget);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(before + 1, current.getChildCount());
        // The new child is appended after the existing ones and must be a hosted widget view.
        assertTrue(current.getChildAt(before) instanceof LauncherAppWidgetHostView);
    }
}
