package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.market.sdk.update.MarketUpdater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class MarketClientTest {

    @Test
    public void initializedClientFindsTheMarketAndOpensThisAppsPageThere() {
        Application app = RuntimeEnvironment.getApplication();
        MarketClient client = MarketClient.getInstance();
        client.init(app, "r42", "c7");

        assertEquals("https://apk.hiapk.com/himarket/d?sc=c7&ct=81002&recdid=r42", client.getMarketDownloadUrl());
        assertFalse(client.isMarketInstalled());
        PackageInfo market = new PackageInfo();
        market.packageName = "com.hiapk.marketpho";
        shadowOf(app.getPackageManager()).installPackage(market);
        assertTrue(client.isMarketInstalled());

        client.showAppUpdateDetail();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("himarket://details?id=" + app.getPackageName() + "&autoDownload=1", page.getDataString());
    }

    @Test(expected = IllegalArgumentException.class)
    public void initRefusesAnEmptyChannel() {
        MarketClient.getInstance().init(RuntimeEnvironment.getApplication(), "r42", "");
    }

    /** "OK" on the install-the-market dialog queues the market's package with the system's downloads. */
    @Test
    public void marketDownloadIsQueued() {
        Application app = RuntimeEnvironment.getApplication();
        MarketClient.getInstance().init(app, "r42", "c7");
        new MarketUpdater().downloadMarket();

        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        DownloadManager.Request request = downloads.getRequest(downloads.getRequestCount() - 1);
        assertEquals(MarketClient.getInstance().getMarketDownloadUrl(), shadowOf(request).getUri().toString());
    }

    /** Once the market's package has downloaded, the installer is opened on that file. */
    @Test
    public void finishedMarketDownloadOpensTheInstallerOnTheFile() {
        Application app = RuntimeEnvironment.getApplication();
        MarketClient.getInstance().init(app, "r42", "c7");
        MarketUpdater updater = new MarketUpdater();
        updater.downloadMarket();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        DownloadManager.Request request = downloads.getRequest(downloads.getRequestCount() - 1);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);

        updater.installDownloadedApk();
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(shadowOf(request).getDestination(), installer.getData());
    }
}
