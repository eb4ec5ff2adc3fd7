package com.nd.hilauncherdev.launcher.navigation.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.nd.hilauncherdev.drawer.view.searchbox.model.DownloadInfo;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.HotWordProvider2;
import com.nd.hilauncherdev.widget.baidu.HotWordProvider;
import com.nd.hilauncherdev.widget.baidu.MarqueeView;
import com.wallpaper.locker.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.DrawerRoutes;
import standin.NavRoutes;

/**
 * The navigation page's scrolling hot words (Chinese version): once the network is up the hot words
 * come from the hot word server, and the page's marquee shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationHotwordsTest {

    private Locale old;

    @Before
    public void setUp() {
        old = Locale.getDefault();
        // The hot words belong to the Chinese version. Locale.setDefault is process-wide, so
        // tearDown restores the old default.
        Locale.setDefault(Locale.CHINA);
        NavRoutes.install();
        DrawerRoutes.install();
        // Both are process-wide; an earlier test's application must not hold them.
        ReflectionHelpers.setStaticField(HotWordProvider.class, "instance", null);
        HotWordProvider2.hotList = new ArrayList();
    }

    @After
    public void tearDown() {
        Locale.setDefault(old);
    }

    @Test
    public void marqueeShowsTheServersHotWords() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationView view = (NavigationView) host.getLayoutInflater().inflate(R.layout.launcher_navigation_new, null);
        view.setActivity(host);
        host.setContentView(view);

        // A connectivity broadcast is what starts the hot word fetch here.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        MarqueeView marquee = (MarqueeView) view.findViewById(R.id.marqueeView);
        for (int i = 0; i < 100 && !titles(marquee).contains("Weather"); i++) {
            Thread.sleep(50);
            // Each round moves the main looper's clock on by 500 ms, so delayed posts and the
            // marquee's timed updates run; at most 100 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(titles(marquee).toString(), titles(marquee).contains("Weather"));
    }

    private static List<String> titles(MarqueeView marquee) {
        List<String> titles = new ArrayList<String>();
        // Iterates over a copy in case the marquee's list changes meanwhile; sourceId holds the
        // hot word's text.
        for (Object item : new ArrayList(marquee.getHotwordItems())) {
            titles.add(((DownloadInfo) item).sourceId);
        }
        return titles;
    }
}
