package com.nd.hilauncherdev.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.nd.hilauncherdev.appstore.AppStoreSwitchActivity;
import com.nd.hilauncherdev.drawer.t9.T9SearchActivity;
import com.nd.hilauncherdev.kitset.util.ApkNotInstallDialogActivity;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.wallpaper.locker.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Special shortcuts on the home screen (item type 2015): a tap goes through CustomIntentSwitcher to
 * LauncherActionHandler, which runs the shortcut's action.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class SpecialShortcutsTest {

    private Launcher launcher;

    @After
    public void forgetSharedToast() {
        // The toast is held in a static field, so clearing it keeps one test's toast out of the
        // next.
        ToastNotifications.toast = null;
    }

    /** Starts the home screen, puts a special shortcut with the action on the current page and taps it. */
    private void tap(String action) throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // Waits up to 5 s (200 × 25 ms) for the dock to show.
        for (int i = 0; i < 200 && !launcher.isDockbarShown(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        while (shadowOf(launcher).getNextStartedActivity() != null) {
            // drops what the launcher started on its own while starting up
        }
        Workspace workspace = launcher.getLauncherWorkspace();
        // The current page is used so the new icon sits on the visible screen.
        int screen = workspace.getCurrentScreen();
        ShortcutInfo info = new ShortcutInfo();
        info.title = "Special";
        info.itemType = 2015;
        info.spanX = info.spanY = 1;
        info.intent = new Intent(action);
        assertTrue(workspace.addItemToScreen(screen, null, info));
        // The cell is read back from info after addItemToScreen, which was given no cell of its
        // own.
        View icon = ((CellLayout) workspace.getChildAt(screen)).getChildAtCell(info.cellX, info.cellY);

        icon.performClick();
        // The action runs on the main looper, so results can be read only after idling it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void memoryCleanReportsWhatItFreed() throws Exception {
        tap("com.daldato.dxhome.SETTING_ONEKEY_CLEAN");

        // With nothing to free, the toast shows the nomore_release text.
        assertEquals(launcher.getString(R.string.nomore_release), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrScanWithoutTheScannerOffersItsInstall() throws Exception {
        // No scanner app is installed, so an install dialog is started instead.
        tap("com.daldato.dxhome.TWO_DIMENSION_CODE_SCAN");

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ApkNotInstallDialogActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(launcher.getString(R.string.hint_install_zxing_scan), started.getStringExtra("title"));
    }

    @Test
    public void t9SearchOpensTheT9Screen() throws Exception {
        tap("com.daldato.dxhome.T9_SEARCH");

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(T9SearchActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void storeClearsItsBadgeAndOpensTheStore() throws Exception {
        tap("com.daldato.dxhome.APP_STORE");

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppStoreSwitchActivity.class.getName(), started.getComponent().getClassName());
        // The -1 default makes a missing action_tag extra fail rather than pass.
        assertEquals(0, started.getIntExtra("action_tag", -1));
        Intent badge = null;
        // All broadcasts are scanned, and the last badge broadcast is the one kept.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (HiBroadcastReceiver.ACTION_BADGE_NUM.equals(sent.getAction())) {
                badge = sent;
            }
        }
        assertNotNull("the store's badge is cleared", badge);
        // A num of 0 clears the badge. The -1 default shows a missing extra.
        assertEquals(0, badge.getIntExtra("num", -1));
    }
}
