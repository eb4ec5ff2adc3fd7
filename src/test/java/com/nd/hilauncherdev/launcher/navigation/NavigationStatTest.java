package com.nd.hilauncherdev.launcher.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.NavRoutes;

@RunWith(RobolectricTestRunner.class)
public class NavigationStatTest {

    @Before
    public void setUp() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        NavRoutes.install();
        // Stats from an earlier test would shift the counts that nextStat waits for.
        NavRoutes.stats().clear();
    }

    /**
     * Reporting is not done by the time reportStat returns, so this polls up to 200 × 50 ms, about
     * 10 s, for the count-th stat. It then asserts the exact count, so a stray extra stat fails as
     * well.
     */
    private static JSONObject nextStat(int count) throws InterruptedException {
        List<JSONObject> stats = NavRoutes.stats();
        for (int i = 0; i < 200 && stats.size() < count; i++) {
            Thread.sleep(50);
        }
        assertEquals(count, stats.size());
        return stats.get(count - 1);
    }

    /** A stat goes to the server as strings, with the fixed position only when asked for. */
    @Test
    public void reportsKeyTypeAndPosition() throws Exception {
        NavigationStat.reportStat("1024", 3, true);
        JSONObject stat = nextStat(1);
        assertEquals("1024", stat.getString("ID"));
        assertEquals("3", stat.getString("StatType"));
        assertEquals("70000000", stat.getString("Position"));

        NavigationStat.reportStat("2048", 1, false);
        stat = nextStat(2);
        assertEquals("2048", stat.getString("ID"));
        assertFalse(stat.has("Position"));
    }

    /** An empty key is dropped before anything is sent. */
    @Test
    public void emptyKeyIsNotSent() throws Exception {
        // The empty key is sent first: if it went out it would be stat 1, and the ID check below
        // would fail.
        NavigationStat.reportStat("", 3, true);
        NavigationStat.reportStat("4096", 2, false);
        JSONObject stat = nextStat(1);
        assertEquals("4096", stat.getString("ID"));
        assertTrue(NavRoutes.stats().size() == 1);
    }
}
