package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shopapi.ShopApi;
import com.baidu.dx.personalize.theme.shopapi.ThemeConfig;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.online.model.page.PagedResult;
import com.nd.hilauncherdev.webapp.loader.WebAppEntry;
import com.nd.hilauncherdev.webapp.loader.WebAppRequests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.KitsetRoutes;
import standin.StandInServer;

/** The stand-in as the start runs it: StandInServer.get() alone, with every part's routes at once. */
@RunWith(RobolectricTestRunner.class)
public class StartStandInTest {

    /** Action 4017 answers the web-app market and the lock tab each by its TypeId; error reports go to one list. */
    @Test
    public void everyRouteFromGetServesTheWebAppsTheLocksAndOneReportList() {
        Application app = RuntimeEnvironment.getApplication();
        // Both context holders are set before StandInServer.get() and before any request.
        AppContextHolder.setContext(app);
        ThemeShopUtils.setContext(app);
        StandInServer.get();

        // The two pages differ in size, 5 web apps against 3 locks, so an answer from the wrong
        // TypeId fails the count.
        PagedResult webApps = WebAppRequests.requestThemePage(app, 81001, 1, 10);
        assertEquals(5, webApps.items.size());
        assertEquals("Daily News", ((WebAppEntry) webApps.items.get(0)).name);

        PagedResult locks = ShopApi.requestThemesByType(app, 80001, 2, 1, 10);
        assertEquals(3, locks.items.size());
        assertEquals("Forest Lock", ((ThemeConfig) locks.items.get(0)).name);

        assertTrue(WebAppRequests.reportError(app, "start report"));
        // errorReports is a static list shared by every test in the JVM. contains is used rather
        // than a size check, so earlier reports don't matter.
        assertTrue(KitsetRoutes.errorReports.contains("start report"));
    }
}
