package com.nd.hilauncherdev.launcher.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.base.constants.SearchUrls;
import com.base.pageload.PageLoader;
import com.nd.hilauncherdev.app.database.AppDatabaseUpgrader;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.wallpaper.locker.app.R;
import com.nd.hilauncherdev.launcher.support.DatabaseUpgraderManager;
import com.nd.hilauncherdev.widget.baidu.AppLinkOpener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.DrawerRoutes;
import standin.NavRoutes;
import standin.StandInServer;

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
        ScreenPictures.bindDownloadService();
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

    /** A keyword with an apostrophe goes into the web search history; searched again, it stays one entry. */
    @Test
    public void aKeywordWithAnApostropheIsKeptInTheHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("keyword", "it's");
        Robolectric.buildActivity(SearchActivity.class, intent).setup();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        assertEquals(Collections.singletonList("it's"), SearchHistoryHelper.getHistory(activity));
    }

    /** With the Baidu engine chosen, a word typed on the web tab brings the server's suggestions into the list under the box. */
    @Test
    public void typingOnTheWebTabShowsTheServersSuggestions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("configsp", Context.MODE_PRIVATE).edit().putInt("widget_search_engine", 0).commit();
        DrawerRoutes.install();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();

        activity.inputEdit.setText("wea");
        for (int i = 0; i < 100 && !activity.webTab.suggestionAdapter.items.contains("Weather"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(String.valueOf(activity.webTab.suggestionAdapter.items), activity.webTab.suggestionAdapter.items.contains("Weather"));
        assertEquals(android.view.View.VISIBLE, activity.webTab.relationList.getVisibility());
    }

    /** An engine picked from the logo's popup is saved, announced, and searches the web from then on. */
    @Test
    public void aPickedEngineIsSavedAnnouncedAndUsed() {
        Application app = RuntimeEnvironment.getApplication();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();

        activity.selectButton.performClick();
        ((android.widget.ListView) activity.enginePopup.getContentView().findViewById(R.id.search_engine_listview)).performItemClick(null, 0, 0);

        assertEquals(0, LauncherPrefs.getInstance().getWidgetSearchEngine());
        Intent changed = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            changed = HiBroadcastReceiver.ACTION_SEARCH_ENGINE_CHANGED.equals(sent.getAction()) ? sent : changed;
        }
        assertTrue(changed.getBooleanExtra("SEARCH_ENGINE_CHANGE", false));
        activity.inputEdit.setText("weather");
        activity.searchButton.performClick();
        // the engine's address as the remote switch config last set it
        assertEquals(String.format(com.nd.hilauncherdev.settings.LauncherSettings.getInstance2().getBaiduSearchUrl(), "weather"),
                shadowOf(activity.webTab.webView).getLastLoadedUrl());
    }

    /**
     * A search page asked for while the previous one is still coming shows with its own text; the
     * previous page, when it comes at last, does not replace it.
     */
    @Test
    public void aNewerSearchPageShowsItsOwnTextWhileTheOlderOneIsStillComing() throws Exception {
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        StandInServer.get().route("/search/older-page", exchange -> new Thread(() -> {
            try {
                asked.countDown();
                release.await(10, TimeUnit.SECONDS);
                StandInServer.send(exchange, 200, "text/html", "<p>older</p>");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start());
        StandInServer.get().route("/search/newer-page", exchange -> StandInServer.send(exchange, 200, "text/html", "<p>newer</p>"));
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();

        PageLoader.load("http://nav.example/search/older-page", activity.webTab.webView);
        Thread older = ReflectionHelpers.getStaticField(PageLoader.class, "loadThread");
        asked.await(10, TimeUnit.SECONDS);
        PageLoader.load("http://nav.example/search/newer-page", activity.webTab.webView);
        ((Thread) ReflectionHelpers.getStaticField(PageLoader.class, "loadThread")).join(10000);
        release.countDown();
        older.join(10000);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowWebView.LoadDataWithBaseURL shown = shadowOf(activity.webTab.webView).getLastLoadDataWithBaseURL();
        assertEquals("http://nav.example/search/newer-page", shown.baseUrl);
        assertEquals("<p>newer</p>", shown.data);
    }

    /** A Taobao search address opens as the munion search page, loaded once through the page loader. */
    @Test
    public void aTaobaoSearchOpensAsTheMunionSearchPage() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();

        AppLinkOpener.openUrl(activity, SearchUrls.taobaoSearchUrl + "shoes", 0, activity.webTab.webView);
        assertEquals("nothing is loaded by address", null, shadowOf(activity.webTab.webView).getLastLoadedUrl());
        ((Thread) ReflectionHelpers.getStaticField(PageLoader.class, "loadThread")).join(10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SearchUrls.taobaoMunionUrl + "shoes&pid=YOUR_TAOBAO_PID",
                shadowOf(activity.webTab.webView).getLastLoadDataWithBaseURL().baseUrl);
    }
}
