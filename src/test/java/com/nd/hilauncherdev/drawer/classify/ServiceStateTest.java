package com.nd.hilauncherdev.drawer.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.dx.personalize.ScreenCheck;
import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.database.AppDatabaseUpgrader;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.drawer.item.DrawerFolder;
import com.nd.hilauncherdev.drawer.view.DrawerDragToHomeTest;
import com.nd.hilauncherdev.drawer.view.DrawerFolderCreateTest;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.launcher.ComponentChangeListener;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.support.DatabaseUpgraderManager;
import com.wallpaper.locker.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The drawer menu's "classify": its dialog's "classify again" sorts the drawer's stored apps into
 * category folders by the drawer_classify_logic rules, folders first in the drawer's grid; the apps
 * the user keeps in a folder of their own are left out of the categories. From the launcher's drawer
 * menu, the category folders are saved and "undo" takes only them apart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class ServiceStateTest {

    private Application app;

    /**
     * Registers a launcher activity so the package counts as installed. Returns an unsaved
     * shortcut for it.
     */
    private ShortcutInfo install(String pkg) {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        ShortcutInfo item = new ShortcutInfo();
        item.setActivity(main);
        item.title = pkg;
        return item;
    }

    /**
     * Each test has a fresh data directory, as a new process would: the rules database that another
     * test unpacked elsewhere is dropped before and after, so the asset is unpacked again.
     */
    @Before
    @After
    public void dropRulesDb() throws Exception {
        // The cached singleton is found by its field name "instance". Renaming the field breaks
        // this lookup, and the stale database would then be reused.
        Field rulesDb = ClassifyLogicDb.class.getDeclaredField("instance");
        rulesDb.setAccessible(true);
        rulesDb.set(null, null);
    }

    /**
     * Context, app cache, the second database upgrader and the launcher are all set before the
     * drawer layout is inflated.
     */
    private DrawerMainView drawer() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        AppContextHolder.setAppCache(new ComponentChangeListener(app));
        DatabaseUpgraderManager.getInstance().setSecondUpgrader(new AppDatabaseUpgrader());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.setLauncher(activity);
        // A bare frame plays the drag layer the drawer layout expects as its parent.
        FrameLayout dragLayer = new FrameLayout(activity);
        View.inflate(activity, R.layout.drawer_main, dragLayer);
        return (DrawerMainView) dragLayer.findViewById(R.id.launcher_drawer);
    }

    /** The classify dialog's "classify again"; returns the drawer's items once they are sorted. */
    private static List classifyAgain(DrawerMainView drawer) throws Exception {
        ServiceState.showClassify(drawer);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sorting runs off the main thread. Poll up to 100 times, 100 ms apart (about 10 s), until
        // the list is filled again. A sort that leaves it empty is seen only after the full wait.
        for (int i = 0; i < 100 && drawer.getAppList().getItems().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return drawer.getAppList().getItems();
    }

    @Test
    public void classifyAgainPutsAppsIntoTheirCategoryFolders() throws Exception {
        DrawerMainView drawer = drawer();
        List apps = new ArrayList();
        apps.add(install("com.android.camera"));
        apps.add(install("com.android.settings"));
        AppDataFactory.getInstance().saveApps(app, apps);

        List items = classifyAgain(drawer);
        // Each category gets its own folder. With folders first, Photos comes before Tools.
        assertEquals(2, items.size());
        assertTrue(items.get(0) instanceof DrawerFolder);
        DrawerFolder photos = (DrawerFolder) items.get(0);
        assertEquals("Photos", photos.title.toString());
        assertEquals("com.android.camera", ((ShortcutInfo) photos.contents.get(0)).componentName.getPackageName());
        assertEquals("Tools", ((DrawerFolder) items.get(1)).title.toString());
    }

    /** Drawer menu, Classify, then the dialog's button (Sort again or Undo). */
    private static void classifyMenu(DrawerMainView drawer, int button) {
        drawer.findViewById(R.id.drawer_more_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The drawer menu is a popup window, and its content view holds the classify entry.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.drawer_menu_classicfy).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sortAgainSavesTheCategoryFoldersAndUndoTakesOnlyThemApart() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShortcutInfo camera = install("com.android.camera");
        ShortcutInfo settings = install("com.android.settings");
        DrawerFolder mine = new DrawerFolder();
        mine.title = "Mine";
        // Camera and settings stay at the top level, while notes and maps go into the user's
        // folder "Mine", which must survive both classify and undo.
        for (ShortcutInfo each : new ShortcutInfo[] { camera, settings, install("org.example.notes"), install("org.example.maps") }) {
            each.id = DrawerAppFinder.addApp(app, each);
            if (each != camera && each != settings) {
                mine.addItem(each);
            }
        }
        DrawerAppFinder.addFolder(app, mine);
        // Only camera and settings are handed to the drawer as top-level apps.
        DrawerMainView drawer = (DrawerMainView) DrawerDragToHomeTest.openDrawerWith(camera.componentName, settings.componentName).drawerView;
        // This same list object is read after each menu action, so the drawer must change it in
        // place.
        List items = drawer.getAppList().getItems();

        classifyMenu(drawer, DialogInterface.BUTTON_POSITIVE);
        // Sorting shows a progress dialog; wait for it to close before checking.
        ScreenCheck.await(() -> !drawer.progressDialog.isShowing());
        DrawerFolder photos = DrawerFolderCreateTest.findFolder(items, "Photos");
        // The drawer's Photos folder has the same id as the stored one, which shows it was saved.
        assertEquals("saved", photos.id, DrawerAppFinder.findFolderByTitle(app, "Photos").id);
        assertEquals(camera.componentName, ((ShortcutInfo) photos.contents.get(0)).componentName);
        assertEquals(settings.componentName, ((ShortcutInfo) DrawerFolderCreateTest.findFolder(items, "Tools").contents.get(0)).componentName);
        assertEquals("the user's folder keeps its apps", 2, DrawerFolderCreateTest.findFolder(items, "Mine").contents.size());

        // The neutral button is undo.
        classifyMenu(drawer, DialogInterface.BUTTON_NEUTRAL);
        ScreenCheck.await(() -> !drawer.progressDialog.isShowing());
        assertNull(DrawerFolderCreateTest.findFolder(items, "Photos"));
        assertNull(DrawerFolderCreateTest.findFolder(items, "Tools"));
        assertTrue("the apps are back at the top level", items.contains(camera) && items.contains(settings));
        assertEquals("the user's folder stays", 2, DrawerFolderCreateTest.findFolder(items, "Mine").contents.size());
    }

    @Test
    public void appsKeptInTheUsersFolderStayOutOfTheCategories() throws Exception {
        DrawerMainView drawer = drawer();
        ShortcutInfo camera = install("com.android.camera");
        camera.id = DrawerAppFinder.addApp(app, camera);
        DrawerAppFinder.addApp(app, install("com.android.settings"));
        DrawerFolder mine = new DrawerFolder();
        mine.title = "Mine";
        mine.addItem(camera);
        DrawerAppFinder.addFolder(app, mine);

        List items = classifyAgain(drawer);
        // Camera sits in Mine, so only settings is classified and Tools is the first folder.
        assertEquals("Tools", ((DrawerFolder) items.get(0)).title.toString());
        assertEquals("the camera stays in the user's folder", camera.componentName,
                ((ShortcutInfo) DrawerFolderCreateTest.findFolder(items, "Mine").contents.get(0)).componentName);
    }
}
