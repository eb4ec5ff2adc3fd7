package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.launcher.edit.LauncherEditView;
import com.nd.hilauncherdev.launcher.screens.preview.PreviewWorkspace;
import com.nd.hilauncherdev.menu.LauncherMenuScreen;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
}
