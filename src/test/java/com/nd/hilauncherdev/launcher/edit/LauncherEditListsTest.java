package com.nd.hilauncherdev.launcher.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.widget.WidgetItem;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.kitset.util.ImageDownloader;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidePosition;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPageModel;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.edit.item.EditModeAddItem;
import com.nd.hilauncherdev.launcher.edit.item.EditSelectableItem;
import com.nd.hilauncherdev.launcher.edit.item.EditWallpaperItem;
import com.nd.hilauncherdev.launcher.edit.source.EditItems;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.PandaWidgetInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.LauncherUris;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.menu.LauncherMenuScreen;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

/**
 * The edit panel's lists: "add apps" lists the device's launcher activities, "own widgets" lists
 * the launcher's built-in widgets; a tapped entry lands on the current page. The wallpaper list
 * holds the image files of its folders, not their subfolders. A list's top button leads back to the
 * add tab, also after a system widget package was shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class, shadows = WallpaperManagerShadow.class)
public class LauncherEditListsTest {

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

    /** The panel's item view showing the first entry the filter takes, or null. */
    private static View itemView(View view, Predicate<Object> filter) {
        Object position = view.getTag(R.id.common_view_holder);
        if (position instanceof SlidePosition && filter.test(((SlidePosition) position).slideState)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = itemView(((ViewGroup) view).getChildAt(i), filter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits for the panel to show an entry the filter takes, and taps it. The apps list is loaded
     * off the main thread and handed back through an idle handler of the main queue, which
     * Robolectric's paused looper runs only after it dispatches a message: time passes here as on
     * a device, where the loading spinner's frames keep the queue busy.
     */
    private static void tap(Launcher launcher, Predicate<Object> filter) throws InterruptedException {
        View panel = launcher.editView.findViewById(R.id.launcher_edit_sliding_view);
        for (int i = 0; i < 100 && itemView(panel, filter) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        View item = itemView(panel, filter);
        assertNotNull("the panel shows the entry", item);
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int storedScreen(Launcher launcher, ItemInfo info) {
        Cursor c = launcher.getContentResolver().query(LauncherUris.getFavoritesUri(), new String[] { "screen" },
                "_id=?", new String[] { String.valueOf(info.id) }, null);
        try {
            assertTrue("a favorites row", c.moveToFirst());
            return c.getInt(0);
        } finally {
            c.close();
        }
    }

    /** Opens the panel from the menu's "add" and picks the add tab's entry of the given type. */
    private static void openAddEntry(Launcher launcher, int type) throws InterruptedException {
        new LauncherMenuScreen(launcher).onItemClick(null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckedTextView) launcher.editView.findViewById(R.id.launcher_edit_add_btn)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(launcher, item -> item instanceof EditModeAddItem && ((EditModeAddItem) item).type == type);
    }

    @Test
    public void addAppsListsTheDeviceAppsAndPlacesTheTappedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName notes = new ComponentName("org.example.notes", "org.example.notes.Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(notes).nonLocalizedLabel = "Notes";
        IntentFilter launcherFilter = new IntentFilter(Intent.ACTION_MAIN);
        launcherFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(notes, launcherFilter);
        Launcher launcher = startLauncher();
        CellLayout current = (CellLayout) launcher.workspace.getChildAt(launcher.workspace.getCurrentScreen());
        int before = current.getChildCount();

        openAddEntry(launcher, 0); // "add apps"
        tap(launcher, item -> item instanceof EditSelectableItem
                && notes.equals(((EditSelectableItem) item).appInfo.intent.getComponent()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(before + 1, current.getChildCount());
        ShortcutInfo placed = (ShortcutInfo) current.getChildAt(before).getTag();
        assertEquals(notes, placed.intent.getComponent());
        assertEquals(launcher.workspace.getCurrentScreen(), storedScreen(launcher, placed));
    }

    @Test
    public void ownWidgetsListTheBuiltInWidgetsAndPlaceTheTappedOne() throws Exception {
        // widgets that earlier tests downloaded would push the built-in ones behind "show more"
        FileUtils.deleteRecursively(AppContextHolder.WIDGET_DIR);
        Launcher launcher = startLauncher();
        CellLayout current = (CellLayout) launcher.workspace.getChildAt(launcher.workspace.getCurrentScreen());
        int before = current.getChildCount();

        openAddEntry(launcher, 13); // the launcher's own widgets
        tap(launcher, item -> item instanceof WidgetItem && "widget_memory_clean_2x1".equals(((WidgetItem) item).getKey()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(before + 1, current.getChildCount());
        PandaWidgetInfo placed = (PandaWidgetInfo) current.getChildAt(before).getTag();
        assertEquals("widget_memory_clean_2x1", placed.widgetName);
        assertEquals("placed at its own size", 2, placed.spanX);
        assertEquals(launcher.workspace.getCurrentScreen(), storedScreen(launcher, placed));
    }

    @Test
    public void wallpaperListShowsNoFolderOfTheImagesDir() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(ImageDownloader.getImagesDir(), "a_theme");
        folder.mkdirs();
        String folderPath = folder.getCanonicalPath();
        List<?> items = EditItems.getImageItems(RuntimeEnvironment.getApplication());
        folder.delete();
        assertFalse(items.stream().anyMatch(item -> folderPath.equals(((EditWallpaperItem) item).path)));
    }

    @Test
    public void appsListTopButtonGoesBackToTheAddTabAfterAWidgetPackageWasShown() throws Exception {
        Launcher launcher = startLauncher();
        openAddEntry(launcher, 2); // system widgets
        WidgetItem clock = new WidgetItem();
        clock.setType(1006); // one providing app
        clock.setTitle("Clock");
        clock.setPackageName("com.example.clock");
        launcher.editView.onItemClick(null, 0, 0, 0, new SlidingPageModel(1, 1, 1, 1, List.of(clock)));
        launcher.editView.setDescription("add"); // the panel opened again at its add tab
        tap(launcher, item -> item instanceof EditModeAddItem && ((EditModeAddItem) item).type == 0);

        launcher.editView.getWidgetTopLayout().performClick();

        assertEquals("the add tab's buttons", View.VISIBLE, launcher.editView.topLayout.getVisibility());
    }
}
