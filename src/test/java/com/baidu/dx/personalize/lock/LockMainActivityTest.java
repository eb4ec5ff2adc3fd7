package com.baidu.dx.personalize.lock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.dx.personalize.PersonalizeActivityGroup;
import com.baidu.dx.personalize.PersonalizeActivityGroupTest;
import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.ScreenCheck;
import com.baidu.dx.personalize.SdkSandboxActivityAuthorityShadow;
import com.baidu.dx.personalize.common.DownloadManagerWrapper;
import com.baidu.dx.personalize.common.module.LocalModuleManagerView;
import com.baidu.dx.personalize.common.module.ThemeShopV6ModuleDetailActivity;
import com.baidu.dx.personalize.lock.dxlock.DXLockDetailActivity;
import com.baidu.dx.personalize.lock.dxlock.LockItem;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shopapi.ThemeConfig;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.menu.LauncherMenuScreen;
import com.nd.hilauncherdev.menu.personal.AllDownloadManagerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import standin.PthemeRoutes;
import standin.StandInServer;
import standin.WallRoutes;

@RunWith(RobolectricTestRunner.class)
public class LockMainActivityTest {

    private static LockBestListLayout find(View v) {
        if (v instanceof LockBestListLayout) {
            return (LockBestListLayout) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            LockBestListLayout found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The personalize hub's lock tab: its first page lists the shop's lock screens (type 80001). */
    @Test
    public void bestTabListsTheShopsLockScreens() throws Exception {
        PthemeRoutes.install();
        WallRoutes.install();
        ThemeShopUtils.setContext(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockMainActivity.class);
        LockMainActivity activity = Robolectric.buildActivity(LockMainActivity.class, intent).setup().get();

        LockBestListLayout best = find(activity.getWindow().getDecorView());
        for (int i = 0; i < 300 && best.gridView.getAdapter().getCount() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, best.gridView.getAdapter().getCount());
        assertEquals("Forest Lock", ((ThemeConfig) best.gridView.getAdapter().getItem(0)).name);
    }

    public static View findOf(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findOf(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @After
    public void tearDown() {
        LockServiceHelper.lockService = null;
        LockServiceHelper.connection = null;
        ReflectionHelpers.setStaticField(ThemeShopUtils.class, "context", null);
    }

    /**
     * Menu, Theme, the hub's Lock tab: a lock style's detail offers to download it; the download
     * brings the style's file, and the Downloads screen lists the style by its name.
     */
    @Test
    @Config(shadows = {WallpaperManagerShadow.class, SdkSandboxActivityAuthorityShadow.class})
    public void lockStyleDownloadsFromItsDetail() throws Exception {
        PthemeRoutes.install();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the detail downloads through the app's own download service (an earlier test's manager is bound to its own app)
        ReflectionHelpers.setStaticField(DownloadManagerWrapper.class, "sInstance", null);
        ScreenPictures.bindDownloadService();
        Launcher launcher = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        PersonalizeActivityGroup hub = PersonalizeActivityGroupTest.openFromTheMenu(launcher);
        hub.findViewById(R.id.lockPageButton).performClick();
        LockBestListLayout best = find(hub.getWindow().getDecorView());
        ScreenCheck.await(() -> best.gridView.getCount() == 3);
        best.gridView.performItemClick(null, 1, 1);
        ThemeShopV6ModuleDetailActivity detail = Robolectric.buildActivity(ThemeShopV6ModuleDetailActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        TextView button = detail.findViewById(R.id.downprocess_horizontal);
        ScreenCheck.await(() -> shows(detail.getWindow().getDecorView(), "City Lock"));
        assertEquals(detail.getString(R.string.theme_shop_theme_download_now), button.getText().toString());

        button.performClick();
        File file = new File(ThemeShopUtils.DOWNLOAD_DIR, "3002.apt");
        long size = StandInServer.data("ptheme/files/module3002.zip").length();
        for (int i = 0; i < 100 && file.length() != size; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("the style's file arrived", file.isFile());
        assertArrayEquals(Files.readAllBytes(StandInServer.data("ptheme/files/module3002.zip").toPath()), Files.readAllBytes(file.toPath()));
        new LauncherMenuScreen(launcher).onItemClick(null, 3);
        View downloads = Robolectric.buildActivity(AllDownloadManagerActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get()
                .getWindow().getDecorView();
        ScreenCheck.await(() -> shows(downloads, "City Lock"));
        assertTrue(shows(downloads, "City Lock") && shows(downloads, detail.getString(R.string.download_finished)));
    }

    /**
     * The lock tab's local page (SECOND_TAB 1) lists an installed lock package by its name; its
     * detail, opened from the list, has that name as its title and asks for the lock-screen app on
     * apply: the lock app's package name is blank in this build, so the app is never found and
     * nothing is bound.
     */
    @Test
    public void localTabListsAnInstalledLockWhoseDetailOffersTheLockApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThemeShopUtils.setContext(app);
        String pkg = "com.daldato.lockscreen_blue";
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo installed = new PackageInfo();
        installed.packageName = pkg;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = pkg;
        pm.installPackage(installed);
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = pkg;
        service.serviceInfo.name = pkg + ".LockService";
        pm.addResolveInfoForIntent(new Intent("daldato.intent.action.LOCKSCREEN_START"), service);
        ResolveInfo receiver = new ResolveInfo();
        receiver.activityInfo = new ActivityInfo();
        receiver.activityInfo.packageName = pkg;
        receiver.activityInfo.name = pkg + ".LockReceiver";
        pm.addResolveInfoForIntent(new Intent("daldato.intent.action.ACTION_OPEN_CLOSE_LOCKSCREEN_For_lockscreen"), receiver);
        Intent intent = new Intent(app, LockMainActivity.class);
        intent.putExtra("SECOND_TAB", 1);
        LockMainActivity activity = Robolectric.buildActivity(LockMainActivity.class, intent).setup().get();

        LocalModuleManagerView local = (LocalModuleManagerView) findOf(activity.getWindow().getDecorView(), LocalModuleManagerView.class);
        GridView grid = (GridView) local.findViewById(R.id.local_module_gridview);
        for (int i = 0; i < 300 && grid.getAdapter().getCount() < 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(pkg, ((LockItem) grid.getAdapter().getItem(0)).packageName);
        // a lock app without its own app_show_name is named by the launcher's fallback string
        assertEquals("My lock screen", ((LockItem) grid.getAdapter().getItem(0)).appName);

        grid.performItemClick(null, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(DXLockDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(pkg, open.getStringExtra("lockPkgName"));
        DXLockDetailActivity detail = Robolectric.buildActivity(DXLockDetailActivity.class, open).setup().get();
        assertEquals("My lock screen", ((TextView) detail.findViewById(R.id.local_module_detail_title)).getText().toString());
        detail.findViewById(R.id.btn_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue(shows(offer.getWindow().getDecorView(), detail.getString(R.string.theme_shop_v6_module_soft_down_desc_lock)));
        assertNull(LockServiceHelper.connection);
    }

    private static void addLockService(String pkg) {
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = pkg;
        service.serviceInfo.name = pkg + ".LockService";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("daldato.intent.action.LOCKSCREEN_START"), service);
    }

    /** The local page's refresh reloads in the background but hands the new list to the grid on the main thread. */
    @Test
    public void localTabRefreshReachesTheGridOnTheMainThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThemeShopUtils.setContext(app);
        addLockService("com.daldato.lockscreen_blue");
        Intent intent = new Intent(app, LockMainActivity.class);
        intent.putExtra("SECOND_TAB", 1);
        LockMainActivity activity = Robolectric.buildActivity(LockMainActivity.class, intent).setup().get();
        GridView grid = (GridView) findOf(activity.getWindow().getDecorView(), LocalModuleManagerView.class)
                .findViewById(R.id.local_module_gridview);
        for (int i = 0; i < 300 && grid.getAdapter().getCount() < 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, grid.getAdapter().getCount());

        addLockService("com.daldato.lockscreen_red");
        app.sendBroadcast(new Intent("nd.panda.module.list.refresh"));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 50 && grid.getAdapter().getCount() < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals("the grid's list is untouched until the main thread runs", 1, grid.getAdapter().getCount());
        for (int i = 0; i < 300 && grid.getAdapter().getCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, grid.getAdapter().getCount());
    }
}
