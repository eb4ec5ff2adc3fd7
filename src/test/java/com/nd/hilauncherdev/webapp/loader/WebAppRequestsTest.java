package com.nd.hilauncherdev.webapp.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.dx.personalize.theme.shopapi.SlidingThemeItem;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.online.model.page.PagedResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SettingsRoutes;

/**
 * Calls WebAppRequests directly, with server answers from SettingsRoutes.install().
 */
@RunWith(RobolectricTestRunner.class)
public class WebAppRequestsTest {

    private Application app;

    /**
     * Each request needs the application context set and the routes installed first.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        SettingsRoutes.install();
    }

    /** The market's category tab lists the server's categories. */
    @Test
    public void categoriesAreListed() {
        PagedResult result = WebAppRequests.requestTypeList(app, 81001);
        assertTrue(result.getSummary().isSuccess());
        assertEquals(3, result.items.size());
        SlidingThemeItem first = (SlidingThemeItem) result.items.get(0);
        assertEquals(1, first.themeId);
        assertEquals("News", first.title);
    }

    /** Pages of web apps: all of them, or one category; relative icons get the image prefix. */
    @Test
    public void webAppsComePagedAndByCategory() {
        // With 5 records, two per page, page 2 holds the third and fourth records.
        PagedResult page2 = WebAppRequests.requestThemePage(app, 81001, 2, 2);
        assertEquals(5, page2.getPageInfo().totalRecordNums);
        assertEquals(2, page2.items.size());
        WebAppEntry calc = (WebAppEntry) page2.items.get(0);
        assertEquals("201", calc.id);
        assertEquals("Calculator", calc.name);
        // The two icons end up on different hosts, so the prefix is applied per entry and not to
        // every icon.
        assertEquals("http://static.example/webapp/calc.png", calc.iconUrl);
        WebAppEntry weather = (WebAppEntry) page2.items.get(1);
        assertEquals("http://cdn.images.example/webapp/weather.png", weather.iconUrl);

        // Category 3 is read as page 1 with up to 10 items, and it holds a single web app.
        PagedResult tools = WebAppRequests.requestCategoryThemes(app, 3, 81001, 1, 10);
        assertEquals(1, tools.items.size());
        WebAppEntry puzzle = (WebAppEntry) tools.items.get(0);
        assertEquals("com.dxweb.puzzle", puzzle.identifier);
        assertEquals(1, puzzle.fullscreen);
        assertEquals(2, puzzle.direction);
    }

    /** An error report reaches the server; past the last page there is nothing. */
    @Test
    public void errorReportIsSentAndAnEmptyPageHasNoItems() {
        assertTrue(WebAppRequests.reportError(app, "page failed"));
        assertTrue(SettingsRoutes.reports().contains("page failed"));
        // Page 9 lies past the 5 records. That is still a success, just with no items.
        PagedResult beyond = WebAppRequests.requestThemePage(app, 81001, 9, 10);
        assertTrue(beyond.getSummary().isSuccess());
        assertFalse(beyond.items.size() > 0);
    }
}
