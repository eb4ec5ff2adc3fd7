package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Settings;
import android.view.View;

import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.LauncherUris;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.view.DragView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Dropping a home-screen shortcut on the delete zone: the delete half removes its view and its
 * favorites row; the uninstall half leaves both and opens the app's system details page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class DeleteZoneDropTest {

    private Launcher launcher;
    private Workspace workspace;

    private ShortcutInfo addShortcut() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        workspace = (Workspace) launcher.workspace;
        ShortcutInfo info = new ShortcutInfo();
        info.title = "Clock";
        info.itemType = 0;
        info.spanX = 1;
        info.spanY = 1;
        info.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example.clock", "com.example.clock.Main"));
        info.componentName = info.intent.getComponent();
        assertTrue(workspace.addItemToScreen(0, null, info));
        return info;
    }

    private View viewOf(ShortcutInfo info) {
        return ((CellLayout) workspace.getChildAt(0)).getChildAtCell(info.cellX, info.cellY);
    }

    private int rows(ShortcutInfo info) {
        Cursor c = launcher.getContentResolver().query(LauncherUris.getFavoritesUri(), null, "_id=?",
                new String[] { String.valueOf(info.id) }, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    private DeleteZoneTextView zoneHalf(boolean delete) {
        launcher.showDeleteZone();
        return (DeleteZoneTextView) (delete ? launcher.createDeleteTextView() : launcher.createDeleteTextViewSecond());
    }

    @Test
    public void dropOnDeleteRemovesTheItemAndItsRow() {
        ShortcutInfo info = addShortcut();
        View view = viewOf(info);
        assertNotNull(view);
        assertEquals(1, rows(info));

        DeleteZoneTextView delete = zoneHalf(true);
        assertTrue(delete.isDeleteMode());
        delete.onDrop(workspace, 0, 0, 0, 0, new DragView(launcher, view, 0, 0, 1, 1), info);

        assertNull(view.getParent());
        assertEquals(0, rows(info));
    }

    @Test
    public void dropOnUninstallKeepsTheItemAndOpensTheAppDetails() {
        ShortcutInfo info = addShortcut();
        View view = viewOf(info);

        DeleteZoneTextView uninstall = zoneHalf(false);
        uninstall.onDrop(workspace, 0, 0, 0, 0, new DragView(launcher, view, 0, 0, 1, 1), info);

        assertNotNull(view.getParent());
        assertEquals(1, rows(info));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:com.example.clock", started.getDataString());
    }
}
