package com.nd.hilauncherdev.drawer.hideapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;

import com.nd.hilauncherdev.app.database.AppDatabaseUpgrader;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.support.DatabaseUpgraderManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The drawer's stored apps and folders: hiding and unhiding apps, and folders taking apps in and
 * giving them back.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerAppFinderTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        DatabaseUpgraderManager.getInstance().setSecondUpgrader(new AppDatabaseUpgrader());
    }

    /**
     * Saves the app at once and keeps the row id the database gives it. The position sets the
     * drawer order.
     */
    private ShortcutInfo app(String pkg, String title, int position) {
        ShortcutInfo info = new ShortcutInfo();
        info.setActivity(new ComponentName(pkg, pkg + ".Main"));
        info.title = title;
        info.position = position;
        info.id = DrawerAppFinder.addApp(context, info);
        return info;
    }

    private static List<String> packages(List apps) {
        List<String> result = new ArrayList<String>();
        for (Object o : apps) {
            result.add(((ShortcutInfo) o).componentName.getPackageName());
        }
        return result;
    }

    @Test
    public void hideAndUnhideApps() {
        ShortcutInfo mail = app("org.example.mail", "Mail", 0);
        ShortcutInfo bank = app("org.example.bank", "Bank", 1);
        ShortcutInfo chat = app("org.example.chat", "Chat", 2);
        assertTrue(DrawerAppFinder.findHiddenApps(context).isEmpty());
        assertTrue(DrawerAppFinder.exists(context, mail));

        DrawerAppFinder.addHiddenApps(context, Arrays.asList(chat, bank));
        // Hidden apps come back in position order, bank (1) before chat (2), not in the order
        // passed in.
        assertEquals(Arrays.asList("org.example.bank", "org.example.chat"), packages(DrawerAppFinder.findHiddenApps(context)));

        // Picking a new set in the chooser replaces the old one.
        DrawerAppFinder.clearHiddenApps(context);
        DrawerAppFinder.setHiddenApps(context, Arrays.asList(mail));
        assertEquals(Arrays.asList("org.example.mail"), packages(DrawerAppFinder.getHiddenApps(context)));

        // Hiding one item by its row id adds to the hidden set without dropping mail.
        DrawerAppFinder.hideItem(context, bank.id);
        assertEquals(Arrays.asList("org.example.mail", "org.example.bank"), packages(DrawerAppFinder.findHiddenApps(context)));

        DrawerAppFinder.clearHiddenApps(context);
        assertTrue(DrawerAppFinder.findHiddenApps(context).isEmpty());
    }

    @Test
    public void folderTakesAppsAndGivesThemBackWhenDeleted() {
        ShortcutInfo a = app("org.example.a", "A", 0);
        ShortcutInfo b = app("org.example.b", "B", 1);
        FolderInfo folder = new FolderInfo();
        folder.title = "Tools";
        folder.contents.add(a);
        folder.contents.add(b);
        long id = DrawerAppFinder.addFolder(context, folder);
        // -1 would mean the insert failed. The new id is also written back into the folder.
        assertNotEquals(-1L, id);
        assertEquals(id, folder.id);
        assertEquals(id, DrawerAppFinder.findFolderByTitle(context, "Tools").id);

        // Apps in a folder are filtered out of the new-folder chooser.
        List filter = new ArrayList();
        // Both apps held by the folder are collected for filtering.
        DrawerAppFinder.collectFilterItems(context, null, filter);
        assertEquals(2, filter.size());

        // Deleting the folder gives its apps back, so none are left to filter.
        DrawerAppFinder.deleteFolder(context, folder);
        assertNull(DrawerAppFinder.findFolderByTitle(context, "Tools"));
        filter.clear();
        DrawerAppFinder.collectFilterItems(context, null, filter);
        assertTrue(filter.isEmpty());
    }

    @Test
    public void resetClassifyDropsFoldersAndKeepsApps() {
        ShortcutInfo a = app("org.example.a", "A", 0);
        FolderInfo folder = new FolderInfo();
        folder.title = "Games";
        folder.contents.add(a);
        DrawerAppFinder.addFolder(context, folder);
        FolderInfo empty = new FolderInfo();
        empty.title = "Empty";
        DrawerAppFinder.addFolder(context, empty);

        // Only the empty folder is dropped; Games keeps its id.
        DrawerAppFinder.dropCategories(context);
        assertNull(DrawerAppFinder.findFolderByTitle(context, "Empty"));
        assertEquals(folder.id, DrawerAppFinder.findFolderByTitle(context, "Games").id);

        // the category folders' names are the classifier's, read through the launcher
        AppContextHolder.setLauncher(Robolectric.buildActivity(Activity.class).setup().get());
        // Resetting removes the category folder but keeps its app, and leaves the drawer marked as
        // needing a reset.
        DrawerAppFinder.resetClassify(context);
        assertNull(DrawerAppFinder.findFolderByTitle(context, "Games"));
        assertTrue(DrawerAppFinder.exists(context, a));
        assertTrue(DrawerAppFinder.needsReset(context));
    }
}
