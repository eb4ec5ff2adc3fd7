package com.nd.hilauncherdev.launcher.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.nd.hilauncherdev.app.database.AppDatabaseUpgrader;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.support.DatabaseUpgraderManager;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import standin.NavRoutes;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        // As LauncherApplication does: the app database gets its tables (the web search history).
        DatabaseUpgraderManager.getInstance().setSecondUpgrader(new AppDatabaseUpgrader());
        NavRoutes.install();
        NavRoutes.stats().clear();
        // The app tab's download client binds to the app's own download service.
        Intent bind = new Intent(app, DownloadServerService.class);
        DownloadServerService service = Robolectric.buildService(DownloadServerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, DownloadServerService.class), service.onBind(bind));
    }

    /**
     * The navigation page's search box starts the search screen with the typed keyword: it opens on
     * the web tab and searches at once, with Google outside the Chinese version; the keyword goes
     * into the web search history and to the navigation statistics.
     */
    @Test
    public void keywordSearchesTheWebAtOnce() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("keyword", "weather");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        assertEquals(1, activity.searchPager.getCurrentPage());
        assertEquals("weather", activity.inputEdit.getText().toString());
        assertEquals("http://www.google.com/search?q=weather", shadowOf(activity.webTab.webView).getLastLoadedUrl());
        assertEquals(Collections.singletonList("weather"), SearchHistoryHelper.getHistory(activity));

        for (int i = 0; i < 200 && NavRoutes.stats().isEmpty(); i++) {
            Thread.sleep(50);
        }
        JSONObject stat = NavRoutes.stats().get(0);
        assertEquals("weather", stat.getString("ID"));
        assertEquals("2", stat.getString("StatType"));
    }
}
