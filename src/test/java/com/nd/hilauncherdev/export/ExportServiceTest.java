package com.nd.hilauncherdev.export;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.config.RemoteConfigLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import standin.KitsetRoutes;

/**
 * The export service answers the client apps that the remote switch document (served by the
 * stand-in, stubs/data/kitset/clientconfig) allows, and only for the caller's own package.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportServiceTest {

    private static final int HELPER_UID = 10123;

    @Test
    public void allowedClientReadsItsListsAndCannotPassAsAnotherApp() throws Exception {
        KitsetRoutes.install();
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        RemoteConfigLoader.getInstance().onLauncherStart(app);
        long end = System.currentTimeMillis() + 10000;
        while (app.getSharedPreferences("export_service", Context.MODE_PRIVATE).getString("allow_export", "").isEmpty()
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }

        Intent bind = new Intent(ExportService.ACTION);
        IBinder binder = Robolectric.buildService(ExportService.class, bind).create().get().onBind(bind);
        ExportApi api = (ExportApi) binder.queryLocalInterface(ExportService.ACTION);
        shadowOf(app.getPackageManager()).setPackagesForUid(HELPER_UID, "com.daldato.dxhome.helper");
        ShadowBinder.setCallingUid(HELPER_UID);
        try {
            assertNotNull(api.getAppList("com.daldato.dxhome.helper"));
            // allowed too, but not the caller's package
            assertNull(api.getAppList("com.nd.android.pandahome2"));
        } finally {
            ShadowBinder.reset();
        }
    }
}
