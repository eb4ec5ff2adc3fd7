package com.nd.hilauncherdev.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.launcher.DeleteZoneTextView;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.LauncherUris;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Dragging the launcher's own app-store shortcut onto delete asks first; confirming removes it and its row. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class ItemDeleteHelperTest {

    @Test
    public void deletingTheAppStoreShortcutAsksThenRemovesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // Waits at most about 10 s for the dockbar before touching the workspace.
        for (int i = 0; i < 100 && !launcher.isDockbarShown(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Workspace workspace = (Workspace) launcher.workspace;
        ShortcutInfo info = new ShortcutInfo();
        info.title = "App store";
        info.itemType = 2015;
        info.spanX = 1;
        info.spanY = 1;
        info.intent = new Intent("com.daldato.dxhome.APP_STORE");
        // Succeeds only if the 1x1 item found a cell on screen 0. The cellX and cellY it fills in
        // are read on the next lines.
        assertTrue(workspace.addItemToScreen(0, null, info));
        CellLayout screen = (CellLayout) workspace.getChildAt(0);
        View view = screen.getChildAtCell(info.cellX, info.cellY);
        // Runs pending main-looper work so the view's position is settled before it is used for
        // the touch point.
        shadowOf(Looper.getMainLooper()).idle();

        // press and hold the shortcut: the touch marks it on its page, the long press starts the drag
        screen.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                view.getLeft() + view.getWidth() / 2f, view.getTop() + view.getHeight() / 2f, 0));
        launcher.onLongClick(view);
        // The delete zone is shown before the drop is delivered to it.
        launcher.showDeleteZone();
        DeleteZoneTextView delete = (DeleteZoneTextView) launcher.createDeleteTextView();
        delete.onDrop(workspace, 0, 0, 0, 0, new DragView(launcher, view, 0, 0, 1, 1), info);
        // The drop alone must not remove the view. Removal waits for the dialog's confirm button.
        assertNotNull("kept until confirmed", view.getParent());

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        ArrayList<View> buttons = new ArrayList<View>();
        // The button is found by its label, not by id. get(0) takes the first match and throws if
        // the label is not shown.
        confirm.getWindow().getDecorView().findViewsWithText(buttons, app.getText(R.string.common_button_confirm), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        // Lets the work queued by the confirm click run before the view and the table are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(view.getParent());
        // No row left under the shortcut's id means the confirm also deleted it from the favorites
        // table. The cursor is closed in finally so a failed assert still releases it.
        Cursor c = app.getContentResolver().query(LauncherUris.getFavoritesUri(), null, "_id=?", new String[] {String.valueOf(info.id)}, null);
        try {
            assertEquals(0, c.getCount());
        } finally {
            c.close();
        }
    }
}
