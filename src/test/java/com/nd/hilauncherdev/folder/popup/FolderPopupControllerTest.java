package com.nd.hilauncherdev.folder.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import com.baidu.dx.personalize.ScreenCheck;
import com.nd.hilauncherdev.drawer.view.DrawerFolderCreateTest;
import com.nd.hilauncherdev.folder.activity.FolderEncriptEntranceActivity;
import com.nd.hilauncherdev.folder.activity.FolderEncriptTypeChooseActivity;
import com.nd.hilauncherdev.folder.activity.FolderRenameActivity;
import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.wallpaper.locker.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Tapping a folder on the home screen: the launcher opens its folder popup with the folder's name
 * and items in pages, or asks for the password first when the folder is locked; closing it sorts
 * its apps by rank; its add button opens the app chooser with the folder's apps, and the apps
 * ticked there join the folder of the start's page while an unticked one leaves it. A long press
 * on an app in the folder shows its menu or drags it out onto the page. After a drag, the preset
 * cells go back once, onto the first page with room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class, shadows = WallpaperManagerShadow.class)
public class FolderPopupControllerTest {

    private int folderStyle;

    @Before
    public void rememberFolderStyle() {
        folderStyle = SettingsPreference.getInstance().getFolderStyle();
    }

    @After
    public void restoreFolderStyle() {
        SettingsPreference.getInstance().setFolderStyle(RuntimeEnvironment.getApplication(), folderStyle);
    }

    /** Starts the home screen and waits until its dock is loaded, before which taps are refused. */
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

    private FolderInfo folder(long id, String title, int count) {
        FolderInfo folder = new FolderInfo();
        folder.id = id;
        folder.container = -100L;
        folder.title = title;
        for (int i = 0; i < count; i++) {
            ShortcutInfo item = new ShortcutInfo();
            item.title = "App " + i;
            item.setActivity(new ComponentName("com.example.app" + i, "com.example.app" + i + ".Main"));
            item.icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            folder.add(item);
        }
        return folder;
    }

    /** The folder's icon as the launcher makes it, tapped. */
    private View tap(Launcher launcher, FolderInfo folder) {
        View icon = launcher.createItemView(null, folder);
        folder.bindView(icon);
        launcher.onClick(icon);
        return icon;
    }

    @Test
    public void tappingAFolderOpensItsPopup() throws Exception {
        Launcher launcher = startLauncher();
        FolderInfo folder = folder(41, "Tools", 3);

        tap(launcher, folder);

        FolderPopupController popup = launcher.getFolderView();
        FolderView folderView = popup.getFolderView();
        assertSame(folder, folderView.getFolderInfo());
        assertEquals("Tools", ((TextView) folderView.findViewById(R.id.folder_name)).getText().toString());
        assertEquals(folder.contents, folderView.getItems());
        assertEquals(1, popup.getMode());
    }

    @Test
    public void presetCellsPutBackAfterADragGoOnTheFirstPageWithRoomOnly() throws Exception {
        Launcher launcher = startLauncher();
        SettingsPreference.getInstance().setFolderStyle(launcher, 0); // no add cell put back at the end
        tap(launcher, folder(53, "Pages", 25));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the popup's opening animation
        com.nd.hilauncherdev.folder.view.FolderSlidingView sliding = launcher.getFolderView().getFolderView().getSlidingView();
        android.view.ViewGroup first = sliding.getPageLayout(0);
        View preset = first.getChildAt(0);
        first.removeViewAt(1); // the first page now has room for two, and the last page has room too
        first.removeView(preset); // taken off its page at the drag's start, as preset cells are
        sliding.getBoxedViews().add(preset);

        sliding.onDragEnd(null, false);

        assertSame(first, preset.getParent());
    }

    @Test
    public void lockedFolderAsksForThePasswordInstead() throws Exception {
        Launcher launcher = startLauncher();
        FolderInfo folder = folder(42, "Private", 2);
        FolderPasswordManager.getInstance().savePassword(folder.id, 1, "1234");
        while (shadowOf(launcher).getNextStartedActivity() != null) {
            // drops what the launcher started on its own while starting up
        }

        tap(launcher, folder);

        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(FolderEncriptEntranceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Private", next.getStringExtra("name"));
    }

    @Test
    public void folderNameAndLockButtonsStartRenameAndLockSetup() throws Exception {
        Launcher launcher = startLauncher();
        FolderInfo folder = folder(45, "Games", 2);
        tap(launcher, folder);
        while (shadowOf(launcher).getNextStartedActivity() != null) {
            // drops what the launcher started on its own while starting up
        }
        FolderView folderView = launcher.getFolderView().getFolderView();

        folderView.findViewById(R.id.folder_name).performClick();
        Intent rename = shadowOf(launcher).getNextStartedActivity();
        assertEquals(FolderRenameActivity.class.getName(), rename.getComponent().getClassName());
        assertEquals("Games", rename.getStringExtra("name"));

        folderView.findViewById(R.id.folder_encript).performClick();
        Intent lock = shadowOf(launcher).getNextStartedActivity();
        assertEquals(FolderEncriptTypeChooseActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(1, lock.getIntExtra("type", -1));
    }

    @Test
    public void lightbarShowsOnlyWhenTheItemsNeedMoreThanOnePage() throws Exception {
        Launcher launcher = startLauncher();

        tap(launcher, folder(43, "Small", 3));
        FolderView folderView = launcher.getFolderView().getFolderView();
        assertFalse(folderView.hasMultiplePages());
        assertEquals(View.GONE, folderView.findViewById(R.id.light_bar).getVisibility());

        int onePage = folderView.getColumnCount() * folderView.getMaxRows();
        tap(launcher, folder(44, "Large", onePage + 1));
        assertTrue(folderView.hasMultiplePages());
        assertEquals(View.VISIBLE, folderView.findViewById(R.id.light_bar).getVisibility());
    }

    @Test
    public void choosingAnotherFolderStyleShowsTheAddButtonAndFullRows() throws Exception {
        Launcher launcher = startLauncher();
        tap(launcher, folder(47, "Styled", 2));
        FolderView folderView = launcher.getFolderView().getFolderView();
        assertEquals(3, folderView.getColumnCount());
        assertEquals(View.GONE, folderView.getRootView().findViewById(R.id.add_more).getVisibility());
        Thread.sleep(450); // the popup ignores a close within 400 ms of opening
        launcher.getFolderView().close();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // as the folder style chooser of the item menu saves it
        com.nd.hilauncherdev.launcher.settings.SettingsPreference.getInstance().setFolderStyle(launcher, 0);
        shadowOf(Looper.getMainLooper()).idle();
        tap(launcher, folder(48, "Styled", 2));

        folderView = launcher.getFolderView().getFolderView();
        assertEquals(4, folderView.getColumnCount());
        assertEquals(View.VISIBLE, launcher.getFolderView().getFolderView().getRootView().findViewById(R.id.add_more).getVisibility());
    }

    private static View findItemView(View view, Object item) {
        Object holder = view.getTag(R.id.common_view_holder);
        if (holder instanceof com.nd.hilauncherdev.framework.view.commonsliding.SlidePosition
                && ((com.nd.hilauncherdev.framework.view.commonsliding.SlidePosition) holder).slideState == item) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findItemView(((android.view.ViewGroup) view).getChildAt(i), item);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tappingARecommendedAppInTheGamesFolderOffersItsDownload() throws Exception {
        Launcher launcher = startLauncher();
        FolderInfo folder = folder(49, launcher.getString(R.string.folder_game), 1);
        com.nd.hilauncherdev.drawer.item.DrawerItem preset = new com.nd.hilauncherdev.drawer.item.DrawerItem();
        preset.type = 101;
        preset.title = "Chess";
        preset.icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        com.nd.hilauncherdev.drawer.holder.FolderAppInfo app = new com.nd.hilauncherdev.drawer.holder.FolderAppInfo();
        app.name = "Chess";
        app.packageName = "com.example.chess";
        app.size = 2048;
        preset.extra = app;
        folder.add(preset);
        tap(launcher, folder);
        shadowOf(Looper.getMainLooper()).idle();
        // the download offer binds the app's own download service, as Android would
        ScreenPictures.bindDownloadService();

        findItemView(launcher.getFolderView().getFolderView(), preset).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Chess", ((TextView) dialog.findViewById(R.id.drawer_recom_download_dialog_app_info)).getText().toString());
    }

    @Test
    public void addButtonOpensTheAppChooserWithTheFolderApps() throws Exception {
        Launcher launcher = startLauncher();
        SettingsPreference.getInstance().setFolderStyle(launcher, 0); // the style with the add button
        shadowOf(Looper.getMainLooper()).idle();
        FolderInfo folder = folder(51, "Work", 2);
        tap(launcher, folder);
        while (shadowOf(launcher).getNextStartedActivity() != null) {
            // drops what the launcher started on its own while starting up
        }

        launcher.getFolderView().getFolderView().getRootView().findViewById(R.id.add_more).performClick();

        ShadowActivity.IntentForResult chooser = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AppChooseDialogActivity.class.getName(), chooser.intent.getComponent().getClassName());
        assertEquals(104, chooser.requestCode);
        assertEquals("Work", chooser.intent.getStringExtra("title"));
        assertEquals(2, ((java.util.List<?>) chooser.intent.getSerializableExtra("selected")).size());
    }
    @Test
    public void appsChosenForAHomeFolderJoinItAndUnchosenAppsLeave() throws Exception {
        Launcher launcher = startLauncher();
        SettingsPreference.getInstance().setFolderStyle(launcher, 0); // the style with the add button
        shadowOf(Looper.getMainLooper()).idle();
        FolderInfo folder = folder(52, "Office", 2);
        for (int i = 0; i < 2; i++) { // only installed apps are dropped when left unchosen
            android.content.pm.PackageInfo installed = new android.content.pm.PackageInfo();
            installed.packageName = "com.example.app" + i;
            installed.applicationInfo = new android.content.pm.ApplicationInfo();
            installed.applicationInfo.packageName = installed.packageName;
            shadowOf(launcher.getPackageManager()).installPackage(installed);
        }
        com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView icon =
                (com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView) tap(launcher, folder);
        launcher.getFolderView().getFolderView().getRootView().findViewById(R.id.add_more).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(launcher).getNextStartedActivityForResult();
        while (chooser != null && chooser.requestCode != 104) {
            chooser = shadowOf(launcher).getNextStartedActivityForResult();
        }

        // the chooser's answer as AppChooseDialogActivity builds it: App 0 left ticked, App 1
        // unticked, Mail newly ticked
        ShortcutInfo mail = new ShortcutInfo();
        mail.title = "Mail";
        mail.setActivity(new ComponentName("com.example.mail", "com.example.mail.Main"));
        java.util.ArrayList<Object> result = new java.util.ArrayList<Object>();
        result.add(((ShortcutInfo) folder.contents.get(0)).toSerializable());
        result.add(mail.toSerializable());
        Intent data = new Intent().putExtra("result", result).putExtra("title", "Office");
        shadowOf(launcher).receiveResult(chooser.intent, android.app.Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, folder.contents.size());
        assertEquals("App 0", ((ShortcutInfo) folder.contents.get(0)).title.toString());
        ShortcutInfo added = icon.findItemByComponent(mail.componentName);
        assertEquals("Mail", added.title.toString());
        android.database.Cursor row = launcher.getContentResolver().query(
                com.nd.hilauncherdev.launcher.model.LauncherUris.getFavoritesUri(), null, "_id=?",
                new String[] { String.valueOf(added.id) }, null);
        try {
            assertTrue(row.moveToFirst());
            assertEquals(52, row.getLong(row.getColumnIndexOrThrow("container")));
            assertEquals("Mail", row.getString(row.getColumnIndexOrThrow("title")));
        } finally {
            row.close();
            com.nd.hilauncherdev.launcher.model.BaseLauncherModel.deleteItemFromDatabase(launcher, added);
        }
    }

    /** The folder icon on the first start's page. */
    private static View homeFolder(Launcher launcher) {
        android.view.ViewGroup page = launcher.workspace.getCurrentCellLayout();
        View icon = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            icon = page.getChildAt(i) instanceof FolderIconTextView ? page.getChildAt(i) : icon;
        }
        return icon;
    }

    /** Opens the folder if it is closed and long-presses the app in it; returns the app's view. */
    private static View longPressInFolder(Launcher launcher, View folderIcon, Object app) {
        if (launcher.getFolderView() == null || !launcher.getFolderView().getFolderView().isShown()) {
            folderIcon.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the popup's opening animation
        }
        View view = findItemView(launcher.getFolderView().getFolderView(), app);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        launcher.getDragController().onInterceptTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        assertTrue(view.performLongClick());
        return view;
    }

    /** Long press on the app in the open folder, let go where it was pressed: its menu shows; its Delete is tapped. */
    private static void deleteFromMenu(Launcher launcher, View folderIcon, ShortcutInfo app) {
        View view = longPressInFolder(launcher, folderIcon, app);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        touch(launcher, android.view.MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10);
        assertTrue(launcher.getDragController().getDropPopup().isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_delete).performClick();
    }

    private static void touch(Launcher launcher, int action, float x, float y) {
        launcher.getDragController().onTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void longPressedAppOfAHomeFolderShowsItsMenuAndLeavesTheFolderByDragOrDelete() throws Exception {
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations(); // as in closingAFolderSortsItsAppsByRank
        Launcher launcher = startLauncher();
        View icon = homeFolder(launcher);
        FolderInfo folder = ((FolderIconTextView) icon).getFolderInfo();
        int[] at = new int[2];

        // dragged off the open folder (which then closes) and let go on the page: the app goes onto the page
        ShortcutInfo out = (ShortcutInfo) folder.contents.get(0);
        View view = longPressInFolder(launcher, icon, out);
        Thread.sleep(450); // the popup ignores a close within 400 ms of opening
        view.getLocationOnScreen(at);
        touch(launcher, android.view.MotionEvent.ACTION_MOVE, at[0] + 10, at[1] + 10);
        launcher.getFolderView().getFolderView().getSlidingView().getLocationOnScreen(at);
        touch(launcher, android.view.MotionEvent.ACTION_MOVE, at[0] + 10, at[1] - 5);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Thread.sleep(300); // the finger moves on while the closed folder saves its sorted order off the main thread
        touch(launcher, android.view.MotionEvent.ACTION_UP, at[0] + 10, at[1] - 5);
        assertFalse(folder.contents.contains(out));
        assertEquals(-100, container(launcher, out));
        assertSame(launcher.workspace.getCurrentCellLayout(), DrawerFolderCreateTest.findView(launcher.workspace, out).getParent());

        // let go where it was pressed: the app's menu shows; its Delete takes the app out of the folder and the favorites
        while (folder.contents.size() > 1) {
            ShortcutInfo app = (ShortcutInfo) folder.contents.get(0);
            deleteFromMenu(launcher, icon, app);
            assertFalse(folder.contents.contains(app));
            assertEquals(-1, container(launcher, app));
        }
        // the folder left with one app is undone: the app takes its cell
        assertEquals(null, icon.getParent());
        assertSame(folder.contents.get(0), launcher.workspace.getCurrentCellLayout().getChildAtCell(folder.cellX, folder.cellY).getTag());
        assertEquals(-1, container(launcher, folder));
    }

    @Test
    public void deleteOnAnAppOfAnOpenHomeFolderTakesItsIconOutOfTheOpenFolder() throws Exception {
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations(); // as in closingAFolderSortsItsAppsByRank
        Launcher launcher = startLauncher();
        View icon = homeFolder(launcher);
        FolderInfo folder = ((FolderIconTextView) icon).getFolderInfo();

        // Delete from the menu, down to one of three apps: the folder stays open and shows the others only
        while (folder.contents.size() > 2) {
            ShortcutInfo app = (ShortcutInfo) folder.contents.get(0);
            deleteFromMenu(launcher, icon, app);
            shadowOf(Looper.getMainLooper()).idle();

            FolderView folderView = launcher.getFolderView().getFolderView();
            assertTrue(folderView.isShown());
            assertEquals(folder.contents.size(), folderView.getSlidingView().getPageLayout(0).getChildCount());
            for (Object other : folder.contents) {
                ScreenPictures.assertOnScreen(findItemView(folderView.getSlidingView(), other));
            }
        }
        ScreenPictures.draw(launcher.getFolderView().getFolderView().getRootView(), "home-folder-after-delete");
    }

    /** Taps the folder and its add button, ticks or unticks the apps in the chooser and confirms. */
    private static void tickInChooser(Launcher launcher, View folderIcon, ComponentName... apps) throws Exception {
        folderIcon.performClick();
        launcher.getFolderView().getFolderView().getRootView().findViewById(R.id.add_more).performClick();
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        while (request.requestCode != 104) {
            request = shadowOf(launcher).getNextStartedActivityForResult();
        }
        AppChooseDialogActivity chooser = Robolectric.buildActivity(AppChooseDialogActivity.class, request.intent).setup().get();
        View grid = chooser.findViewById(R.id.sliding_view);
        ScreenCheck.await(() -> DrawerFolderCreateTest.findView(grid, apps[0]) != null);
        for (ComponentName app : apps) {
            ((View) DrawerFolderCreateTest.findView(grid, app).getParent()).performClick();
        }
        chooser.findViewById(R.id.confirm_btn).performClick();
        shadowOf(launcher).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShortcutInfo find(FolderInfo folder, ComponentName app) {
        for (Object item : folder.contents) {
            if (app.equals(((ShortcutInfo) item).componentName)) {
                return (ShortcutInfo) item;
            }
        }
        return null;
    }

    /** The item's stored container, -1 when it has no row. */
    private static long container(Launcher launcher, com.nd.hilauncherdev.launcher.info.ItemInfo item) {
        try (android.database.Cursor row = launcher.getContentResolver().query(com.nd.hilauncherdev.launcher.model.LauncherUris.getFavoritesUri(),
                new String[] { "container" }, "_id=?", new String[] { String.valueOf(item.id) }, null)) {
            return row.moveToFirst() ? row.getLong(0) : -1;
        }
    }

    @Test
    public void appsTickedForAHomeFolderOfTheStartJoinItAndAnUntickedOneLeaves() throws Exception {
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Main");
        ComponentName chat = new ComponentName("org.example.chat", "org.example.chat.Main");
        android.content.IntentFilter launcherFilter = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcherFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        for (ComponentName app : new ComponentName[] { mail, chat }) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, launcherFilter);
        }
        Launcher launcher = startLauncher();
        SettingsPreference.getInstance().setFolderStyle(launcher, 0); // the style with the add button
        shadowOf(Looper.getMainLooper()).idle();
        View icon = homeFolder(launcher);
        FolderInfo folder = ((FolderIconTextView) icon).getFolderInfo(); // what the icon draws

        tickInChooser(launcher, icon, mail, chat);
        for (ComponentName app : new ComponentName[] { mail, chat }) {
            assertTrue(launcher.getFolderView().getFolderView().getItems().contains(find(folder, app)));
            assertEquals(folder.id, container(launcher, find(folder, app)));
        }

        ShortcutInfo left = find(folder, chat);
        tickInChooser(launcher, icon, chat);
        assertEquals(null, find(folder, chat));
        assertEquals(-1, container(launcher, left));
        assertEquals(folder.id, container(launcher, find(folder, mail)));
    }

    @Test
    public void closingAFolderSortsItsAppsByRank() throws Exception {
        // Animations that earlier tests left in the animation library's per-thread lists (their
        // frame messages went with the looper reset) stop it from scheduling frames, so the close
        // animation would never end.
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
        Launcher launcher = startLauncher();
        FolderInfo folder = folder(50, "Ranked", 3);
        int[] ranks = { 3, 1, 2 };
        for (int i = 0; i < ranks.length; i++) {
            ((ShortcutInfo) folder.contents.get(i)).rank = ranks[i];
        }
        tap(launcher, folder);
        assertEquals(3, ((ShortcutInfo) folder.contents.get(0)).getRank());
        FolderPopupController popup = launcher.getFolderView();
        java.lang.reflect.Field guard = FolderPopupController.class.getDeclaredField("lastAnimTime");
        guard.setAccessible(true);
        guard.setLong(popup, 0); // the open just now started the close guard's interval
        java.lang.reflect.Field field = com.nd.hilauncherdev.kitset.util.ExecutorUtils.class.getDeclaredField("cachedExecutor");
        field.setAccessible(true);
        Object shared = field.get(null);
        java.util.concurrent.ThreadPoolExecutor executor = new java.util.concurrent.ThreadPoolExecutor(1, 1, 0,
                java.util.concurrent.TimeUnit.SECONDS, new java.util.concurrent.LinkedBlockingQueue<Runnable>());
        field.set(null, executor); // the sort's own pool, so that the test can wait for it
        try {
            assertTrue(popup.close());
            for (int i = 0; i < 50 && executor.getTaskCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            }
        } finally {
            field.set(null, shared);
            executor.shutdown();
        }
        assertTrue(executor.awaitTermination(30, java.util.concurrent.TimeUnit.SECONDS));

        for (int i = 0; i < 3; i++) {
            ShortcutInfo item = (ShortcutInfo) folder.contents.get(i);
            assertEquals(i + 1, item.getRank());
            assertEquals(i, item.x);
        }
    }
}
