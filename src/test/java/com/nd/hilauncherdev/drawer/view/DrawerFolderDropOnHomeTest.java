package com.nd.hilauncherdev.drawer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.view.View;

import com.nd.hilauncherdev.drawer.item.DrawerFolder;
import com.nd.hilauncherdev.launcher.FolderDropHandler;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * A whole drawer folder let go over a home page becomes a home folder whose apps are new
 * favorites rows: the drawer ids of its apps never overwrite the rows that carry those ids.
 * (The folder is handed to the page's drop handler as a drawer drag hands it over.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class DrawerFolderDropOnHomeTest {

    private static final ComponentName NOTES = new ComponentName("org.example.notes", "org.example.notes.Main");

    @Test
    public void drawerFolderDroppedOnTheHomePageGetsNewRows() throws Exception {
        Launcher launcher = DrawerDragToHomeTest.openDrawerWith(NOTES);
        ShortcutInfo drawerNotes = (ShortcutInfo) DrawerNewInstallTest.findIcon((View) launcher.drawerView, NOTES).getTag();
        DrawerFolder dragged = new DrawerFolder();
        dragged.id = 1000;
        dragged.title = "box";
        // The folder's id 1000 and container -1 are drawer-side values, and the drop must not
        // reuse them for the new home rows.
        dragged.container = -1L;
        dragged.addItem(drawerNotes);
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(launcher.workspace.getCurrentScreen());
        // Emptied so that the dropped folder becomes the page's only child, read back at index 0,
        // and so that cell {0, 0} is free.
        page.removeAllViews();
        // Every favorites row before the drop. Each one must come back unchanged, so a row
        // overwritten by a drawer id fails the loop below.
        Map<Long, String> before = DrawerDragToHomeTest.favorites();

        new FolderDropHandler((Workspace) launcher.workspace, null).placeItem(page, dragged, new int[]{0, 0});

        assertEquals("the folder is on the home page", 1, page.getChildCount());
        FolderInfo folder = (FolderInfo) page.getChildAt(0).getTag();
        assertEquals(1, folder.contents.size());
        Map<Long, String> after = DrawerDragToHomeTest.favorites();
        for (Map.Entry<Long, String> row : before.entrySet()) {
            assertEquals("no other favorites row changed (drawer id " + drawerNotes.id + ")", row.getValue(), after.get(row.getKey()));
        }
        // The keys left after removing the old ones are rows the drop created: exactly one for the
        // folder and one for its single app.
        after.keySet().removeAll(before.keySet());
        assertEquals("a row for the folder and one for its app", 2, after.size());
        assertTrue(after.containsKey(folder.id));
        // The app's new row is looked up by the id of the home copy inside the folder, not by the
        // drawer id.
        assertTrue(after.get(folder.contents.get(0).id).contains(NOTES.flattenToShortString()));
    }
}
