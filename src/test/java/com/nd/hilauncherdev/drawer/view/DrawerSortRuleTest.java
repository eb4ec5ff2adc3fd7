package com.nd.hilauncherdev.drawer.view;

import static org.junit.Assert.assertSame;

import android.content.ComponentName;
import android.content.Context;

import com.nd.hilauncherdev.drawer.item.DrawerFolder;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The drawer menu's sort rules: folders first, then apps by name, by usage or by install time.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerSortRuleTest {

    private Context context;
    private DrawerFolder folder;
    private ShortcutInfo browser;
    private ShortcutInfo camera;
    private ShortcutInfo alarm;

    /**
     * The package comes from the title, e.g. "Browser" gives com.example.browser, which the
     * install-time test installs under that name.
     */
    private static ShortcutInfo app(String title, int used) {
        ShortcutInfo info = new ShortcutInfo();
        info.title = title;
        info.used = used;
        info.componentName = new ComponentName("com.example." + title.toLowerCase(), "Main");
        return info;
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        folder = new DrawerFolder();
        // By name alone, "Zeta" would sort last, so the folder coming first shows that folders
        // rank ahead of apps.
        folder.title = "Zeta tools";
        browser = app("Browser", 7);
        camera = app("Camera", 12);
        alarm = app("Alarm", 0);
    }

    private List sorted(int rule) {
        // The folder starts third and the apps are out of name order, so every expected order
        // requires the sort to move items.
        List items = new ArrayList(Arrays.asList(camera, alarm, folder, browser));
        Collections.sort(items, LayoutPostRunnable.comparatorFor(context, rule));
        return items;
    }

    @Test
    public void byNameKeepsFoldersFirst() {
        // Rule 0 sorts by name, 1 by install time and 2 by usage, as the three tests use them.
        List items = sorted(0);
        assertSame(folder, items.get(0));
        assertSame(alarm, items.get(1));
        assertSame(browser, items.get(2));
        assertSame(camera, items.get(3));
    }

    @Test
    public void byUsageMostUsedFirstAndTiesByName() {
        // This ties Alarm with Browser at 7 uses, so the name decides their order: Alarm before
        // Browser.
        alarm.used = 7;
        List items = sorted(2);
        assertSame(folder, items.get(0));
        assertSame(camera, items.get(1));
        assertSame(alarm, items.get(2));
        assertSame(browser, items.get(3));
    }

    @Test
    public void byInstallTimeNewestFirstAndUnknownAppsLast() {
        // Only browser (2000) and alarm (1000) get install times. Camera has no installed package,
        // so it goes last.
        org.robolectric.Shadows.shadowOf(context.getPackageManager()).installPackage(packageInfo("com.example.browser", 2000L));
        org.robolectric.Shadows.shadowOf(context.getPackageManager()).installPackage(packageInfo("com.example.alarm", 1000L));
        List items = sorted(1);
        assertSame(folder, items.get(0));
        assertSame(browser, items.get(1));
        assertSame(alarm, items.get(2));
        assertSame(camera, items.get(3));
    }

    private static android.content.pm.PackageInfo packageInfo(String pkg, long installed) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = installed;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        return info;
    }
}
