package com.nd.hilauncherdev.settings.assit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.daldato.dxhome.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackupHelperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private File prefsDir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The backup checks the card state, so every test starts mounted; the second test switches
        // it to removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The folder the settings files are backed up from; the tests write the files there
        // themselves.
        prefsDir = new File(Environment.getDataDirectory() + "/data/" + app.getPackageName() + "/shared_prefs/");
    }

    private String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** Backing up copies the settings files to the card; restoring puts the saved copy back. */
    @Test
    public void backupThenRestoreBringsBackTheSavedSettings() throws Exception {
        prefsDir.mkdirs();
        File settings = new File(prefsDir, "settings.xml");
        Files.write(settings.toPath(), "<map><boolean name=\"a\" value=\"true\" /></map>".getBytes(StandardCharsets.UTF_8));
        // More settings files, so the backup holds more than one; restore reports nothing found
        // with fewer than two.
        Files.write(new File(prefsDir, "config.xml").toPath(), "<map />".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(prefsDir, "resetflag.xml").toPath(), "<map />".getBytes(StandardCharsets.UTF_8));
        String backDir = tmp.getRoot().getAbsolutePath() + "/backup/";

        assertEquals(app.getString(R.string.settings_backup_success), BackupHelper.backupData(app, backDir, false));
        assertTrue(new File(backDir, "settings.xml").isFile());

        // The live file is overwritten, so only a real restore can bring name "a" back.
        Files.write(settings.toPath(), "<map />".getBytes(StandardCharsets.UTF_8));
        assertEquals(app.getString(R.string.settings_backup_restore_success), BackupHelper.restoreBackup(app, backDir));
        assertTrue(read(settings).contains("name=\"a\""));
    }

    /** With fewer than two saved files there is no backup to restore; without a card nothing is written. */
    @Test
    public void restoreNeedsABackupAndBackupNeedsTheCard() throws Exception {
        File empty = tmp.newFolder("empty");
        assertEquals(app.getString(R.string.settings_backup_not_found), BackupHelper.restoreBackup(app, empty.getAbsolutePath() + "/"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        String backDir = tmp.getRoot().getAbsolutePath() + "/nocard/";
        assertEquals(app.getString(R.string.settings_backup_sdcard_unavailable), BackupHelper.backupData(app, backDir, false));
        // Without a card the backup folder is not even created.
        assertTrue(!new File(backDir).exists());
    }
}
