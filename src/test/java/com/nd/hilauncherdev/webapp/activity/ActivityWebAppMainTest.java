package com.nd.hilauncherdev.webapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.webapp.loader.WebAppEntry;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SettingsRoutes;

/**
 * The market's web-app list and category tab, with server answers from SettingsRoutes.install().
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityWebAppMainTest {

    /** The drawer's menu opens the web-app market; its first tab lists the server's web apps. */
    @Test
    public void marketListsWebAppsFromServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        SettingsRoutes.install();
        ActivityWebAppMain activity = Robolectric.buildActivity(ActivityWebAppMain.class,
                new Intent(app, ActivityWebAppMain.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_main_list);
        // Waits up to 100 × 50 ms = 5 s for a row beyond the headers and footers.
        for (int i = 0; i < 100 && list.getAdapter().getCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The item index is offset by the header count, because adapter positions include the
        // headers.
        WebAppEntry first = (WebAppEntry) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("Daily News", first.name);
    }

    /** The market's category tab lists the server's categories; a category opens its screen, which lists that category's web apps. */
    @Test
    public void categoryTabOpensCategoryScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        SettingsRoutes.install();
        ActivityWebAppMain activity = Robolectric.buildActivity(ActivityWebAppMain.class,
                new Intent(app, ActivityWebAppMain.class)).setup().get();
        // searchButton puts the category list into contentFrame.
        activity.findViewById(R.id.searchButton).performClick();
        // The lookup stays inside contentFrame. The activity-wide lv_main_list lookup in the test
        // above finds the web-app list instead.
        ListView cats = (ListView) activity.findViewById(R.id.contentFrame).findViewById(R.id.lv_main_list);
        waitForRows(cats);
        cats.getAdapter().getView(0, null, cats).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityWebAppCat.class.getName(), open.getComponent().getClassName());

        ActivityWebAppCat cat = Robolectric.buildActivity(ActivityWebAppCat.class, open).setup().get();
        assertEquals("News", ((TextView) cat.findViewById(R.id.titleContext)).getText().toString());
        ListView list = (ListView) cat.findViewById(R.id.lv_main_list);
        waitForRows(list);
        assertEquals("Daily News", ((WebAppEntry) list.getAdapter().getItem(list.getHeaderViewsCount())).name);
    }

    /**
     * Same wait as in the test above, up to 5 s, but this one fails if no real row arrives.
     */
    private static void waitForRows(ListView list) throws InterruptedException {
        for (int i = 0; i < 100 && list.getAdapter().getCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
    }
}
