package com.nd.hilauncherdev.myphone.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.wallpaper.locker.app.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUninstallActivityTest {

    /** Opened from the drawer's menu: installed user apps are listed and counted; without root the system tab shows its tip. */
    @Test
    public void listsUserAppsAndShowsNoRootTip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        // packages as installed on a device, with their APK paths
        File apk = File.createTempFile("app", ".apk");
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.notes";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = "com.example.notes";
        installed.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(installed);
        // The launcher's own package gets the same file as its source path.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.sourceDir = apk.getPath();
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes);
        // A MAIN and LAUNCHER filter is what makes the activity show up as a launchable app.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes, filter);

        AppUninstallActivity activity = Robolectric.buildActivity(AppUninstallActivity.class,
                new Intent(app, AppUninstallActivity.class)).setup().get();
        // The adapter is set only after the apps are loaded; this waits up to 300 × 50 ms = 15 s.
        for (int i = 0; i < 300 && activity.userListView.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(activity.userListView.getAdapter());
        boolean listed = false;
        for (Object o : activity.userApps) {
            listed |= "com.example.notes".equals(((AppInfo) o).getPackageName());
        }
        assertTrue(listed);
        // The title states how many user apps the list holds.
        assertEquals(String.format(app.getString(R.string.appmanager_software_hasinstalled), activity.userApps.size()),
                activity.userTitleLeft.getText().toString());
        View systemTab = activity.systemListView;
        // Climbs parents until one contains the tip; it fails with an exception if no ancestor
        // does.
        while (systemTab.findViewById(R.id.appmanager_uninstall_noroot_tip) == null) {
            systemTab = (View) systemTab.getParent();
        }
        assertEquals(View.VISIBLE, systemTab.findViewById(R.id.appmanager_uninstall_noroot_tip).getVisibility());
    }
}
