package com.nd.hilauncherdev.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.nd.hilauncherdev.framework.StandInTrust;
import com.nd.hilauncherdev.settings.HomeSettingsActivity;
import com.nd.hilauncherdev.webconnect.versionupdate.SoftUpdateManager;
import com.wallpaper.locker.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.KitsetRoutes;
import standin.WebconnectRoutes;

/**
 * The settings' "check for update" runs the check behind a progress dialog: the dialog shows while
 * the stand-in update server is asked, then closes, and the answer (no newer version) is told.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionProgressDialogTest {

    /** The switch document is fetched over HTTPS. */
    @Rule
    public final StandInTrust trust = new StandInTrust();

    @Test
    public void updateCheckRunsBehindTheDialogWhichThenCloses() throws Exception {
        KitsetRoutes.install();
        WebconnectRoutes.install();
        Application app = RuntimeEnvironment.getApplication();
        Field instance = SoftUpdateManager.class.getDeclaredField("instance"); // keeps its first context
        instance.setAccessible(true);
        instance.set(null, null);
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = 990; // the stand-in's newest
        HomeSettingsActivity settings = Robolectric.buildActivity(HomeSettingsActivity.class, new Intent(app, HomeSettingsActivity.class)).setup().get();

        settings.onPreferenceTreeClick(settings.getPreferenceScreen(), settings.findPreference("settings_about_version_upgrade"));
        ActionProgressDialog dialog = (ActionProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        String told = app.getString(R.string.soft_update_not_found_new_version);
        for (int i = 0; i < 200 && (dialog.isShowing() || !told.equals(ShadowToast.getTextOfLatestToast())); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
        assertEquals(told, ShadowToast.getTextOfLatestToast());
    }
}
