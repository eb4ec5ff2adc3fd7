package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.dynamicloader.plugin.PluginPaths;
import com.nd.hilauncherdev.framework.ScreenPictures;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Ten seconds after the launcher starts, the start listeners are registered and told of the start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class LauncherStartListenersTest {

    @Test
    public void launcherStartLetsTheDynamicLoaderDropABrokenPlugin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The download service that listeners bind answers with its binder, as on a device.
        ScreenPictures.bindDownloadService();
        // A jar holding plain text in the plugin directory: the file exists but cannot be loaded
        // as a plugin.
        File broken = new File(PluginPaths.getPluginDir(app), "broken.jar");
        broken.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a plugin".getBytes("UTF-8"));
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        Robolectric.buildActivity(Launcher.class, home).setup();
        // Nine seconds fall short of the ten-second delay, so no listener has run and the file is
        // still there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(broken.exists());

        // The tenth second registers and notifies the listeners.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // DynamicLoader (told on every start) deleted the damaged plugin so that it is fetched again.
        assertFalse(broken.exists());
    }
}
