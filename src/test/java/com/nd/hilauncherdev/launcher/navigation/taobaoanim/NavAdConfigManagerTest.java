package com.nd.hilauncherdev.launcher.navigation.taobaoanim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.launcher.navigation.view.NavigationView;
import com.wallpaper.locker.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import standin.NavRoutes;
import standin.StandInServer;

/**
 * The campaign animation on the navigation page follows the period of the stored campaign config
 * (as NavAdConfigManager stores it): when the launcher's pause hook toggles it inside the period
 * the animation is put on the page and plays; once the period has ended it is taken off. The
 * config itself is fetched over https when the launcher starts.
 */
@RunWith(RobolectricTestRunner.class)
public class NavAdConfigManagerTest {

    /**
     * The campaign prefs and the default socket factory are process-wide. setUp saves them and
     * tearDown puts them back for later tests.
     */
    private SSLSocketFactory oldSockets;
    private int oldVersion;
    private String oldStart, oldEnd, oldUrl;

    @Before
    public void setUp() {
        LauncherPrefs prefs = LauncherPrefs.getInstance();
        oldVersion = prefs.getNav1111Ads();
        oldStart = prefs.getNav1111AdsStartTime();
        oldEnd = prefs.getNav1111AdsEndTime();
        oldUrl = prefs.getNav1111AdsJumpUrl();
        oldSockets = HttpsURLConnection.getDefaultSSLSocketFactory();
    }

    @After
    public void tearDown() {
        HttpsURLConnection.setDefaultSSLSocketFactory(oldSockets);
        LauncherPrefs prefs = LauncherPrefs.getInstance();
        prefs.setNav1111Ads(oldVersion);
        prefs.setNav1111AdsStartTime(oldStart);
        prefs.setNav1111AdsEndTime(oldEnd);
        prefs.setNav1111AdsJumpUrl(oldUrl);
    }

    /** As the launcher's start notifies it (ManagerRegistrationTask): the config is read on its own thread. */
    @Test
    public void configFetchedAtStartIsStored() throws Exception {
        NavRoutes.install();
        // Default https connections use StandInServer's SSL context, so the start-up fetch's
        // connection is accepted.
        HttpsURLConnection.setDefaultSSLSocketFactory(StandInServer.sslContext().getSocketFactory());
        LauncherPrefs prefs = LauncherPrefs.getInstance();
        // Reset to 0 so that the 2 asserted below can only come from the fetch.
        prefs.setNav1111Ads(0);

        NavAdConfigManager.getInstance().onLauncherStart(RuntimeEnvironment.getApplication());
        String url = "http://nav.example/campaign/1111";
        // A 20 s deadline by the wall clock rather than a count of rounds.
        for (long end = System.currentTimeMillis() + 20000; !url.equals(prefs.getNav1111AdsJumpUrl()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20); // the jump url is stored last
        }
        assertEquals(url, prefs.getNav1111AdsJumpUrl());
        assertEquals(2, prefs.getNav1111Ads());
        assertEquals("2026-11-01 00:00:00", prefs.getNav1111AdsStartTime());
        assertEquals("2026-11-12 23:59:59", prefs.getNav1111AdsEndTime());
    }

    private static String at(long offsetMillis) {
        // The same "yyyy-MM-dd HH:mm:ss" form as the fetched times, in the device's local time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    @Test
    public void campaignShowsInsideItsPeriodAndGoesAfterIt() {
        LauncherPrefs prefs = LauncherPrefs.getInstance();
        // A period from one hour ago (3600000 ms) to one hour ahead, so now is inside it.
        prefs.setNav1111AdsStartTime(at(-3600000L));
        prefs.setNav1111AdsEndTime(at(3600000L));
        prefs.setNav1111AdsJumpUrl("http://campaign.example/");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationView view = (NavigationView) host.getLayoutInflater().inflate(R.layout.launcher_navigation_new, null);
        view.setActivity(host);
        host.setContentView(view);
        // The count before the toggle; the animation is expected as the one extra child at this
        // index.
        int children = view.getChildCount();

        view.toggleLayoutDemo();
        // Lets posted work run before the children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(children + 1, view.getChildCount());
        LayoutDemo demo = (LayoutDemo) view.getChildAt(children);
        assertEquals("http://campaign.example/", demo.url);
        assertTrue("the animation plays", demo.getChildCount() > 0);
        // a tap on the animation opens the campaign's page
        demo.getChildAt(0).performClick();
        android.content.Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://campaign.example/", page.getDataString());

        // An end one minute ago puts now after the period, so the next toggle takes the animation
        // off.
        prefs.setNav1111AdsEndTime(at(-60000L));
        view.toggleLayoutDemo();
        assertEquals(children, view.getChildCount());
    }
}
