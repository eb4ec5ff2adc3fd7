package com.baidu.dynamicloader.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.baidu.dynamicloader.TestPluginApk;
import com.baidu.dynamicloader.plugin.PluginLauncher;
import com.baidu.dynamicloader.testplugin.EchoService;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PluginLoaderServiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pluginServiceIsCreatedStartedAndStoppedThroughTheHostService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String apk = TestPluginApk.build(new File(tmp.getRoot(), "plugin.apk")).getAbsolutePath();
        // The call names the plugin's service class under the plugin package, and its message
        // extra has to reach the plugin.
        Intent call = new Intent().setClassName(TestPluginApk.PACKAGE, EchoService.class.getName())
                .putExtra("message", "hi");

        PluginLauncher.startPluginService(PluginLoaderService.class, app, apk, TestPluginApk.PACKAGE, call);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PluginLoaderService.class.getName(), start.getComponent().getClassName());
        ServiceController<PluginLoaderService> host = Robolectric.buildService(PluginLoaderService.class, start).create();
        // The plugin service is created and handed the message on this start command, not on host
        // create.
        host.startCommand(0, 1);

        EchoService plugin = EchoService.last;
        assertTrue(plugin.created);
        assertEquals("hi", plugin.lastMessage);
        // The plugin's parent context is the host service itself, while its own context reports
        // the plugin package.
        assertSame(host.get(), plugin.parentContext);
        assertEquals(TestPluginApk.PACKAGE, plugin.pluginContext.getPackageName());
        assertFalse(plugin.destroyed);

        // A stop also arrives as a start command on the host; startId 2 follows the first start's
        // 1.
        PluginLauncher.stopPluginService(PluginLoaderService.class, app, apk, TestPluginApk.PACKAGE, call);
        host.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertTrue(plugin.destroyed);
    }
}
