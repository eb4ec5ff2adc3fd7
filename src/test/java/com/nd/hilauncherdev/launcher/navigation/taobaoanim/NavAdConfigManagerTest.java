package com.nd.hilauncherdev.launcher.navigation.taobaoanim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.launcher.navigation.view.NavigationView;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The campaign animation on the navigation page follows the period of the stored campaign config
 * (as NavAdConfigManager stores it): when the launcher's pause hook toggles it inside the period
 * the animation is put on the page and plays; once the period has ended it is taken off.
 */
@RunWith(RobolectricTestRunner.class)
public class NavAdConfigManagerTest {

    private static String at(long offsetMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    @Test
    public void campaignShowsInsideItsPeriodAndGoesAfterIt() {
        LauncherPrefs prefs = LauncherPrefs.getInstance();
        prefs.setNav1111AdsStartTime(at(-3600000L));
        prefs.setNav1111AdsEndTime(at(3600000L));
        prefs.setNav1111AdsJumpUrl("http://campaign.example/");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationView view = (NavigationView) host.getLayoutInflater().inflate(R.layout.launcher_navigation_new, null);
        view.setActivity(host);
        host.setContentView(view);
        int children = view.getChildCount();

        view.toggleLayoutDemo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(children + 1, view.getChildCount());
        LayoutDemo demo = (LayoutDemo) view.getChildAt(children);
        assertEquals("http://campaign.example/", demo.url);
        assertTrue("the animation plays", demo.getChildCount() > 0);

        prefs.setNav1111AdsEndTime(at(-60000L));
        view.toggleLayoutDemo();
        assertEquals(children, view.getChildCount());
    }
}
