package com.baidu.dx.personalize.theme.assit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.theme.TestThemes;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.constant.ThemeActions;
import com.wallpaper.locker.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Theme folders left on the SD card but not installed: the installed-themes tab offers to import them. */
@RunWith(RobolectricTestRunner.class)
public class ThemeImporterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void foundThemeFoldersAreImportedWhenTheUserAgrees() throws Exception {
        // The theme is unpacked straight into LauncherApp.THEME_DIR, so the folder is present on
        // the card without having been installed.
        unzip(TestThemes.buildApt(tmp.getRoot(), "green", "Green", "icon"), new File(LauncherApp.THEME_DIR, "green"));
        Application app = RuntimeEnvironment.getApplication();
        ScreenPictures.bindDownloadService(); // the app's own download service, as bound on a device
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // as the installed-themes tab starts it
        new ThemeImporter(host, false).startScan(true);
        // The dialog may appear after background scanning, so this polls for up to 50 × 100 ms.
        Dialog ask = null;
        for (int i = 0; i < 50 && ask == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            ask = ShadowDialog.getLatestDialog();
        }
        assertNotNull("the user is asked", ask);
        // the confirm button stands on the right from SDK 14
        ask.findViewById(R.id.common_dialog_right_button).performClick();

        // Waits for ACTION_THEME_IMPORTED to appear among all broadcasts sent so far.
        boolean imported = false;
        for (int i = 0; i < 50 && !imported; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent sent : shadowOf(host.getApplication()).getBroadcastIntents()) {
                imported |= ThemeActions.ACTION_THEME_IMPORTED.equals(sent.getAction());
            }
        }
        assertTrue(imported);
        // This loop only sleeps and does not idle the looper. The installed state is expected to
        // change off the main thread after the broadcast.
        for (int i = 0; i < 50 && !ThemeManager2.getInstance().isThemeInstalled(host, "green"); i++) {
            Thread.sleep(100);
        }
        assertTrue(ThemeManager2.getInstance().isThemeInstalled(host, "green"));
    }

    /**
     * Each entry keeps its path relative to dir, and parent folders are created as needed.
     * transferTo needs Java 9 or later.
     */
    private static void unzip(File zip, File dir) throws Exception {
        ZipFile z = new ZipFile(zip);
        for (ZipEntry e : java.util.Collections.list(z.entries())) {
            File out = new File(dir, e.getName());
            out.getParentFile().mkdirs();
            InputStream in = z.getInputStream(e);
            FileOutputStream o = new FileOutputStream(out);
            in.transferTo(o);
            o.close();
            in.close();
        }
        z.close();
    }
}
