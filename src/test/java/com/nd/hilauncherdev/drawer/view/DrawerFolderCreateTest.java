package com.nd.hilauncherdev.drawer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.nd.hilauncherdev.drawer.item.DrawerFolder;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherActivityResultHelper;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A folder made in the drawer (the search's "new folder" result, request 11005) holds the app it was
 * made for once the drawer reloads its rows: the folder shows and the app left the top level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class DrawerFolderCreateTest {

    private static final ComponentName NOTES = new ComponentName("org.example.notes", "org.example.notes.Main");
    private static final ComponentName MAPS = new ComponentName("org.example.maps", "org.example.maps.Main");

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
}
