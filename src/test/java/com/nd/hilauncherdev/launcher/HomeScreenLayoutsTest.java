package com.nd.hilauncherdev.launcher;

import static com.nd.hilauncherdev.framework.ScreenPictures.assertOnScreen;
import static com.nd.hilauncherdev.framework.ScreenPictures.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.hilauncherdev.folder.activity.FolderEncriptSettingActivity;
import com.nd.hilauncherdev.folder.activity.FolderEncriptTypeChooseActivity;
import com.nd.hilauncherdev.folder.activity.FolderRenameActivity;
import com.nd.hilauncherdev.folder.popup.FolderPasswordManager;
import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;
import com.nd.hilauncherdev.menu.LauncherMenuScreen;
import com.nd.hilauncherdev.theme.iconreplace.IconReplaceActivity;
import com.nd.hilauncherdev.webapp.activity.WebAppClientActivity;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.Collections;

import standin.StandInServer;

/**
 * The home screen's panels as a user opens them (menu, edit panel, screen preview, folder, an
 * icon's menu): each is drawn to target/screens and its list and buttons take room on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = LauncherApplication.class, shadows = WallpaperManagerShadow.class)
public class HomeScreenLayoutsTest {

    private Launcher startLauncher() throws InterruptedException {
        StandInServer.get();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // Polls up to 200 times 25 ms, about 5 s; the assert after it fails the test if the dock
        // never shows.
        for (int i = 0; i < 200 && !launcher.isDockbarShown(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(launcher.isDockbarShown());
        return launcher;
    }

    private static View screen(Activity launcher) {
        // Runs the main-looper tasks due within the next second of clock first, so delayed layout
        // and animations settle before the window is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return launcher.getWindow().getDecorView();
    }

    /** The first page of a sliding view: the items laid out on it. */
    private static ViewGroup firstPage(View sliding) {
        // Takes child 0 of the sliding view as its first page and fails with a message if that
        // page is empty.
        ViewGroup page = (ViewGroup) ((ViewGroup) sliding).getChildAt(0);
        assertTrue("the first page has items", page.getChildCount() > 0);
        return page;
    }

    @Test
    public void menuAndEditPanelShowTheirItems() throws Exception {
        Launcher launcher = startLauncher();
        draw(screen(launcher), "home");

        launcher.openOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        draw(menu.getContentView().getRootView(), "home_menu");
        ViewGroup items = (ViewGroup) menu.getContentView().findViewById(R.id.dataView);
        assertOnScreen(items, menu.getContentView().findViewById(R.id.defaultHomeTv));
        for (int i = 0; i < items.getChildCount(); i++) {
            assertOnScreen(items.getChildAt(i));
        }

        // Menu items are picked by position: 0 opens the edit panel here and 1 the screen preview
        // below, so reordering the menu breaks both tests.
        new LauncherMenuScreen(launcher).onItemClick(null, 0);
        draw(screen(launcher), "home_edit");
        View edit = launcher.editView;
        assertOnScreen(edit.findViewById(R.id.launcher_edit_add_btn), edit.findViewById(R.id.launcher_edit_wallpaper_btn),
                edit.findViewById(R.id.launcher_edit_theme_btn), edit.findViewById(R.id.launcher_edit_effect_btn));
        ViewGroup page = firstPage(edit.findViewById(R.id.launcher_edit_sliding_view));
        assertOnScreen(page.getChildAt(0), page.getChildAt(0).findViewById(R.id.item_image_view));
    }

    /** The first-run page's "Top picks" web app (cell 1,3) draws its own icon, and a tap opens that web app. */
    @Test
    public void topPicksWebAppDrawsItsIconAndOpensIt() throws Exception {
        Launcher launcher = startLauncher();
        // A fixed cell, (1, 3) of the current page; the test relies on the first-run layout
        // putting the web app there.
        LauncherIconView top = (LauncherIconView) launcher.workspace.getCurrentCellLayout().getChildAtCell(1, 3);
        for (int i = 0; i < 100 && top.icon == null; i++) { // the web app's icon loads on a worker
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        draw(screen(launcher), "home_top_picks");
        // A new ARGB_8888 bitmap is fully transparent, so a nonzero alpha at the icon's center
        // means the icon painted that pixel. If the icon did not load within the 2.5 s wait, this
        // check fails.
        Bitmap drawn = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
        top.draw(new Canvas(drawn));
        Rect icon = top.getIconBounds();
        assertTrue("the icon draws", Color.alpha(drawn.getPixel(icon.centerX(), icon.centerY())) > 0);

        // Emptying the queue makes the next read give the intent the click started.
        while (shadowOf(launcher).getNextStartedActivity() != null) {
            // drops what the launcher started on its own while starting up
        }
        top.performClick();
        Activity client = Robolectric.buildActivity(WebAppClientActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        assertEquals(top.getTagInfo().title, ((TextView) client.findViewById(R.id.topbar_title)).getText().toString());
    }

    @Test
    public void screenPreviewShowsACellPerPageWithItsButtons() throws Exception {
        Launcher launcher = startLauncher();
        new LauncherMenuScreen(launcher).onItemClick(null, 1);
        draw(screen(launcher), "home_preview");
        ViewGroup cells = firstPage(launcher.getDragLayer().findViewById(R.id.sliding_view));
        View first = cells.getChildAt(0);
        assertOnScreen(first, first.findViewById(R.id.home_btn), first.findViewById(R.id.del_btn));
        // The last cell of the first page is the one holding the add button.
        View add = cells.getChildAt(cells.getChildCount() - 1);
        assertOnScreen(add.findViewById(R.id.screen_add));
        // Side by side means the first and last cells do not overlap and the first is at most half
        // the drag layer wide, e.g. no more than 540 px on a 1080 px layer.
        Rect a = new Rect(), b = new Rect();
        first.getHitRect(a);
        add.getHitRect(b);
        assertTrue("the cells lie side by side", !Rect.intersects(a, b) && a.width() <= launcher.getDragLayer().getWidth() / 2);
    }

    @Test
    public void openFolderShowsItsNameAndApps() throws Exception {
        Launcher launcher = startLauncher();
        FolderInfo folder = new FolderInfo();
        folder.id = 41;
        folder.container = -100L;
        folder.title = "Tools";
        for (int i = 0; i < 5; i++) {
            ShortcutInfo item = new ShortcutInfo();
            item.title = "App " + i;
            item.setActivity(new ComponentName("com.example.app" + i, "com.example.app" + i + ".Main"));
            item.icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            folder.add(item);
        }
        // The folder icon is made with no parent and bound to the folder before the click opens
        // it.
        View icon = launcher.createItemView(null, folder);
        folder.bindView(icon);
        launcher.onClick(icon);
        draw(screen(launcher), "home_folder");
        View folderView = launcher.getDragLayer().findViewById(R.id.folder_layout);
        assertOnScreen(folderView.findViewById(R.id.folder_name), folderView.findViewById(R.id.folder_encript));
        ViewGroup apps = firstPage(folderView.findViewById(R.id.folder_scroll_view));
        // All five apps land on the first page, and the last of them must still be on screen.
        assertTrue(apps.getChildCount() == 5);
        assertOnScreen(apps.getChildAt(4));
    }

    @Test
    public void longPressedIconShowsItsMenuButtons() throws Exception {
        Launcher launcher = startLauncher();
        int screen = launcher.workspace.getCurrentScreen();
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(screen);
        // Cleared so cell (0, 0) is free for the app bound below.
        page.removeAllViews();
        ShortcutInfo app = new ShortcutInfo();
        app.id = 77;
        app.title = "Notes";
        app.itemType = 0;
        app.spanX = app.spanY = 1;
        app.cellX = app.cellY = 0;
        app.container = -100L;
        app.screen = screen;
        app.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example.notes", "com.example.notes.Main"));
        app.componentName = app.intent.getComponent();
        launcher.bindWorkspaceItems(Collections.singletonList(app));
        shadowOf(Looper.getMainLooper()).idle();
        View view = page.getChildAtCell(0, 0);
        Rect hit = new Rect();
        view.getHitRect(hit);
        long now = SystemClock.uptimeMillis();
        // The page takes coordinates relative to itself, which the hit rect gives; the
        // controller's up below uses the screen coordinates of the same center.
        page.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, hit.centerX(), hit.centerY(), 0));
        assertTrue(launcher.onLongClick(view));
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        // An up at the press point with no move ends the drag where it began; the icon's menu is
        // then read from the latest popup.
        launcher.getDragController().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                xy[0] + hit.width() / 2f, xy[1] + hit.height() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        draw(menu.getRootView(), "home_icon_menu");
        assertOnScreen(menu.findViewById(R.id.popup_replace), menu.findViewById(R.id.popup_rename), menu.findViewById(R.id.popup_delete));

        // its "icon" button opens the icon chooser
        while (shadowOf(launcher).getNextStartedActivity() != null) {
            // drops what the launcher started on its own while starting up
        }
        menu.findViewById(R.id.popup_replace).performClick();
        // The replace button starts an activity for a result; that intent opens the icon chooser
        // directly.
        Intent chooser = shadowOf(launcher).getNextStartedActivityForResult().intent;
        Activity icons = Robolectric.buildActivity(IconReplaceActivity.class, chooser).setup().get();
        draw(screen(icons), "home_icon_replace");
        assertOnScreen(icons.findViewById(R.id.title_back_btn), icons.findViewById(R.id.default_icon), icons.findViewById(R.id.icon_reset),
                icons.findViewById(R.id.container_pagertab), icons.findViewById(R.id.local_theme_gridview), icons.findViewById(R.id.btn_more));
        View theme = ((ViewGroup) icons.findViewById(R.id.local_theme_gridview)).getChildAt(0);
        assertOnScreen(theme.findViewById(R.id.theme_thumb));
        assertTrue("the themes list shows each theme's name", ((TextView) theme.findViewById(R.id.theme_name)).getText().length() > 0);
    }

    @Test
    public void appChooserShowsTheAppsAndItsButtons() throws Exception {
        // Both apps are registered as launcher activities before the launcher starts, so its app
        // list can include them; each label is the plain name.
        for (String name : new String[] { "notes", "clock" }) {
            ComponentName app = new ComponentName("org.example." + name, "org.example." + name + ".Main");
            ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
            pm.addActivityIfNotPresent(app).nonLocalizedLabel = name;
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(app, filter);
        }
        Launcher launcher = startLauncher();
        // Waits up to 100 times 50 ms, about 5 s, for the data without asserting; the grid wait
        // below catches an empty list.
        for (int i = 0; i < 100 && !launcher.isDataLoaded(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        launcher.openAppChooser();
        Intent request = shadowOf(launcher).getNextStartedActivityForResult().intent;
        Activity chooser = Robolectric.buildActivity(AppChooseDialogActivity.class, request).setup().get();
        View grid = chooser.findViewById(R.id.sliding_view);
        // Waits until the grid has a first page holding at least one cell.
        for (int i = 0; i < 100 && (((ViewGroup) grid).getChildCount() == 0 || ((ViewGroup) ((ViewGroup) grid).getChildAt(0)).getChildCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        draw(screen(chooser), "home_app_chooser");
        assertOnScreen(chooser.findViewById(R.id.app_choose_title), chooser.findViewById(R.id.cancel_btn), chooser.findViewById(R.id.confirm_btn));
        assertOnScreen(firstPage(grid).getChildAt(0));
        for (int i = 0; i < firstPage(grid).getChildCount(); i++) {
            // each app's title is drawn under its icon, inside its cell (rows of light text)
            View cell = firstPage(grid).getChildAt(i);
            Bitmap drawn = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
            cell.draw(new Canvas(drawn));
            int rows = 0;
            // Scans each row from the icon's bottom edge down and counts rows holding a pixel with
            // red at least 200. Only the red channel is read, so this relies on the cell's
            // background being darker than that. A title whose glyphs span 8 pixel rows gives 8;
            // six is the minimum.
            for (int y = ((LauncherIconView) cell.findViewById(R.id.item_view)).getIconBounds().bottom; y < drawn.getHeight(); y++) {
                int x = 0;
                while (x < drawn.getWidth() && Color.red(drawn.getPixel(x, y)) < 200) x++;
                rows += x < drawn.getWidth() ? 1 : 0;
            }
            assertTrue("title of item " + i + " under its icon: " + rows + " rows", rows >= 6);
        }
    }

    /** The folder's rename and lock screens and a confirm dialog, as the folder's buttons open them. */
    @Test
    public void folderScreensAndDialogsShowTheirFieldsAndButtons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The cast picks putExtra's CharSequence overload for "name"; the lock intent below stores
        // its name as a String.
        Intent rename = new Intent(app, FolderRenameActivity.class).putExtra("name", (CharSequence) "Games").putExtra("id", 7L);
        Activity renamer = Robolectric.buildActivity(FolderRenameActivity.class, rename).setup().get();
        draw(renamer.getWindow().getDecorView(), "home_folder_rename");
        assertOnScreen(renamer.findViewById(R.id.folder_name), renamer.findViewById(R.id.clear), renamer.findViewById(R.id.container),
                renamer.findViewById(R.id.confirm), renamer.findViewById(R.id.cancle));

        // Folder id 52 with type 1 is the same pair the finally block clears; keep them matched.
        Intent choose = new Intent(app, FolderEncriptTypeChooseActivity.class).putExtra("id", 52L).putExtra("type", 1).putExtra("name", "Private");
        Activity chooser = Robolectric.buildActivity(FolderEncriptTypeChooseActivity.class, choose).setup().get();
        draw(chooser.getWindow().getDecorView(), "home_folder_lock_type");
        assertOnScreen(chooser.findViewById(R.id.encript_type_none), chooser.findViewById(R.id.select_radio_none));
        // Choosing the password lock starts the setting screen; its intent is built into that
        // activity here.
        chooser.findViewById(R.id.encript_type_password).performClick();
        Intent setting = shadowOf(chooser).getNextStartedActivity();
        Activity setter = Robolectric.buildActivity(FolderEncriptSettingActivity.class, setting).setup().get();
        draw(setter.getWindow().getDecorView(), "home_folder_lock_password");
        assertOnScreen(setter.findViewById(R.id.password), setter.findViewById(R.id.confirm_password), setter.findViewById(R.id.confirm));

        ((EditText) setter.findViewById(R.id.password)).setText("abcd");
        ((EditText) setter.findViewById(R.id.confirm_password)).setText("abcd");
        setter.findViewById(R.id.confirm).performClick();
        // The confirm click leaves folder 52 locked in FolderPasswordManager's shared instance;
        // the finally clears it even if a check fails, so later tests do not meet a locked folder.
        try {
            // the folder is locked now: "no lock" asks before the password is cleared
            Activity again = Robolectric.buildActivity(FolderEncriptTypeChooseActivity.class, choose).setup().get();
            again.findViewById(R.id.encript_type_none).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            draw(dialog.getWindow().getDecorView(), "home_dialog");
            assertOnScreen(dialog.findViewById(R.id.common_dialog_top_title), dialog.findViewById(R.id.common_dialog_content),
                    dialog.findViewById(R.id.common_dialog_left_button), dialog.findViewById(R.id.common_dialog_right_button));
        } finally {
            FolderPasswordManager.getInstance().removePassword(52L, 1);
        }
    }
}
