package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidePosition;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;
import com.nd.hilauncherdev.launcher.edit.LauncherEditView;
import com.nd.hilauncherdev.launcher.edit.item.EditModeAddItem;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.LauncherUris;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.preview.PreviewController;
import com.nd.hilauncherdev.launcher.screens.preview.PreviewScreenInfo;
import com.nd.hilauncherdev.launcher.screens.preview.PreviewWorkspace;
import com.nd.hilauncherdev.menu.LauncherMenuScreen;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's menu: "add" opens the edit panel, whose tabs (add, wallpaper, theme, effects)
 * each fill its item pages; "screens" opens the screen preview with one cell per page and an add
 * cell, where a page's home button makes it the home page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class, shadows = WallpaperManagerShadow.class)
public class LauncherMenuPanelsTest {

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

    private static int items(CommonSlidingView view) {
        return ((SlidingPage) view.getPages().get(0)).getItems().size();
    }

    @Test
    public void menuAddOpensTheEditPanelAndItsTabs() throws Exception {
        Launcher launcher = startLauncher();
        new LauncherMenuScreen(launcher).onItemClick(null, 0);

        LauncherEditView edit = launcher.editView;
        assertNotNull(edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals(View.GONE, launcher.dockbar.getVisibility());
        CommonSlidingView pages = (CommonSlidingView) edit.findViewById(R.id.launcher_edit_sliding_view);
        int[] tabs = { R.id.launcher_edit_wallpaper_btn, R.id.launcher_edit_theme_btn, R.id.launcher_edit_effect_btn,
                R.id.launcher_edit_add_btn };
        for (int id : tabs) {
            CheckedTextView tab = (CheckedTextView) edit.findViewById(id);
            tab.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(tab.isChecked());
            assertTrue("items in tab " + edit.getResources().getResourceEntryName(id), items(pages) > 0);
        }
    }

    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    @Test
    public void menuScreensShowsThePreviewWhereTheHomePageIsSet() throws Exception {
        Launcher launcher = startLauncher();
        if (launcher.workspace.getChildCount() < 2) {
            launcher.workspace.addScreen();
        }
        new LauncherMenuScreen(launcher).onItemClick(null, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(launcher.getPreviewManager().isShowing());
        PreviewWorkspace preview = (PreviewWorkspace) launcher.getDragLayer().findViewById(R.id.sliding_view);
        assertEquals(View.VISIBLE, preview.getVisibility());
        int pages = launcher.workspace.getChildCount();
        assertEquals(pages + 1, items(preview));
        assertFalse(launcher.isWorkspaceVisible());

        List<View> homeButtons = new ArrayList<View>();
        collect(preview, R.id.home_btn, homeButtons);
        assertTrue(launcher.workspace.getDefaultScreen() != pages - 1);
        homeButtons.get(pages - 1).performClick(); // the cells come in page order, the add cell last
        assertEquals(pages - 1, launcher.workspace.getDefaultScreen());
    }

    private static List<View> cells(View preview) {
        List<View> out = new ArrayList<View>();
        cellsOf(preview, out);
        return out;
    }

    private static void cellsOf(View view, List<View> out) {
        if (view.getTag() instanceof PreviewScreenInfo) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cellsOf(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static int storedScreen(Launcher launcher, ItemInfo info) {
        Cursor c = launcher.getContentResolver().query(LauncherUris.getFavoritesUri(), new String[] { "screen" },
                "_id=?", new String[] { String.valueOf(info.id) }, null);
        try {
            assertTrue(c.moveToFirst());
            return c.getInt(0);
        } finally {
            c.close();
        }
    }

    @Test
    public void previewAddsDeletesAndMovesScreens() throws Exception {
        Launcher launcher = startLauncher();
        Workspace workspace = (Workspace) launcher.workspace;
        if (workspace.getChildCount() < 2) {
            workspace.getDragHelper().addScreen();
        }
        int pages = workspace.getChildCount();
        new LauncherMenuScreen(launcher).onItemClick(null, 1);
        shadowOf(Looper.getMainLooper()).idle();
        PreviewController controller = launcher.getPreviewManager();
        PreviewWorkspace preview = (PreviewWorkspace) launcher.getDragLayer().findViewById(R.id.sliding_view);

        List<View> cells = cells(preview);
        controller.onItemClick(cells.get(pages), pages, 0, 0, preview.getPageAt(0)); // the add cell
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pages + 1, workspace.getChildCount());
        assertEquals(pages + 1, DataChangeNotifier.getScreenCount(launcher));

        cells(preview).get(pages).findViewById(R.id.del_btn).performClick(); // the new, empty page
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pages, workspace.getChildCount());
        assertEquals(pages, DataChangeNotifier.getScreenCount(launcher));

        // Drag the first cell to the second slot and let go there.
        ShortcutInfo item = new ShortcutInfo();
        item.title = "Clock";
        item.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example.clock", "com.example.clock.Main"));
        assertTrue(workspace.addItemToScreen(0, null, item));
        CellLayout first = (CellLayout) workspace.getChildAt(0);
        int home = workspace.getHomeScreen();
        View cell = cells(preview).get(0);
        assertFalse(controller.onItemLongClick(cell, 0, 0, 0, preview.getPageAt(0)));
        ((SlidePosition) cell.getTag(R.id.common_view_holder)).startIndex = 1; // the slot it was dragged to
        int[] at = new int[2];
        preview.getLocationOnScreen(at);
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0] + preview.getWidth() / 2f, at[1] + preview.getHeight() / 2f, 0);
        launcher.getDragController().onTouchEvent(up); // let go over the preview
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(first == workspace.getChildAt(1));
        assertEquals(1, item.screen);
        assertEquals(1, storedScreen(launcher, item));
        assertEquals(home == 0 ? 1 : home == 1 ? 0 : home, workspace.getHomeScreen());
    }

    @Test
    public void editPanelPlacesATappedItemOnTheCurrentPage() throws Exception {
        Launcher launcher = startLauncher();
        new LauncherMenuScreen(launcher).onItemClick(null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        LauncherEditView edit = launcher.editView;
        CommonSlidingView pages = (CommonSlidingView) edit.findViewById(R.id.launcher_edit_sliding_view);
        ((CheckedTextView) edit.findViewById(R.id.launcher_edit_add_btn)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SlidingPage page = (SlidingPage) pages.getPages().get(0);
        int position = -1;
        for (int i = 0; i < page.getItems().size(); i++) {
            Object item = page.getItems().get(i);
            if (item instanceof EditModeAddItem && ((EditModeAddItem) item).type == 5) { // recently installed
                position = i;
            }
        }
        assertTrue(position >= 0);
        int screen = launcher.workspace.getCurrentScreen();
        CellLayout current = (CellLayout) launcher.workspace.getChildAt(screen);
        int before = current.getChildCount();

        edit.onItemClick(pages, position, 0, 0, page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(before + 1, current.getChildCount());
        ItemInfo placed = (ItemInfo) current.getChildAt(before).getTag();
        assertEquals(screen, storedScreen(launcher, placed));
    }
}
