package com.baidu.dx.personalize.uri;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.baidu.dx.personalize.theme.shop.shop3.db.DownloadRecord;
import com.baidu.dx.personalize.theme.shop.shop3.db.ThemeDownloadDao;
import com.nd.hilauncherdev.framework.ScreenPictures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.net.URLEncoder;

import standin.PthemeRoutes;

@RunWith(RobolectricTestRunner.class)
public class UriDeliveryServiceTest {

    /**
     * A shop page's "download" service link, as the link parser sends it, reaches the delivery
     * service, which fetches the theme's detail from the shop server and queues its package.
     */
    @Test
    public void downloadLinkQueuesTheThemesPackage() throws Exception {
        // Installed before anything runs, so the theme-detail request the service makes gets an
        // answer.
        PthemeRoutes.install();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        // The download binds the app's own download service.
        ScreenPictures.bindDownloadService();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zmdxtxwd20150306service://"
                + URLEncoder.encode("{\"act\":\"action.themeshop.theme.download\",\"resId\":\"1003\"}", "utf-8")));
        // Pinning the package restricts resolution to this app; Android rejects implicit service
        // intents.
        link.setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveService(link, 0);
        assertEquals(UriDeliveryService.class.getName(), info.serviceInfo.name);

        // Start flags 0 and start id 1, as the system would pass for a first start.
        Robolectric.buildService(UriDeliveryService.class, link).create().startCommand(0, 1);

        DownloadRecord record = null;
        // The fetch and queueing run off the main thread: poll up to 100 times at 100 ms, about 10
        // s, idling the main looper so posted work runs.
        for (int i = 0; i < 100 && record == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            record = ThemeDownloadDao.getInstance(app).findById("1003");
        }
        assertNotNull(record);
        // The package address is derived from the resId in the link: 1003 gives
        // /themeshop/file/1003.apt.
        assertEquals("http://theme-server.example/themeshop/file/1003.apt", record.downloadUrl);
    }
}
