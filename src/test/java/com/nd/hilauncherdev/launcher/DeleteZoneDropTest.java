package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.launcher.drag.DragController;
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
 * Dropping a home-screen shortcut on the delete zone: the zone comes up when the icon is picked
 * up; the delete half removes its view and its favorites row; the uninstall half leaves both and
 * opens the app's system details page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class DeleteZoneDropTest {

    private Launcher launcher;
    private Workspace workspace;

    private ShortcutInfo addShortcut() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // Polls for at most 200 × 25 ms = 5 s, idling the main looper each time so the first-run
        // binding can post its work.
        for (int i = 0; i < 200 && !launcher.isDockbarShown(); i++) {
            Thread.sleep(25); // the first-run layout is bound (and long presses taken) once the dock is shown
            shadowOf(Looper.getMainLooper()).idle();
        }
        workspace = (Workspace) launcher.workspace;
        ShortcutInfo info = new ShortcutInfo();
        info.title = "Clock";
        info.itemType = 0;
        info.spanX = 1;
        info.spanY = 1;
        info.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example.clock", "com.example.clock.Main"));
        info.componentName = info.intent.getComponent();
        // viewOf and rows read the cell and the id that this add leaves on info.
        assertTrue(workspace.addItemToScreen(0, null, info));
        return info;
    }

    private View viewOf(ShortcutInfo info) {
        // Page 0, the screen the shortcut was added to.
        return ((CellLayout) workspace.getChildAt(0)).getChildAtCell(info.cellX, info.cellY);
    }

    private int rows(ShortcutInfo info) {
        // One row while the shortcut is stored, none once it is deleted.
        Cursor c = launcher.getContentResolver().query(LauncherUris.getFavoritesUri(), null, "_id=?",
                new String[] { String.valueOf(info.id) }, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    private DeleteZoneTextView zoneHalf(boolean delete) {
        // Brings the zone up, as a drag would, before one of its halves is taken.
        launcher.showDeleteZone();
        return (DeleteZoneTextView) (delete ? launcher.createDeleteTextView() : launcher.createDeleteTextViewSecond());
    }

    @Test
    public void dropOnDeleteRemovesTheItemAndItsRow() throws Exception {
        ShortcutInfo info = addShortcut();
        View view = viewOf(info);
        assertNotNull(view);
        assertEquals(1, rows(info));

        DeleteZoneTextView delete = zoneHalf(true);
        assertTrue(delete.isDeleteMode());
        // The half's onDrop is called directly, so no hit test runs and the drop coordinates do
        // not matter; the DragView wraps the shortcut's own view.
        delete.onDrop(workspace, 0, 0, 0, 0, new DragView(launcher, view, 0, 0, 1, 1), info);

        assertNull(view.getParent());
        assertEquals(0, rows(info));
    }

    @Test
    public void dropOnUninstallKeepsTheItemAndOpensTheAppDetails() throws Exception {
        ShortcutInfo info = addShortcut();
        View view = viewOf(info);

        DeleteZoneTextView uninstall = zoneHalf(false);
        uninstall.onDrop(workspace, 0, 0, 0, 0, new DragView(launcher, view, 0, 0, 1, 1), info);

        assertNotNull(view.getParent());
        assertEquals(1, rows(info));
        // The uninstall half leaves the item in place and starts the app's details page, addressed
        // by a package: URI.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:com.example.clock", started.getDataString());
    }

    @Test
    public void pickedUpIconShowsTheZoneAndIsDeletedThere() throws Exception {
        ShortcutInfo info = addShortcut();
        View view = viewOf(info);
        assertFalse(launcher.isDeleteZoneVisible());
        // Runs pending layout so the hit rect below is the icon's laid-out position.
        shadowOf(Looper.getMainLooper()).idle();
        Rect hit = new Rect();
        view.getHitRect(hit);
        long now = SystemClock.uptimeMillis();
        ((CellLayout) workspace.getChildAt(0)).onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, hit.centerX(), hit.centerY(), 0));
        assertTrue(launcher.onLongClick(view));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the zone came up with the drag", launcher.isDeleteZoneVisible());

        View delete = launcher.createDeleteTextView();
        assertEquals(View.VISIBLE, delete.getVisibility());
        int[] xy = new int[2];
        delete.getLocationOnScreen(xy);
        // Centre of the delete half in screen coordinates, where the drag controller looks for
        // drop targets.
        float x = xy[0] + delete.getWidth() / 2f;
        float y = xy[1] + delete.getHeight() / 2f;
        DragController drag = launcher.getDragController();
        // A move and then an up at the same point, so the drop lands on the half under the finger.
        drag.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        drag.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(view.getParent());
        assertEquals(0, rows(info));
        // The zone is hidden again once the drag ends.
        assertFalse("the zone went with the drag", launcher.isDeleteZoneVisible());
    }
}
