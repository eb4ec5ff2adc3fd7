package com.nd.hilauncherdev.drawer;

import static com.nd.hilauncherdev.drawer.view.DrawerFolderCreateTest.findView;
import static com.nd.hilauncherdev.framework.ScreenPictures.assertOnScreen;
import static com.nd.hilauncherdev.framework.ScreenPictures.bindDownloadService;
import static com.nd.hilauncherdev.framework.ScreenPictures.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.dx.personalize.ScreenCheck;
import com.nd.hilauncherdev.drawer.apphide.AppHideActivity;
import com.nd.hilauncherdev.drawer.apphide.AppHideEncriptEntranceActivity;
import com.nd.hilauncherdev.drawer.apphide.AppHideEncriptSettingActivity;
import com.nd.hilauncherdev.drawer.apphide.AppHidePasswordHelper;
import com.nd.hilauncherdev.drawer.apphide.AppHideSettingActivity;
import com.nd.hilauncherdev.drawer.apphide.MiBaoActivity;
import com.nd.hilauncherdev.drawer.apphide.MibaoQuestionChooseActivity;
import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.drawer.hideapp.HideAppSettings;
import com.nd.hilauncherdev.drawer.holder.AppUpgradeManager;
import com.nd.hilauncherdev.drawer.holder.SourcedDrawerItem;
import com.nd.hilauncherdev.drawer.holder.UpgradeAppInfo;
import com.nd.hilauncherdev.drawer.item.DrawerFolder;
import com.nd.hilauncherdev.drawer.t9.T9SearchActivity;
import com.nd.hilauncherdev.drawer.view.DrawerDragToHomeTest;
import com.nd.hilauncherdev.drawer.view.DrawerFolderCreateTest;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.folder.view.FolderBoxedViewGroup;
import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.myphone.appmanager.AppUninstallActivity;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/**
 * The drawer as a user opens it from the home screen: its app grid, its toolbar and menu, the
 * hidden apps and the T9 search; each is drawn to target/screens and its controls take room.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = LauncherApplication.class, shadows = WallpaperManagerShadow.class)
public class DrawerScreenLayoutsTest {

    /**
     * Runs a second of main-looper time so posted layout and delayed callbacks settle before the
     * window's root view is drawn or measured.
     */
    private static View screen(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity.getWindow().getDecorView();
    }

    /** The home screen with three more apps installed, its drawer open and filled. */
    private Launcher openDrawer() throws Exception {
        StandInServer.get();
        bindDownloadService(); // the first start's drawer binds the download service (its Updates folder)
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Camera gets a platform-style package and the rest an org.example one; later tests find
        // Maps, Mail and Notes by these component names.
        for (String name : new String[] { "Maps", "Mail", "Notes", "Camera" }) {
            ComponentName component = name.equals("Camera") ? new ComponentName("com.android.camera", "com.android.camera.Main")
                    : new ComponentName("org.example." + name.toLowerCase(), "org.example.Main");
            PackageInfo installed = new PackageInfo(); // as on a device, with its APK
            installed.packageName = component.getPackageName();
            installed.applicationInfo = new ApplicationInfo();
            installed.applicationInfo.packageName = installed.packageName;
            // createTempFile makes a new, uniquely named empty file, so each app's APK path points
            // at a file that exists.
            installed.applicationInfo.sourceDir = File.createTempFile(name, ".apk").getPath();
            pm.installPackage(installed);
            // The nonLocalizedLabel is the title the drawer shows, which is what the ordering and
            // screenshot checks see.
            pm.addActivityIfNotPresent(component).nonLocalizedLabel = name;
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            // Without a MAIN/LAUNCHER filter the activity would not turn up in launcher-app
            // queries, and the drawer would not list it.
            pm.addIntentFilterForActivity(component, filter);
        }
        // Names the Launcher class explicitly, so this intent starts this app's home screen
        // whatever the preferred home is.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // The drawer is created and filled off the main thread, so this polls up to 100 times 100
        // ms (about 10 s) until it has at least 3 apps. The sleep lets worker threads run and the
        // idle delivers what they post; the drawer is reopened on each pass, but not while it is
        // searching.
        for (int i = 0; i < 100 && (launcher.drawerView == null || ((DrawerMainView) launcher.drawerView).getAppList().getItems().size() < 3); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            if (launcher.drawerView != null && !launcher.drawerView.isSearching()) {
                launcher.openDrawer(false);
            }
        }
        return launcher;
    }

    @Test
    public void drawerShowsItsAppsToolbarAndMenu() throws Exception {
        Launcher launcher = openDrawer();
        View drawer = (View) launcher.drawerView;
        draw(screen(launcher), "drawer");
        assertOnScreen(drawer.findViewById(R.id.drawer_sliding_view), drawer.findViewById(R.id.drawer_home_btn),
                drawer.findViewById(R.id.drawer_search_btn), drawer.findViewById(R.id.drawer_more_btn));
        // The sliding view's first child is the first page; its children are the app cells.
        ViewGroup page = (ViewGroup) ((ViewGroup) drawer.findViewById(R.id.drawer_sliding_view)).getChildAt(0);
        assertTrue(page.getChildCount() >= 3);
        assertOnScreen(page.getChildAt(0));

        drawer.findViewById(R.id.drawer_more_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        draw(menu.getContentView().getRootView(), "drawer_menu");
        View items = menu.getContentView();
        assertOnScreen(items.findViewById(R.id.drawer_menu_icon_sort), items.findViewById(R.id.drawer_menu_new_folder),
                items.findViewById(R.id.drawer_menu_hide_app), items.findViewById(R.id.drawer_menu_settings));
    }

    @Test
    public void searchAndAppManagerShowTheirControls() throws Exception {
        Application host = RuntimeEnvironment.getApplication();
        // Gives the host package an APK file on disk like the installed apps, set before
        // openDrawer so it is in place from the launcher's first start.
        shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName()).applicationInfo.sourceDir =
                File.createTempFile("home", ".apk").getPath();
        Launcher launcher = openDrawer();
        View drawer = (View) launcher.drawerView;
        // Each call removes one started intent, so this empty loop drains the queue and the next
        // one read is the intent the search button starts.
        while (shadowOf(launcher).getNextStartedActivity() != null) {
            // drops what the launcher started on its own while starting up
        }
        drawer.findViewById(R.id.drawer_search_btn).performClick();
        // Robolectric records started activities without creating them, so the test builds each
        // screen from its intent.
        Activity t9 = Robolectric.buildActivity(T9SearchActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        draw(screen(t9), "drawer_t9");
        ViewGroup keys = (ViewGroup) t9.findViewById(R.id.root_view);
        assertOnScreen(keys, keys.getChildAt(1), keys.getChildAt(2));

        Application app = RuntimeEnvironment.getApplication();
        drawer.findViewById(R.id.drawer_more_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.drawer_menu_app_mgr).performClick();
        Intent manager = shadowOf(launcher).getNextStartedActivity();
        Activity uninstall = Robolectric.buildActivity(AppUninstallActivity.class, manager).setup().get();
        ListView list = (ListView) uninstall.findViewById(R.id.appmanager_uninstall_listview);
        // Polls up to 300 times 50 ms (about 15 s) because the app manager's rows are filled in
        // after setup.
        for (int i = 0; i < 300 && list.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        draw(screen(uninstall), "drawer_app_manager");
        assertOnScreen(list, list.getChildAt(0), uninstall.findViewById(R.id.appmanager_uninstall_btn));
    }

    @Test
    public void hiddenAppsAndTheirSettingsShowTheirControls() throws Exception {
        Launcher launcher = openDrawer();
        Application app = RuntimeEnvironment.getApplication();
        ShortcutInfo bank = new ShortcutInfo();
        bank.setActivity(new ComponentName("org.example.bank", "org.example.bank.Main"));
        bank.title = "Bank";
        bank.id = DrawerAppFinder.addApp(app, bank);
        DrawerAppFinder.addHiddenApps(app, Arrays.asList(bank));
        // The settings are process-wide: an empty password with the switch off makes start open
        // the hidden list directly instead of the password gate.
        HideAppSettings.getInstance().setAppHidePwd("");
        HideAppSettings.getInstance().setHideAppEncryptSwitch(false);

        AppHidePasswordHelper.start("fromdraw");
        Activity hidden = Robolectric.buildActivity(AppHideActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        draw(screen(hidden), "drawer_hidden_apps");
        ViewGroup grid = (ViewGroup) hidden.findViewById(R.id.app_hide_sliding_view);
        assertOnScreen(hidden.findViewById(R.id.btn_encript), grid, ((ViewGroup) grid.getChildAt(0)).getChildAt(0));

        Activity settings = Robolectric.buildActivity(AppHideSettingActivity.class).setup().get();
        draw(screen(settings), "drawer_hidden_apps_settings");
        assertOnScreen(settings.findViewById(R.id.app_hide_lock_switch), settings.findViewById(R.id.app_hide_change_pwd),
                settings.findViewById(R.id.app_hide_mibao));
        settings.findViewById(R.id.app_hide_mibao).performClick();
        Activity questions = Robolectric.buildActivity(MiBaoActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        draw(screen(questions), "drawer_security_questions");
        assertOnScreen(questions.findViewById(R.id.mibao_question_one), questions.findViewById(R.id.mibao_answer_three),
                questions.findViewById(R.id.btn_confirm), questions.findViewById(R.id.btn_cancle));
        questions.findViewById(R.id.mibao_question_one).performClick();
        Activity chooser = Robolectric.buildActivity(MibaoQuestionChooseActivity.class,
                shadowOf(questions).getNextStartedActivityForResult().intent).setup().get();
        draw(screen(chooser), "drawer_security_question_list");
        ViewGroup choices = (ViewGroup) chooser.findViewById(R.id.mibao_question_list);
        assertOnScreen(choices, choices.getChildAt(0));
    }

    /**
     * Drawer menu, Hidden apps: the apps tapped are hidden when the drawer closes and the hidden
     * apps open, behind the password once one is set; one is unhidden through Add, and the drawer
     * launches apps again.
     */
    @Test
    public void hiddenAppsFromTheDrawerMenuBehindThePassword() throws Exception {
        Launcher launcher = openDrawer();
        Application app = RuntimeEnvironment.getApplication();
        ComponentName maps = new ComponentName("org.example.maps", "org.example.Main");
        ComponentName mail = new ComponentName("org.example.mail", "org.example.Main");
        HideAppSettings.getInstance().setAppHidePwd(""); // process-wide: an earlier test's password goes
        Activity hidden = Robolectric.buildActivity(AppHideActivity.class, hideFromDrawerMenu(launcher, maps, mail)).setup().get();
        draw(screen(hidden), "drawer_hidden_apps_icons");
        ViewGroup page = (ViewGroup) ((ViewGroup) hidden.findViewById(R.id.app_hide_sliding_view)).getChildAt(0);
        assertEquals(3, page.getChildCount()); // the two apps, then Add
        for (int i = 0; i < 2; i++) {
            // Compound drawables come as left, top, right, bottom; index 1 is the icon drawn above
            // the label.
            assertNotNull("hidden app " + i + " has an icon", ((TextView) page.getChildAt(i)).getCompoundDrawables()[1]);
        }
        // The apps were tapped as Maps then Mail, but the hidden list shows Mail first.
        assertEquals(Arrays.asList("Mail", "Maps"), Arrays.asList(((TextView) page.getChildAt(0)).getText().toString(),
                ((TextView) page.getChildAt(1)).getText().toString()));
        // findView returns null when no cell in the view holds the component.
        assertNull("hidden apps leave the drawer", findView((View) launcher.drawerView, mail));

        hidden.findViewById(R.id.btn_encript).performClick(); // no password yet: set one
        // The password screen was started for a result, so its intent comes from the for-result
        // queue.
        Activity setting = Robolectric.buildActivity(AppHideEncriptSettingActivity.class,
                shadowOf(hidden).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) setting.findViewById(R.id.password)).setText("abcd12");
        ((EditText) setting.findViewById(R.id.confirm_password)).setText("abcd12");
        setting.findViewById(R.id.confirm).performClick();

        // Closing the drawer opened the hidden apps, so it is reopened; tapping no apps and
        // closing it now opens the password gate.
        launcher.openDrawer(false);
        Activity gate = Robolectric.buildActivity(AppHideEncriptEntranceActivity.class, hideFromDrawerMenu(launcher)).setup().get();
        ((EditText) gate.findViewById(R.id.password)).setText("wrong1");
        gate.findViewById(R.id.btn_confirm).performClick();
        // A refused password starts nothing, so the started queue stays empty.
        assertNull("a wrong password is refused", shadowOf(app).getNextStartedActivity());
        ((EditText) gate.findViewById(R.id.password)).setText("abcd12");
        gate.findViewById(R.id.btn_confirm).performClick();
        hidden = Robolectric.buildActivity(AppHideActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        page = (ViewGroup) ((ViewGroup) hidden.findViewById(R.id.app_hide_sliding_view)).getChildAt(0);
        page.getChildAt(2).performClick(); // Add: the chooser, whose ticked apps are the hidden ones
        Intent pick = shadowOf(hidden).getNextStartedActivityForResult().intent;
        Activity chooser = Robolectric.buildActivity(AppChooseDialogActivity.class, pick).setup().get();
        // Polls up to 50 times; each pass also runs a second of looper time through screen, until
        // the chooser shows Mail.
        for (int i = 0; i < 50 && findView(chooser.findViewById(R.id.sliding_view), mail) == null; i++) {
            Thread.sleep(50);
            screen(chooser);
        }
        for (ComponentName each : new ComponentName[] { maps, mail }) {
            // findView gives the icon; its parent is the grid cell that holds the tick mark.
            View cell = (View) findView(chooser.findViewById(R.id.sliding_view), each).getParent();
            assertEquals("the hidden apps open ticked", View.VISIBLE, cell.findViewById(R.id.item_selected_flag).getVisibility());
        }
        draw(screen(chooser), "drawer_hidden_apps_chooser");
        ((View) findView(chooser.findViewById(R.id.sliding_view), mail).getParent()).performClick(); // untick Mail only
        chooser.findViewById(R.id.confirm_btn).performClick();
        // Robolectric does not route results back, so the chooser's result code and intent are
        // handed to the hidden screen by hand.
        shadowOf(hidden).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // Only Maps and Add are left after Mail is unticked.
        assertEquals(2, ((ViewGroup) ((ViewGroup) screen(hidden).findViewById(R.id.app_hide_sliding_view)).getChildAt(0)).getChildCount());

        launcher.openDrawer(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Queued starts are cleared so the next one read is the one the tap launches.
        shadowOf(launcher).clearNextStartedActivities();
        // Mail, unhidden, is back in the drawer and taps launch it again.
        findView((View) launcher.drawerView, mail).performClick();
        assertEquals("a tap in the drawer launches the app", mail, shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    /** Drawer menu, Hidden apps, a tap on each app, then the drawer's home button: what opens. */
    private static Intent hideFromDrawerMenu(Launcher launcher, ComponentName... apps) {
        View drawer = pickInHiddenAppsMode(launcher, apps);
        // Clearing first means the assertion below sees only what closing the drawer opens.
        shadowOf(launcher).clearNextStartedActivities();
        drawer.findViewById(R.id.drawer_home_btn).performClick();
        // The hidden apps open from delayed work after the drawer closes, so a second of looper
        // time runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertNotNull("closing the drawer opens the hidden apps", opened);
        return opened;
    }

    /** Drawer menu, Hidden apps, a tap on each app (a second tap takes one back): the drawer. */
    private static View pickInHiddenAppsMode(Launcher launcher, ComponentName... apps) {
        View drawer = (View) launcher.drawerView;
        drawer.findViewById(R.id.drawer_more_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.drawer_menu_hide_app).performClick();
        // Called for its second of looper time, so the mode switch is laid out before the cells
        // are tapped.
        screen(launcher);
        for (ComponentName each : apps) {
            findView(drawer, each).performClick();
        }
        return drawer;
    }

    /** In the Hidden apps mode each picked app shows the chosen mark, the others don't; a tap starts nothing. */
    @Test
    public void appsPickedForHidingShowTheMark() throws Exception {
        Launcher launcher = openDrawer();
        shadowOf(launcher).clearNextStartedActivities();
        ComponentName maps = new ComponentName("org.example.maps", "org.example.Main");
        ComponentName mail = new ComponentName("org.example.mail", "org.example.Main");
        ComponentName notes = new ComponentName("org.example.notes", "org.example.Main");
        // Notes is tapped twice, and the second tap takes it back, so only Maps and Mail stay
        // picked.
        View drawer = pickInHiddenAppsMode(launcher, maps, notes, mail, notes);
        draw(screen(launcher), "drawer_hidden_apps_mode");

        // This reads the queue that was cleared before the mode was entered, so any start here
        // came from a tap in the mode.
        assertNull("a tap in the mode starts nothing", shadowOf(launcher).getNextStartedActivity());
        // Pixel (1, 1) of the mark's bitmap is the reference colour, compared with the pixel one
        // inside each icon's top-left padding corner.
        int mark = BitmapFactory.decodeResource(launcher.getResources(), R.drawable.drawer_choosed_icon).getPixel(1, 1);
        for (ComponentName each : new ComponentName[] { maps, mail, notes }) {
            View icon = findView(drawer, each);
            Bitmap drawn = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
            icon.draw(new Canvas(drawn));
            assertEquals(each + " shows the mark when picked", each != notes,
                    drawn.getPixel(icon.getPaddingLeft() + 1, icon.getPaddingTop() + 1) == mark);
        }
    }

    @Test
    public void classifyAsksThenShowsTheCategoryFolders() throws Exception {
        Launcher launcher = openDrawer();
        DrawerMainView drawer = (DrawerMainView) launcher.drawerView;
        drawer.findViewById(R.id.drawer_more_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.drawer_menu_classicfy).performClick();
        // The classify menu item shows an AlertDialog, not an activity, so the latest dialog is
        // taken from the shadow.
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        draw(ask.getWindow().getDecorView(), "drawer_classify_dialog");
        assertOnScreen(ask.getButton(DialogInterface.BUTTON_POSITIVE), ask.getButton(DialogInterface.BUTTON_NEUTRAL));

        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ViewGroup sliding = drawer.findViewById(R.id.drawer_sliding_view);
        // the drawer's views, which only the main thread changes, not the list the worker rebuilds
        for (int i = 0; i < 100 && !(((ViewGroup) sliding.getChildAt(0)).getChildAt(0).getTag() instanceof DrawerFolder); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        draw(screen(launcher), "drawer_classified");
        ViewGroup page = (ViewGroup) sliding.getChildAt(0);
        FolderIconTextView folder = (FolderIconTextView) page.getChildAt(0);
        assertOnScreen(folder);
        // the category folder draws its title under its icon and its apps' small icons on its background
        ScreenCheck.await(() -> ((ShortcutInfo) folder.getFolderInfo().contents.get(0)).iconBitmap != null);
        Bitmap drawn = Bitmap.createBitmap(folder.getWidth(), folder.getHeight(), Bitmap.Config.ARGB_8888);
        folder.draw(new Canvas(drawn));
        Rect icon = folder.getIconRect();
        // The background is sampled 2 px inside the icon's top-left corner before the inset, as a
        // pixel that no app icon covers.
        int background = drawn.getPixel(icon.left + 2, icon.top + 2);
        icon.inset(3, 3); // its edges blend into the cell
        boolean title = false, apps = false;
        // Scans every pixel; a 100 by 120 cell means 12,000 reads, which is acceptable for one
        // folder.
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                // The new bitmap starts fully transparent (0), so any nonzero pixel more than 3 px
                // below the icon counts as title text.
                title |= y > icon.bottom + 3 && drawn.getPixel(x, y) != 0;
                // Inside the inset icon rect, any pixel that differs from the sampled background
                // counts as an app's small icon.
                apps |= icon.contains(x, y) && drawn.getPixel(x, y) != background;
            }
        }
        assertTrue("the folder draws its title", title);
        assertTrue("the folder draws its apps' icons", apps);
    }

    /** A real tap: a down and an up at the view's middle, dispatched through the window's root. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // The middle is taken on screen: a view at (100, 200) that is 80 by 40 gives (140, 220).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        // Both events share the down time; the up comes 50 ms later, short of a long press, and
        // goes through the root's hit testing rather than performClick.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A view posts its click on the up event, so the looper is run for the click handler to
        // take effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updatesFolderShowsItsButtonsAndTheyTakeTaps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName[] apps = { new ComponentName("org.example.mail", "org.example.Main"), new ComponentName("org.example.maps", "org.example.Main") };
        List<UpgradeAppInfo> offers = new ArrayList<UpgradeAppInfo>();
        for (ComponentName each : apps) { // installed in version 1; the update check (as it saves it) offers version 2
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(each);
            // Installed at version 1, below the offered version 2, so each offer counts as an
            // update.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(each.getPackageName()).versionCode = 1;
            UpgradeAppInfo offer = new UpgradeAppInfo();
            offer.name = offer.packageName = each.getPackageName();
            offer.downloadUrl = "http://upgrade-service.example/drawer/files/" + each.getPackageName() + ".apk";
            offer.status = "0";
            offer.versionCode = 2;
            offers.add(offer);
        }
        // The offers are saved before the launcher opens, so its drawer builds the Updates folder
        // from them.
        AppUpgradeManager.saveUpgradeList(offers, app);
        // The upgrade list outlives this test, so the finally block clears it even when an
        // assertion fails.
        try {
            Launcher launcher = DrawerDragToHomeTest.openDrawerWith(apps);
            View drawer = (View) launcher.drawerView;
            // The Updates folder is found by its localized title among the drawer's items.
            findView(drawer, DrawerFolderCreateTest.findFolder(((DrawerMainView) drawer).getAppList().getItems(),
                    app.getString(R.string.folder_drawer_update))).performClick();
            FolderView folder = launcher.getFolderView().getFolderView();
            View all = folder.findViewById(R.id.app_upgrade_btn), update = folder.findViewById(R.id.app_upgrade_sug_btn);
            draw(screen(launcher), "drawer_updates");
            assertOnScreen(all, update);
            int[] panel = new int[2], button = new int[2];
            folder.getLocationOnScreen(panel);
            for (View each : new View[] { all, update }) {
                each.getLocationOnScreen(button);
                // Checks only the vertical extent: with the panel at y 300 and 600 tall, a 60 px
                // button at y 850 fails, since 910 is past 900.
                assertTrue("inside the panel", button[1] >= panel[1] && button[1] + each.getHeight() <= panel[1] + folder.getHeight());
            }

            // Taps through touch dispatch so a button that the panel covers or clips would not
            // take the tap.
            tap(all); // "Update all" checks the apps
            ViewGroup page = (ViewGroup) folder.getSlidingView().getChildAt(0);
            assertEquals(2, page.getChildCount());
            for (int i = 0; i < 2; i++) {
                assertEquals(View.VISIBLE, ((FolderBoxedViewGroup) page.getChildAt(i)).getChoosedIcon().getVisibility());
            }
            assertEquals(app.getString(R.string.folder_update_uncheck_all), ((TextView) all).getText().toString());

            tap(update); // "Update" hands their downloads to the download manager and unchecks them
            // Unchecking comes after the downloads are handed off, so this waits on the second app
            // before the first is checked.
            ScreenCheck.await(() -> ((FolderBoxedViewGroup) page.getChildAt(1)).getChoosedIcon().getVisibility() == View.GONE);
            for (Object each : folder.getFolderInfo().contents) {
                UpgradeAppInfo offer = ((SourcedDrawerItem) each).getUpgradeInfo();
                // Each offer must have a download entry under its cache key once the downloads are
                // handed off.
                assertNotNull(AppUpgradeManager.getInstance().getDownloadInfo(AppUpgradeManager.getInstance().getCacheKey(offer)));
            }
            assertEquals(View.GONE, ((FolderBoxedViewGroup) page.getChildAt(0)).getChoosedIcon().getVisibility());
            assertEquals(app.getString(R.string.folder_update_all), ((TextView) all).getText().toString());
        } finally {
            for (ComponentName each : apps) { // the apps updated: their offers leave the upgrade list
                // Raising the installed version to the offered 2 lets updateUpgradeVersion drop
                // the offer.
                shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(each.getPackageName()).versionCode = 2;
                AppUpgradeManager.getInstance().updateUpgradeVersion(app, each.getPackageName());
            }
        }
    }
}
