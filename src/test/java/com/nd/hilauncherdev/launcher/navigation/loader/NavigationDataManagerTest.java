package com.nd.hilauncherdev.launcher.navigation.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.launcher.navigation.model.NavigationCategory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.NavRoutes;

@RunWith(RobolectricTestRunner.class)
public class NavigationDataManagerTest {

    /**
     * One entry per load, so each nextTitles call takes the tabs of exactly one load.
     */
    private final LinkedBlockingQueue<List> loaded = new LinkedBlockingQueue<List>();
    private NavigationDataManager manager;
    private LauncherPrefs prefs;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        NavRoutes.install();
        prefs = LauncherPrefs.getInstance();
        // The preferences outlive each test's application, so every test starts with no pull, no
        // cache and version "0".
        prefs.setNavigationPullDataSuccess(false);
        prefs.setNavigationContent(null);
        prefs.setNavigationVersionCode("0");
        manager = NavigationDataManager.getInstance();
        manager.setCallback(new NavigationDataListener() {
            @Override
            public void onTabsLoaded(List tabs) {
                loaded.add(tabs);
            }
        });
    }

    private List<String> nextTitles() throws InterruptedException {
        // Waits up to 20 s, so a load that never reports fails here instead of hanging.
        List tabs = loaded.poll(20, TimeUnit.SECONDS);
        if (tabs == null) {
            throw new AssertionError("no tabs loaded");
        }
        List<String> titles = new ArrayList<String>();
        for (Object tab : tabs) {
            titles.add(((NavigationCategory) tab).getSubtitle());
        }
        return titles;
    }

    private static List<String> list(String... titles) {
        List<String> out = new ArrayList<String>();
        for (String t : titles) {
            out.add(t);
        }
        return out;
    }

    /**
     * Before any pull the page shows the asset default; the launcher-start fetch stores the server's
     * tabs and version and shows them; later loads read the cache; a corrupt cache falls back to
     * the asset.
     */
    @Test
    public void assetThenServerThenCache() throws Exception {
        manager.loadTabs();
        assertEquals(list("Default sites", "Default navigation"), nextTitles());

        manager.onLauncherStart(RuntimeEnvironment.getApplication());
        assertEquals(list("Recommended", "Association", "Cool websites", "Site navigation"), nextTitles());
        assertTrue(prefs.isNavigationPullDataSuccess());
        // The version is stored right after the reload has been started.
        for (int i = 0; i < 100 && !"3".equals(prefs.getNavigationVersionCode()); i++) {
            Thread.sleep(50);
        }
        assertEquals("3", prefs.getNavigationVersionCode());

        manager.loadTabs();
        assertEquals(list("Recommended", "Association", "Cool websites", "Site navigation"), nextTitles());

        prefs.setNavigationContent("{not json");
        manager.loadTabs();
        assertEquals(list("Default sites", "Default navigation"), nextTitles());
    }

    /** A client that has the server's version gets an empty answer: nothing is stored or loaded. */
    @Test
    public void sameVersionKeepsCache() throws Exception {
        // The same version "3" that the first test stores from the server.
        prefs.setNavigationVersionCode("3");
        manager.fetchFromNetwork();
        assertFalse(prefs.isNavigationPullDataSuccess());
        assertEquals(null, prefs.getNavigationContent());
        assertTrue(loaded.isEmpty());
    }

    /** The tabs' children come sorted by category key, highest first, with their items. */
    @Test
    public void categoriesAndItemsParsed() throws Exception {
        manager.fetchFromNetwork();
        List tabs = loaded.poll(20, TimeUnit.SECONDS);
        // Index 2 is the third tab, "Cool websites" in the first test's order.
        NavigationCategory website = (NavigationCategory) tabs.get(2);
        assertEquals(3, website.getType());
        List children = website.getChildren();
        assertEquals("Life", ((NavigationCategory) children.get(0)).getSubtitle());
        assertEquals("Shopping", ((NavigationCategory) children.get(1)).getSubtitle());
        // getName holds the category's image address, not a title.
        assertEquals("http://cdn.images.example/nav/cat3_2.png", ((NavigationCategory) children.get(0)).getName());
        assertEquals(1, ((NavigationCategory) children.get(0)).getItems().size());
    }
}
