package com.baidu.dynamicloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;
import android.widget.TextView;

import app.activitymanager.PluginActivityManager;

import com.baidu.dynamicloader.TestPluginApk;
import com.baidu.dynamicloader.TestPluginHostApplication;
import com.baidu.dynamicloader.plugin.PluginLauncher;
import com.baidu.dynamicloader.plugin.PluginPaths;
import com.baidu.dynamicloader.testplugin.GroupPluginActivity;
import com.baidu.dynamicloader.testplugin.ListPluginActivity;
import com.baidu.dynamicloader.testplugin.MainActivity;
import com.baidu.dynamicloader.testplugin.TabPluginActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The host application implements PluginApplication, as the app's own application does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestPluginHostApplication.class)
public class PluginLoaderActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private String apk;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test gets its own APK in a temp folder. The static last fields are cleared, so a
        // plugin created by an earlier test can't satisfy these asserts.
        apk = TestPluginApk.build(new File(tmp.getRoot(), "plugin.apk")).getAbsolutePath();
        MainActivity.last = null;
        TabPluginActivity.last = null;
        GroupPluginActivity.last = null;
    }

    /**
     * Starts the call through PluginLauncher, checks that the proxy class matches the expected
     * proxy, and returns the intent for building that proxy.
     */
    private Intent startThroughLauncher(Intent call, Class<?> proxy) {
        PluginLauncher.startPluginActivity(app, apk, TestPluginApk.PACKAGE, call, 0, false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(proxy.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void pushedPluginActivityRunsInsideTheProxyWithItsOwnResources() throws Exception {
        // A pushed plugin sits in the plugin directory as <package>.jar. notify_type 1 opens its
        // activity; type 2 starts its service (see DyanmicWidgetReceiverTest).
        String installed = PluginPaths.getPluginDir(app) + TestPluginApk.PACKAGE + ".jar";
        TestPluginApk.build(new File(installed));
        app.sendBroadcast(new Intent("com.baidu.android.action.RECEIVE_NOTIFICATION")
                .putExtra("plugin_pkg_name", TestPluginApk.PACKAGE).putExtra("notify_type", 1));
        // The broadcast is delivered only when the main looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PluginLoaderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), started.getStringExtra("classname"));

        PluginLoaderActivity proxy = Robolectric.buildActivity(PluginLoaderActivity.class, started).setup().get();

        MainActivity plugin = MainActivity.last;
        assertNotNull("plugin activity created", plugin);
        assertTrue("plugin resumed with the proxy", plugin.resumed);
        // The plugin gets the proxy's own intent instance, not a copy.
        assertSame(started, plugin.getIntent());
        assertEquals(TestPluginApk.PACKAGE, plugin.getPackageName());
        // The id is resolved by name through the plugin's resources, so it is the id the plugin
        // APK assigns.
        int titleId = plugin.getResources().getIdentifier("plugin_title", "id", TestPluginApk.PACKAGE);
        TextView title = proxy.getWindow().getDecorView().findViewById(titleId);
        assertEquals("Hello from plugin", title.getText().toString());
    }

    @Test
    public void actionIntentRunsThePluginListActivityInTheListProxy() {
        // There is only an action, so the plugin's manifest filter must resolve it to
        // ListPluginActivity, and that class type selects the list proxy.
        Intent intent = new Intent(TestPluginApk.PACKAGE + ".LIST");
        PluginLauncher.startPluginActivity(app, apk, TestPluginApk.PACKAGE, intent, 0, false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PluginLoaderListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(ListPluginActivity.class.getName(), started.getStringExtra("classname"));
        assertEquals(apk, started.getStringExtra("dexpath"));

        Robolectric.buildActivity(PluginLoaderListActivity.class, started).setup();
        assertEquals(2, ListPluginActivity.last.getListView().getAdapter().getCount());
    }

    @Test
    public void missingApkFinishesTheProxy() {
        // dexpath names a file that was never written. After create the proxy is finishing and the
        // plugin activity was never constructed.
        Intent intent = new Intent(app, PluginLoaderActivity.class)
                .putExtra("dexpath", new File(tmp.getRoot(), "gone.apk").getAbsolutePath())
                .putExtra("classname", MainActivity.class.getName());
        PluginLoaderActivity proxy = Robolectric.buildActivity(PluginLoaderActivity.class, intent).create().get();
        assertTrue(proxy.isFinishing());
        assertEquals(null, MainActivity.last);
    }

    @Test
    public void pluginTabActivityShowsItsTabsInTheTabProxy() {
        Intent started = startThroughLauncher(new Intent().setClassName(TestPluginApk.PACKAGE,
                TabPluginActivity.class.getName()), PluginLoaderTabActivity.class);

        PluginLoaderTabActivity proxy = Robolectric.buildActivity(PluginLoaderTabActivity.class, started).setup().get();

        TabPluginActivity plugin = TabPluginActivity.last;
        // The tab plugin's activity manager comes from the host as a PluginActivityManager.
        assertTrue(plugin.manager instanceof PluginActivityManager);
        TabHost tabs = proxy.findViewById(android.R.id.tabhost);
        assertNotNull(shadowOf(tabs).getSpecByTag("one"));
        assertEquals("first tab", ((TextView) tabs.getCurrentView()).getText().toString());
    }

    @Test
    public void pluginActivityGroupRunsInTheGroupProxyWithTheHostsActivityManager() {
        Intent started = startThroughLauncher(new Intent().setClassName(TestPluginApk.PACKAGE,
                GroupPluginActivity.class.getName()), PluginLoaderActivityGroup.class);

        PluginLoaderActivityGroup proxy = Robolectric.buildActivity(PluginLoaderActivityGroup.class, started).setup().get();

        GroupPluginActivity plugin = GroupPluginActivity.last;
        assertTrue(plugin.manager instanceof PluginActivityManager);
        // The plugin holds the same manager instance as the group proxy.
        assertSame(plugin.manager, proxy.getLocalActivityManager());
        TextView title = proxy.findViewById(com.baidu.dynamicloader.testplugin.R.id.plugin_title);
        assertEquals("Hello from plugin", title.getText().toString());
    }

    @Test
    public void aDialogCallRunsThePluginActivityInTheDialogProxy() {
        Intent started = startThroughLauncher(new Intent().setClassName(TestPluginApk.PACKAGE,
                MainActivity.class.getName()).putExtra("is_dialog", true), PluginLoaderActivityForDialog.class);

        PluginLoaderActivityForDialog proxy = Robolectric.buildActivity(PluginLoaderActivityForDialog.class, started).setup().get();

        assertTrue(MainActivity.last.resumed);
        TextView title = proxy.findViewById(com.baidu.dynamicloader.testplugin.R.id.plugin_title);
        assertEquals("Hello from plugin", title.getText().toString());
    }
}
