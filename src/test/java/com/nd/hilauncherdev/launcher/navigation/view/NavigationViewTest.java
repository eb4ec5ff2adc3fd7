package com.nd.hilauncherdev.launcher.navigation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.view.ViewGroup;

import com.daldato.dxhome.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.launcher.navigation.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.NavRoutes;

@RunWith(RobolectricTestRunner.class)
public class NavigationViewTest {

    private Activity host;

    @Before
    public void setUp() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        LauncherPrefs.getInstance().setNavigationContent(null);
        NavRoutes.install();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Inflated as the launcher's idle handler does for screen zero. */
    private NavigationView inflate() {
        NavigationView view = (NavigationView) host.getLayoutInflater().inflate(R.layout.launcher_navigation_new, null);
        view.setActivity(host);
        host.setContentView(view);
        return view;
    }

    private static void waitForChildren(ViewGroup group, int count) throws InterruptedException {
        for (int i = 0; i < 200 && group.getChildCount() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The page shows the asset's default tabs (sites and navigation) above its settings button,
     * and the button opens the navigation settings, whose checkbox shows that the page is on.
     */
    @Test
    public void defaultTabsThenSettings() throws Exception {
        NavigationView view = inflate();
        ViewGroup content = (ViewGroup) view.findViewById(R.id.desk_navigation_content);
        waitForChildren(content, 3);
        assertEquals(3, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof NavigationRecommendLayout);
        assertTrue(content.getChildAt(1) instanceof NavigationNavigationFormView);
        assertEquals(R.id.navigation_setting_btn, content.getChildAt(2).getId());

        content.getChildAt(2).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        CheckBoxPreference show = (CheckBoxPreference) settings.findPreference("settings_navigation_show");
        assertTrue(show.isChecked());
    }
}
