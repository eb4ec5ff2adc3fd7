package com.baidu.dynamicloader.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.dynamicloader.TestPluginApk;
import com.baidu.dynamicloader.plugin.PluginPaths;
import com.baidu.dynamicloader.service.PluginLoaderService;
import com.baidu.dynamicloader.testplugin.EchoService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DyanmicWidgetReceiverTest {

    /**
     * Builds the enable broadcast for pkg; all extras travel as strings.
     */
    private static Intent enable(String pkg) {
        // widget type 1 = desktop widget, position 2 = downloaded over wifi
        return new Intent("com.baidu.android.action.DYNAMIC_WIDGET_ENABLE").putExtra("plugin_name", pkg)
                .putExtra("widget_type", "1").putExtra("widget_pos_type", "2");
    }


    @Test
    public void enablingADownloadedWidgetInstallsItAndTellsTheLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The widget is first placed where a wifi download leaves it; enabling must put it into
        // the widgets directory.
        TestPluginApk.build(new File(PluginPaths.getWifiDownloadDir(app) + TestPluginApk.PACKAGE + ".jar"));

        app.sendBroadcast(enable(TestPluginApk.PACKAGE));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(new File(PluginPaths.getWidgetsDir(app) + TestPluginApk.PACKAGE + ".jar").isFile());
        // Index 0 is the enable broadcast this test sent itself; the launcher notice comes next.
        Intent sent = shadowOf(app).getBroadcastIntents().get(1);
        assertEquals("nd.panda.action.internal.dynamicwidget.enable_plugin", sent.getAction());
        assertEquals(TestPluginApk.PACKAGE, sent.getStringExtra("pkgs"));
    }

    @Test
    public void enablingAWidgetThatWasNeverDownloadedSendsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // No jar for this package exists in any directory.
        app.sendBroadcast(enable("com.example.absent"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(app).getBroadcastIntents().size()); // only the one sent
        assertFalse(new File(PluginPaths.getWidgetsDir(app) + "com.example.absent.jar").exists());
    }

    @Test
    public void pushOfTypeTwoStartsThePluginServiceInTheHostService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String installed = PluginPaths.getPluginDir(app) + TestPluginApk.PACKAGE + ".jar";
        TestPluginApk.build(new File(installed));
        EchoService.last = null;
        // notify_type 2 starts a plugin service; type 1 opens an activity.
        app.sendBroadcast(new Intent("com.baidu.android.action.RECEIVE_NOTIFICATION")
                .putExtra("plugin_pkg_name", TestPluginApk.PACKAGE).putExtra("notify_type", 2));
        shadowOf(Looper.getMainLooper()).idle();

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PluginLoaderService.class.getName(), start.getComponent().getClassName());
        assertEquals(EchoService.class.getName(), start.getStringExtra("classname"));
        // dexpath is the installed jar's absolute path.
        assertEquals(new File(installed).getAbsolutePath(), start.getStringExtra("dexpath"));
        // The plugin service is created only when the host service handles a start command.
        Robolectric.buildService(PluginLoaderService.class, start).create().startCommand(0, 1);
        assertTrue(EchoService.last.created);
    }
}
