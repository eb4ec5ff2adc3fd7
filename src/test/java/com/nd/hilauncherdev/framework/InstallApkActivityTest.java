package com.nd.hilauncherdev.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.dynamicloader.TestPluginApk;
import com.nd.hilauncherdev.launcher.base.LauncherApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * InstallApkActivity hands the APK named by "file_path" to the system installer, but only an APK
 * that lies under the launcher's base directory and that parses as a package.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallApkActivityTest {

    /**
     * setup() runs create, start and resume, so the install decision has been made by the time
     * this returns.
     */
    private Activity start(File apk) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstallApkActivity.class);
        intent.putExtra("file_path", apk.getAbsolutePath());
        return Robolectric.buildActivity(InstallApkActivity.class, intent).setup().get();
    }

    @Test
    public void apkUnderTheBaseDirIsHandedToTheInstaller() throws Exception {
        File apk = TestPluginApk.build(new File(LauncherApp.getBaseDir(), "downloads/plugin.apk"));

        Activity activity = start(apk);

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The standard MIME type for Android package archives.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(apk), install.getData());
        // The activity closes itself whether or not it handed the file on.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void apkOutsideTheBaseDirIsRefused() throws Exception {
        // The cache dir lies outside the launcher's base dir, even though the APK itself is well
        // formed.
        File apk = TestPluginApk.build(new File(RuntimeEnvironment.getApplication().getCacheDir(), "plugin.apk"));

        Activity activity = start(apk);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pathEscapingTheBaseDirWithDotsIsRefused() throws Exception {
        File outside = TestPluginApk.build(new File(RuntimeEnvironment.getApplication().getCacheDir(), "escape.apk"));
        // Textually this path starts with the base dir, so a prefix check on the raw string would
        // accept it. The "../../.." climbs back to the root for any base dir up to three levels
        // deep, so it resolves to the cache-dir file.
        File sneaky = new File(LauncherApp.getBaseDir() + "/../../.." + outside.getCanonicalPath());

        Activity activity = start(sneaky);

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void brokenApkUnderTheBaseDirIsNotInstalled() throws Exception {
        File broken = new File(LauncherApp.getBaseDir(), "downloads/broken.apk");
        broken.getParentFile().mkdirs();
        // The location is allowed, but these bytes are not an archive. Only the parse check can
        // refuse this file.
        java.nio.file.Files.write(broken.toPath(), "not a zip".getBytes());

        Activity activity = start(broken);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
