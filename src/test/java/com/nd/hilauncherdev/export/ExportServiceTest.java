package com.nd.hilauncherdev.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.export.app.WebappEntity;
import com.nd.hilauncherdev.framework.StandInTrust;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.config.RemoteConfigLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import standin.KitsetRoutes;

/**
 * The export service answers the client apps that the remote switch document (served by the
 * stand-in, stubs/data/kitset/clientconfig) allows, and only for the caller's own package; its
 * web apps reach the client through the binder with their web-app ids.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportServiceTest {

    /** The switch document is fetched over HTTPS. */
    @Rule
    public final StandInTrust trust = new StandInTrust();

    private static final int HELPER_UID = 10123;

    @Test
    public void allowedClientReadsItsListsAndCannotPassAsAnotherApp() throws Exception {
        KitsetRoutes.install();
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        LauncherPrefs.getInstance().setCloudSwitchVersion(0); // the preferences object outlives each test's application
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
            // the web apps as a client reads them through the binder: each with the web-app table's columns
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            data.writeInterfaceToken("com.nd.hilauncherdev.export.IExportService");
            data.writeString("com.daldato.dxhome.helper");
            binder.transact(ExportBinder.TRANSACTION_getWebappList, data, reply, 0);
            reply.readException();
            WebappEntity navigation = null;
            for (Object each : reply.createTypedArrayList(WebappEntity.CREATOR)) {
                if ("com.dxweb.ec2d9787.sitenavigation".equals(((WebappEntity) each).webappId)) {
                    navigation = (WebappEntity) each;
                }
            }
            assertNotNull("the preset navigation web app, by its web-app id", navigation);
            assertEquals("http://nav.example?appid=YOUR_APP_ID&platform=4", navigation.url);
        } finally {
            ShadowBinder.reset();
        }
    }
}
