package com.nd.hilauncherdev.drawer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.dx.personalize.ScreenCheck;
import com.nd.hilauncherdev.app.database.AppDatabase;
import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.drawer.holder.AppUpgradeManager;
import com.nd.hilauncherdev.drawer.holder.RecommendManager;
import com.nd.hilauncherdev.drawer.holder.UpgradeAppInfo;
import com.nd.hilauncherdev.drawer.item.DrawerFolder;
import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherActivityResultHelper;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.settings.LauncherPreferenceBase;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

/**
 * A folder made in the drawer (the search's "new folder" result, request 11005) holds the app it was
 * made for once the drawer reloads its rows: the folder shows and the app left the top level.
 * The drawer's stored rows are what it shows when the launcher starts again: a folder keeps its
 * place and apps, and the upgrade folder (sub type 6) holds the apps with updates. A fresh install's
 * drawer shows the default entries (DefaultFolders) ahead of the apps on its first start, and New
 * apps lists the apps by their titles, Running the recent apps with titles and icons; Tools lists
 * the recommended apps that the start loads from the stand-in. A drawer folder's Add opens the app chooser without the hidden apps; an app
 * unticked there goes back to the drawer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class DrawerFolderCreateTest {

    private static final ComponentName NOTES = new ComponentName("org.example.notes", "org.example.notes.Main");
    private static final ComponentName MAPS = new ComponentName("org.example.maps", "org.example.maps.Main");
    private static final ComponentName MAIL = new ComponentName("org.example.mail", "org.example.mail.Main");
    private static final ComponentName CHAT = new ComponentName("org.example.chat", "org.example.chat.Main");

    /** Stores a drawer row for the app at the given place and returns it with its row id. */
    private static ShortcutInfo storeApp(ComponentName component, int position) {
        ShortcutInfo row = new ShortcutInfo();
        row.setActivity(component);
        row.title = component.getPackageName();
        row.position = position;
        row.id = DrawerAppFinder.addApp(RuntimeEnvironment.getApplication(), row);
        return row;
    }

    public static DrawerFolder findFolder(List items, CharSequence title) {
        for (Object item : items) {
            if (item instanceof DrawerFolder && title.toString().equals(String.valueOf(((DrawerFolder) item).title))) {
                return (DrawerFolder) item;
            }
        }
        return null;
    }

    @Test
    public void folderMadeInTheDrawerShowsHoldingItsApp() throws Exception {
        Launcher launcher = DrawerDragToHomeTest.openDrawerWith(NOTES, MAPS);
        DrawerMainView drawer = (DrawerMainView) launcher.drawerView;

        Intent data = new Intent().putExtra("ComponentName", NOTES.flattenToString());
        LauncherActivityResultHelper.handleActivityResult(11005, Activity.RESULT_OK, data, launcher);
        shadowOf(Looper.getMainLooper()).idle();

        DrawerFolder folder = null;
        boolean mapsOnTop = false;
        for (Object item : drawer.getAppList().getItems()) {
            if (item instanceof ShortcutInfo) {
                assertFalse("the app left the top level", NOTES.equals(((ShortcutInfo) item).componentName));
                mapsOnTop |= MAPS.equals(((ShortcutInfo) item).componentName);
            } else if (item instanceof DrawerFolder && !((DrawerFolder) item).contents.isEmpty()
                    && NOTES.equals(((DrawerFolder) item).contents.get(0).componentName)) {
                folder = (DrawerFolder) item;
            }
        }
        assertNotNull("the new folder shows in the drawer holding the app", folder);
        assertEquals(1, folder.contents.size());
        assertTrue("the other app stays on the top level", mapsOnTop);
    }

    /** Stores the drawer folder "box" at the given place, holding the apps in their order. */
    private static void storeBox(int position, ComponentName... apps) {
        DrawerFolder stored = new DrawerFolder();
        stored.title = "box";
        stored.position = position;
        for (int i = 0; i < apps.length; i++) {
            stored.addItem(storeApp(apps[i], i));
        }
        DrawerAppFinder.addFolder(RuntimeEnvironment.getApplication(), stored);
    }

    @Test
    public void storedFolderShowsInItsPlaceWhenTheLauncherStarts() throws Exception {
        storeApp(NOTES, 0);
        storeApp(MAPS, 1);
        storeBox(2, MAIL, CHAT);

        Launcher launcher = DrawerDragToHomeTest.openDrawerWith(MAIL, CHAT, NOTES, MAPS);

        List items = ((DrawerMainView) launcher.drawerView).getAppList().getItems();
        assertEquals(3, items.size());
        DrawerFolder folder = findFolder(items, "box");
        assertNotNull("the folder from the last session shows", folder);
        assertEquals("after the two apps", 2, items.indexOf(folder));
        assertEquals(MAIL, folder.contents.get(0).componentName);
        assertEquals(CHAT, folder.contents.get(1).componentName);
    }

    @Test
    public void addInADrawerFolderOffersTheAppsButTheHiddenOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShortcutInfo notes = storeApp(NOTES, 0);
        storeApp(MAPS, 1);
        storeBox(2, MAIL);
        DrawerAppFinder.addHiddenApps(app, Collections.singletonList(notes)); // as the hidden apps' chooser stores it
        Launcher launcher = DrawerDragToHomeTest.openDrawerWith(MAIL, NOTES, MAPS);

        AppChooseDialogActivity chooser = Robolectric.buildActivity(AppChooseDialogActivity.class, addTo(launcher, "box").intent).setup().get();
        View grid = chooser.findViewById(R.id.sliding_view);
        ScreenCheck.await(() -> findView(grid, MAPS) != null);
        ScreenCheck.draw(grid, "drawer_folder_add_chooser");

        assertNotNull(findView(grid, MAIL));
        assertNotNull(findView(grid, MAPS));
        assertNull("the hidden app is not offered", findView(grid, NOTES));
    }

    /** Taps the drawer folder of the title, then its Add: the app chooser's request. */
    private static ShadowActivity.IntentForResult addTo(Launcher launcher, String title) {
        View drawer = (View) launcher.drawerView;
        findView(drawer, findFolder(((DrawerMainView) drawer).getAppList().getItems(), title)).performClick();
        launcher.getFolderView().getFolderView().getRootView().findViewById(R.id.add_more).performClick();
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        while (request.requestCode != 104) {
            request = shadowOf(launcher).getNextStartedActivityForResult();
        }
        return request;
    }

    /** Folder, Add, untick one app, OK: the app is back on the drawer's top level, now and at the next start. */
    @Test
    public void appUntickedInAFolderGoesBackToTheDrawer() throws Exception {
        storeApp(MAPS, 0);
        storeBox(1, MAIL, CHAT);
        Launcher launcher = DrawerDragToHomeTest.openDrawerWith(MAIL, CHAT, MAPS);
        ShadowActivity.IntentForResult request = addTo(launcher, "box");
        AppChooseDialogActivity chooser = Robolectric.buildActivity(AppChooseDialogActivity.class, request.intent).setup().get();
        View grid = chooser.findViewById(R.id.sliding_view);
        ScreenCheck.await(() -> findView(grid, CHAT) != null);
        ((View) findView(grid, CHAT).getParent()).performClick(); // untick Chat
        chooser.findViewById(R.id.confirm_btn).performClick();
        shadowOf(launcher).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        ShortcutInfo chat = new ShortcutInfo();
        chat.setActivity(CHAT);
        for (Launcher started : new Launcher[] { launcher, DrawerDragToHomeTest.openDrawerWith(MAIL, CHAT, MAPS) }) {
            List items = ((DrawerMainView) started.drawerView).getAppList().getItems();
            assertTrue("the unticked app is on the top level", items.contains(chat));
            DrawerFolder folder = findFolder(items, "box");
            assertEquals(1, folder.contents.size());
            assertEquals(MAIL, folder.contents.get(0).componentName);
        }
    }

    /** The view showing the item (or the app of the component) under view, or null. */
    public static View findView(View view, Object item) {
        Object tag = view.getTag();
        if (tag == item || tag instanceof ShortcutInfo && item.equals(((ShortcutInfo) tag).componentName)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findView(((ViewGroup) view).getChildAt(i), item);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void freshInstallGetsTheDefaultEntriesFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Launcher launcher = DrawerDragToHomeTest.openDrawerWith(NOTES, MAPS);

        List items = ((DrawerMainView) launcher.drawerView).getAppList().getItems();
        String[] expected = {app.getString(R.string.folder_recent_installed), app.getString(R.string.folder_recent_running),
                app.getString(R.string.folder_drawer_update), app.getString(R.string.folder_kitset),
                app.getString(R.string.folder_web_app), app.getString(R.string.folder_game),
                app.getString(R.string.webapp_market_label), "爱淘宝"};
        for (int i = 0; i < expected.length; i++) {
            Object item = items.get(i);
            assertEquals("default entry " + i, expected[i], String.valueOf(item instanceof FolderInfo
                    ? ((FolderInfo) item).title : ((ShortcutInfo) item).title));
        }
        assertEquals("the web app folder holds its four web apps", 4,
                findFolder(items, app.getString(R.string.folder_web_app)).contents.size());

        findView((View) launcher.drawerView, items.get(0)).performClick(); // New apps
        List<String> titles = new ArrayList<String>();
        for (Object each : launcher.getFolderView().getFolderView().getFolderInfo().contents) {
            titles.add(String.valueOf(((ShortcutInfo) each).title));
        }
        assertTrue("New apps shows the apps' titles: " + titles, titles.containsAll(Arrays.asList(
                NOTES.getPackageName(), MAPS.getPackageName())));
    }

    /** Running shows each recent app with its title and icon; a tap on its cell starts it. */
    @Test
    public void runningShowsTheRecentAppsWithTitleAndIcon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RecentTaskInfo> tasks = new ArrayList<ActivityManager.RecentTaskInfo>();
        for (ComponentName each : new ComponentName[] { NOTES, MAPS }) {
            ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
            task.baseIntent = new Intent(Intent.ACTION_MAIN).setComponent(each);
            tasks.add(task);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setRecentTasks(tasks);
        Launcher launcher = DrawerDragToHomeTest.openDrawerWith(NOTES, MAPS);

        findView((View) launcher.drawerView, new ComponentName(app, "often_used_live_folder")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FolderView running = launcher.getFolderView().getFolderView();
        ScreenCheck.draw(running, "drawer_running");
        for (ComponentName each : new ComponentName[] { NOTES, MAPS }) {
            LauncherIconView cell = (LauncherIconView) findView(running, each).findViewById(R.id.item_view);
            assertEquals(each.getPackageName(), ReflectionHelpers.getField(cell, "title"));
            assertNotNull("its cell draws its icon", cell.icon);
        }
        shadowOf(launcher).clearNextStartedActivities();
        findView(running, MAPS).performClick();
        assertEquals(MAPS, shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void toolsFolderListsTheRecommendedApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.get();
        // an earlier launcher start in this JVM counts too: the start's recommend load is due
        LauncherPrefs.getInstance().getPrefs().edit().remove("drawerRecommendDataLastPerformTime").commit();
        LauncherPreferenceBase.getInstance().setLastNetworkNotifyTime(0);
        Launcher launcher = DrawerDragToHomeTest.openDrawerWith(NOTES);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the start's delayed loads
        // the list fills entry by entry on a worker and is saved once whole: Torch comes only in this list
        ScreenCheck.await(() -> RecommendManager.getInstance().getRecommend(app, "com.example.torch") != null);

        View drawer = (View) launcher.drawerView;
        findView(drawer, findFolder(((DrawerMainView) drawer).getAppList().getItems(), app.getString(R.string.folder_kitset))).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FolderView tools = launcher.getFolderView().getFolderView();
        List<String> titles = new ArrayList<String>();
        for (Object each : tools.getFolderInfo().contents) {
            titles.add(String.valueOf(((ShortcutInfo) each).title));
            assertNotNull("its cell draws (an icon view draws nothing without its icon)",
                    ((LauncherIconView) findView(tools, each).findViewById(R.id.item_view)).icon);
        }
        assertEquals(Arrays.asList("Torch", "Sky Weather"), titles);
    }

    /** A recommended package installed with two entries: one goes into Tools, the other shows in the drawer. */
    @Test
    public void secondEntryOfAnInstalledRecommendedAppStaysInTheDrawer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.get();
        LauncherPrefs.getInstance().getPrefs().edit().remove("drawerRecommendDataLastPerformTime").commit();
        LauncherPreferenceBase.getInstance().setLastNetworkNotifyTime(0);
        Launcher launcher = DrawerDragToHomeTest.openDrawerWith(NOTES);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ScreenCheck.await(() -> RecommendManager.getInstance().getRecommend(app, "com.example.quicknotes") != null);

        ComponentName main = new ComponentName("com.example.quicknotes", "com.example.quicknotes.MainActivity");
        ComponentName widget = new ComponentName("com.example.quicknotes", "com.example.quicknotes.Sticky");
        android.content.IntentFilter launcherFilter = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcherFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        for (ComponentName each : new ComponentName[] { main, widget }) {
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(each).nonLocalizedLabel = each.getClassName();
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(each, launcherFilter);
        }
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.quicknotes")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        List items = ((DrawerMainView) launcher.drawerView).getAppList().getItems();
        List all = new ArrayList(items);
        all.addAll(findFolder(items, app.getString(R.string.folder_kitset)).contents);
        List<ComponentName> shown = new ArrayList<ComponentName>();
        for (Object each : all) {
            if (each instanceof ShortcutInfo && Arrays.asList(main, widget).contains(((ShortcutInfo) each).componentName)) {
                shown.add(((ShortcutInfo) each).componentName);
            }
        }
        assertEquals("each entry shows once: " + shown, 2, shown.size());
        assertTrue(shown.containsAll(Arrays.asList(main, widget)));
    }

    @Test
    public void upgradeFolderHoldsTheUpgradableApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        storeApp(MAIL, 1);
        // the upgrade folder's row as the database upgrade adds it (type 1, sub type 6)
        ContentValues values = new ContentValues();
        values.put("pck", "");
        values.put("cls", "");
        values.put("tit", app.getString(R.string.folder_drawer_update));
        values.put("pos", 0);
        values.put("con", 0);
        values.put("type", 1);
        values.put("sub_type", 6);
        AppDatabase db = AppDatabase.getInstance(app);
        db.add("AppTable", values);
        db.close();
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(MAIL);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(MAIL.getPackageName()).versionCode = 20;
        UpgradeAppInfo offer = new UpgradeAppInfo();
        offer.name = "Mail";
        offer.packageName = MAIL.getPackageName();
        offer.downloadUrl = "";
        offer.status = "0";
        offer.versionCode = 21;
        AppUpgradeManager.saveUpgradeList(Collections.singletonList(offer), app);
        try {
            Launcher launcher = DrawerDragToHomeTest.openDrawerWith(MAIL);

            DrawerFolder folder = findFolder(((DrawerMainView) launcher.drawerView).getAppList().getItems(),
                    app.getString(R.string.folder_drawer_update));
            assertNotNull("the upgrade folder shows", folder);
            assertEquals(1, folder.contents.size());
            assertEquals(MAIL, folder.contents.get(0).componentName);
        } finally {
            // the app updated: its offer leaves the upgrade list
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(MAIL.getPackageName()).versionCode = 21;
            AppUpgradeManager.getInstance().updateUpgradeVersion(app, MAIL.getPackageName());
        }
    }
}
