package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.app.activity.AppRenameActivity;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.model.LauncherUris;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.theme.iconreplace.IconReplaceActivity;
import com.wallpaper.locker.app.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Long-pressing an app on the home screen opens its menu: "change icon" opens the icon chooser,
 * "rename" the rename screen whose answer renames the icon, "delete" removes the icon and its
 * favorites row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class, shadows = WallpaperManagerShadow.class)
public class ShortcutMenuPopupTest {

    private Launcher launcher;
    private ShortcutInfo app;
    private CellLayout page;

    /** Starts the home screen with the app "Notes" alone on the current page, long-presses it and returns its menu. */
    private View openMenu() throws Exception {
        // The intent names Launcher directly, so the activity started is this launcher whatever
        // other HOME activities exist.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // Waits at most 200 × 25 ms = 5 s for the dockbar and stops as soon as it shows. If it
        // never shows, the test goes on and fails at a later step.
        for (int i = 0; i < 200 && !launcher.isDockbarShown(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int screen = launcher.workspace.getCurrentScreen();
        page = (CellLayout) launcher.workspace.getChildAt(screen);
        // The page is emptied so cell (0, 0) is free and getChildAtCell(0, 0) can only return the
        // item bound below.
        page.removeAllViews();
        app = new ShortcutInfo();
        // The id 77 and the title "Notes" are what the tests read back from the extras and from
        // the favorites query.
        app.id = 77;
        app.title = "Notes";
        app.itemType = 0;
        app.spanX = app.spanY = 1;
        app.cellX = app.cellY = 0;
        app.container = -100L;
        app.screen = screen;
        app.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example.notes", "com.example.notes.Main"));
        // componentName is taken from the intent so the two always name the same activity.
        app.componentName = app.intent.getComponent();
        launcher.bindWorkspaceItems(Collections.singletonList(app));
        // The bind finishes on the main looper, so the view only exists after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        View view = page.getChildAtCell(0, 0);

        // Long-press and lift the finger in place: the item's menu stays open.
        Rect hit = new Rect();
        view.getHitRect(hit);
        long now = SystemClock.uptimeMillis();
        // The press goes to the page first, as a real touch would, so the page holds its location
        // before onLongClick runs.
        page.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, hit.centerX(), hit.centerY(), 0));
        assertTrue(launcher.onLongClick(view));
        DragController drag = launcher.getDragController();
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        // Screen position plus half the hit size is the view's centre, the same point as the
        // press. The finger lifts with no move, so the drop popup is not dismissed by a drag.
        drag.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, xy[0] + hit.width() / 2f, xy[1] + hit.height() / 2f, 0));
        assertTrue(drag.getDropPopup().isShowing());
        // getNextStartedActivity removes each entry it returns. Emptying the queue here makes the
        // next started activity a test reads the one its menu click causes.
        while (shadowOf(launcher).getNextStartedActivity() != null) {
            // drops what the launcher started on its own while starting up
        }
        // The menu is the most recently shown popup window, so its content view holds the popup_*
        // buttons.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void changeIconFromTheMenuOpensTheIconChooserForTheApp() throws Exception {
        View replace = openMenu().findViewById(R.id.popup_replace);
        assertEquals(View.VISIBLE, replace.getVisibility());
        replace.performClick();

        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(IconReplaceActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code and the extra keys are pinned here; a change on either side fails this
        // test.
        assertEquals(11, started.requestCode);
        assertEquals("Notes", started.intent.getStringExtra("name"));
        assertEquals(77L, started.intent.getLongExtra("_id", -1));
        assertEquals(app.intent.getComponent(), ((Intent) started.intent.getParcelableExtra("intent")).getComponent());
    }

    @Test
    public void renameFromTheMenuOpensTheRenameScreenWithTheName() throws Exception {
        openMenu().findViewById(R.id.popup_rename).performClick();

        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AppRenameActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(105, started.requestCode);
        assertEquals("Notes", started.intent.getCharSequenceExtra("name").toString());
        assertEquals(77L, started.intent.getLongExtra("id", -1));

        // the rename screen's answer, as AppRenameActivity sets it
        shadowOf(launcher).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("name", "Memo").putExtra("id", 77L));
        // The result is handled on the same ShortcutInfo object that was bound, so its title
        // changes in place.
        assertEquals("Memo", app.title.toString());
    }

    @Test
    public void deleteFromTheMenuRemovesTheIconAndItsRow() throws Exception {
        View menu = openMenu();
        // openMenu binds the item without writing it, so its favorites row is added here. The
        // count of 1 proves the row exists before the delete.
        BaseLauncherModel.addItemToDatabase(launcher, app, false);
        assertEquals(1, rows());

        menu.findViewById(R.id.popup_delete).performClick();
        // Lets anything the delete posts to the main looper run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(page.getChildAtCell(0, 0));
        assertEquals(0, rows());
    }

    /**
     * Counts the favorites rows with this item's _id. The cursor is closed even if getCount
     * throws.
     */
    private int rows() {
        Cursor c = launcher.getContentResolver().query(LauncherUris.getFavoritesUri(), null, "_id=?",
                new String[] { String.valueOf(app.id) }, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }
}
