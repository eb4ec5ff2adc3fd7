package com.nd.hilauncherdev.drawer.view.searchbox.hotsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nd.hilauncherdev.drawer.view.searchbox.model.DownloadInfo;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItemData;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.DrawerRoutes;

/**
 * Hot words from the hot word server (answered by the stand-in from stubs/data/drawer/hotwords.json):
 * the marquee's list, the navigation page's pages and words, input suggestions, the online app
 * search and an app's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class HotWordProvider2Test {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Routes the hot word requests to the canned answers in hotwords.json.
        DrawerRoutes.install();
        // The marquee list is static and shared between tests, so it is reset to keep one test's
        // words out of the next.
        HotWordProvider2.hotList = new ArrayList();
    }

    @Test
    public void hotWordsFeedTheMarqueeWhichWrapsAndCanLeaveOutApps() throws Exception {
        // Fields are reused here: sourceId holds the word, displayName a kind ("4" is the kind
        // left out when apps are excluded), and description the search link.
        List items = HotWordProvider2.fetchRemoteHotItems();
        assertEquals(5, items.size());
        DownloadInfo first = (DownloadInfo) items.get(0);
        assertEquals("Weather", first.sourceId);
        assertEquals("3", first.displayName);
        assertEquals("http://search.example/s?word=weather", first.description);
        assertEquals(1800, HotWordProvider2.getRefreshInterval());

        HotWordProvider2.hotList = items;
        // Starting at index 3 and taking 4 wraps past the end of the 5 items. It gives items 3 and
        // 4, then 0 and 1.
        List page = HotWordProvider2.getCombinedHotItems(context, 3, 4, true);
        assertEquals("Photo Editor", ((DownloadInfo) page.get(0)).sourceId);
        assertEquals("Train Tickets", ((DownloadInfo) page.get(1)).sourceId);
        assertEquals("Weather", ((DownloadInfo) page.get(2)).sourceId);
        assertEquals("Music Player", ((DownloadInfo) page.get(3)).sourceId);

        // With apps left out, only the 3 words of the 5 that are not apps remain.
        List wordsOnly = HotWordProvider2.getCombinedHotItems(context, 0, 5, false);
        assertEquals(3, wordsOnly.size());
        for (Object o : wordsOnly) {
            assertFalse("4".equals(((DownloadInfo) o).displayName));
        }
    }

    @Test
    public void navigationPagesAndWordGroupsWrapAndSuggestionsMatchTheInput() {
        // Page 3 still returns a page although there are only 2 pages, so the page index wraps
        // rather than failing.
        List page = HotWordProvider2.fetchHotPage(3, false);
        assertEquals(2, HotWordProvider2.getPageCount());
        SearchItemData data = (SearchItemData) page.get(0);
        assertEquals("Photo Editor", data.label);
        assertEquals("2", data.subtitle);

        assertEquals("photo", HotWordProvider2.loadHotWords(4)[0]);

        // Suggestions match the input ignoring case, across both app names and plain words.
        List suggestions = HotWordProvider2.fetchSuggestions("pho");
        assertTrue(suggestions.contains("Photo Editor"));
        assertTrue(suggestions.contains("photo"));
        assertFalse(suggestions.contains("Weather"));
    }

    @Test
    public void onlineSearchGivesAppsWhoseDetailFillsTheDownload() {
        List<DownloadInfo> found = HotWordProvider2.searchOnline(context, "photo");
        assertEquals(1, found.size());
        DownloadInfo app = found.get(0);
        assertEquals("com.example.photo", app.packageName);
        assertEquals("5.6M", app.size);
        assertEquals(14, app.versionCode);

        DownloadRequest request = app.toDownloadTask();
        // On success the detail sets the title, version and download link. An unknown package
        // returns false and leaves the request unfilled.
        assertTrue(HotWordProvider2.fillResourceDetail(request));
        assertEquals("Photo Editor", request.getTitle());
        assertEquals("1.4", request.getVersion());
        assertEquals("http://apps.example/soft/download.aspx?Identifier=com.example.photo", request.getUrl());

        DownloadRequest unknown = new DownloadRequest();
        unknown.setPackageName("com.example.none");
        assertFalse(HotWordProvider2.fillResourceDetail(unknown));
        // A search with no match gives an empty list, not null.
        assertTrue(HotWordProvider2.searchOnline(context, "nothing-like-this").isEmpty());
    }
}
