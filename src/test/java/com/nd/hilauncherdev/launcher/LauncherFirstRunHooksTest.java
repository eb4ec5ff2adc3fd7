package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;
import com.nd.hilauncherdev.launcher.settings.LauncherPreferenceBase;
import com.nd.hilauncherdev.readme.ReadMeNewActivity;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.nd.hilauncherdev.webconnect.versionupdate.SoftUpdateActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** The welcome pages open on a fresh install's first start, the post-update page on the first start of a new version. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class LauncherFirstRunHooksTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences singleton as it was before the test, put back afterwards.
     */
    private Object basePrefs;
    private ActivityController<Launcher> launcher;

    /** The stored version is this application's (the preferences singleton may hold an earlier test's). */
    @Before
    public void useThisApplicationsPrefs() throws Exception {
        // Clearing the singleton makes the launcher build a new one from this test's application
        // and its stored version.
        basePrefs = field(LauncherPreferenceBase.class, "instance").get(null);
        field(LauncherPreferenceBase.class, "instance").set(null, null);
    }

    @After
    public void forgetTheInstallState() throws Exception {
        // Resets the install state and restores the preferences, so later tests do not see this
        // test's starts.
        field(DataChangeNotifier.class, "newInstall").set(null, null);
        field(LauncherPreferenceBase.class, "instance").set(null, basePrefs);
    }

    @Test
    public void firstStartOpensTheReadmeAVersionChangeTheUpdatePageARestartNeither() throws Exception {
        // Changing versionCode on this mutable entry changes the version the app sees, with no
        // reinstall.
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.versionCode = 100;
        String readme = ReadMeNewActivity.class.getName(), update = SoftUpdateActivity.class.getName();

        // Three starts in turn: a fresh install opens only the readme, the same version again
        // opens neither, and version 101 opens only the update page.
        List<String> opened = startInANewProcess();
        assertEquals(Arrays.asList(true, false), Arrays.asList(opened.contains(readme), opened.contains(update)));

        opened = startInANewProcess();
        assertEquals(Arrays.asList(false, false), Arrays.asList(opened.contains(readme), opened.contains(update)));

        installed.versionCode = 101;
        opened = startInANewProcess();
        assertEquals(Arrays.asList(false, true), Arrays.asList(opened.contains(readme), opened.contains(update)));
    }

    /** A screen rebuilt in the same process (a locale change, a rotation) opens neither page and keeps the first start time. */
    @Test
    public void aRebuiltScreenOpensNeitherPageAgain() throws Exception {
        StandInServer.get();
        ScreenPictures.bindDownloadService();
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        String readme = ReadMeNewActivity.class.getName(), update = SoftUpdateActivity.class.getName();
        installed.versionCode = 100;
        startInANewProcess();
        // The first start time is written on the first start; a rebuilt screen must keep it
        // unchanged.
        long firstStart = LauncherSettings.getInstance2().getFirstStartTime();
        // A recreate does not reset newInstall, so it counts as the same process.
        launcher.recreate();
        List<String> opened = opened();
        assertEquals(Arrays.asList(false, false, firstStart),
                Arrays.asList(opened.contains(readme), opened.contains(update), LauncherSettings.getInstance2().getFirstStartTime()));

        installed.versionCode = 101;
        // The new process has already opened the update page; the recreate after it must not open
        // it again.
        startInANewProcess();
        launcher.recreate();
        assertEquals(false, opened().contains(update));
    }

    /** The install state is decided once per process: a new process decides it again from the stored version. */
    private List<String> startInANewProcess() throws Exception {
        // Clearing newInstall makes this start decide the install state again, and clearing the
        // started activities means only this start's are counted.
        field(DataChangeNotifier.class, "newInstall").set(null, null);
        shadowOf(app).clearNextStartedActivities();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        launcher = Robolectric.buildActivity(Launcher.class, home).setup();
        return opened();
    }

    /** The activities started since the last look. */
    private List<String> opened() {
        List<String> opened = new java.util.ArrayList<>();
        // Every started activity is drained, but only those naming an explicit component are
        // listed.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                opened.add(next.getComponent().getClassName());
            }
        }
        return opened;
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
