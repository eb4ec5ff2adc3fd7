package com.bd.launcher.module.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.webconnect.ServiceState;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PluginRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DefaultUpdateManagerTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        PluginRoutes.install();
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app); // as LauncherApplication does
        // both singletons keep the first context; each test has its own application
        clear(BaiduUpdateIntentFactory.class);
        clear(com.baidu.clientupdate.a_2.class);
    }

    private static void clear(Class<?> singleton) throws Exception {
        Field f = singleton.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theUsersCheckFindsTheNewerVersionAndOpensTheUpdateDialog() throws Exception {
        ServiceState updater = DefaultUpdateManager.createUpdater(app, new Handler(Looper.getMainLooper()));
        updater.checkForUpdate();

        Intent[] dialog = new Intent[1];
        waitFor(() -> (dialog[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull("update dialog started", dialog[0]);
        assertEquals("com.daldato.dxhome_SHOW_UPDATE_DIALOG", dialog[0].getAction());
        com.baidu.clientupdate.b.c info = (com.baidu.clientupdate.b.c) dialog[0].getSerializableExtra("lcupdate_info");
        assertEquals("1", info.o);
        assertEquals("9.9.0", info.b);
        assertEquals("http://download.example/webconnect/files/dxhome-9.9.0.apk", info.c);
    }

    @Test
    public void aRefusedCheckShowsTheNetworkErrorToast() throws Exception {
        StandInServer.get().route("/clientupdate/check",
                exchange -> StandInServer.send(exchange, 503, "text/plain", "busy"));
        try {
            DefaultUpdateManager.createUpdater(app, new Handler(Looper.getMainLooper())).checkForUpdate();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(app.getString(com.daldato.dxhome.R.string.lc_network_error), ShadowToast.getTextOfLatestToast());
        } finally {
            PluginRoutes.install();
        }
    }
}
