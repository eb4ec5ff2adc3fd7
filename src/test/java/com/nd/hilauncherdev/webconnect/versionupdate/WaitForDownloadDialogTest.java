package com.nd.hilauncherdev.webconnect.versionupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServer;
import standin.WebconnectRoutes;

/** The wait-for-download dialog fetches the APK from the update server and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class WaitForDownloadDialogTest {

    @Test
    public void downloadsTheApkThenOpensTheInstaller() throws Exception {
        WebconnectRoutes.install();
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        // URL and NAME are the extras the dialog reads for the file and its label.
        Intent intent = new Intent(app, WaitForDownloadDialog.class)
                .putExtra("URL", "http://download.example/webconnect/files/dxhome-9.9.0.apk")
                .putExtra("NAME", "Home");
        WaitForDownloadDialog dialog = Robolectric.buildActivity(WaitForDownloadDialog.class, intent).setup().get();

        Intent install = null;
        // Up to 200 rounds of 25 ms, about 5 s; each call takes one started intent, so the first
        // activity started is treated as the installer.
        for (int i = 0; i < 200 && install == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("installer opened", install);
        // The installer is recognised by the APK MIME type, not by a component.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data Uri holds a file path, so the downloaded APK is read back from it.
        File apk = new File(install.getData().getPath());
        assertTrue(java.util.Arrays.equals(
                Files.readAllBytes(StandInServer.data("webconnect/files/dxhome-9.9.0.apk").toPath()),
                Files.readAllBytes(apk.toPath())));
        // The dialog closes once it has handed the file on.
        assertTrue(dialog.isFinishing());
    }
}
