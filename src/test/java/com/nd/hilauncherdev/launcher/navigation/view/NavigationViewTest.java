package com.nd.hilauncherdev.launcher.navigation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.daldato.dxhome.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.navigation.SearchActivity;
import com.nd.hilauncherdev.launcher.navigation.model.NavigationCategory;
import com.nd.hilauncherdev.launcher.navigation.model.NavigationItem;
import com.nd.hilauncherdev.launcher.navigation.model.NavigationSubNavigationFormItem;
import com.nd.hilauncherdev.launcher.navigation.settings.SettingsActivity;
import com.nd.hilauncherdev.settings.LauncherSettings;

import org.junit.After;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.NavRoutes;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class NavigationViewTest {

    private Activity host;

    private Boolean backToNavigation;

    @After
    public void tearDown() {
        if (backToNavigation != null) {
            LauncherSettings.getInstance2().setBackToNavigation(backToNavigation);
        }
    }

    @Before
    public void setUp() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        LauncherPrefs.getInstance().setNavigationContent(null);
        LauncherPrefs.getInstance().setNavigationPullDataSuccess(false); // the preferences object outlives each test's application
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

    /** A pulled page whose navigation tab holds no sites yet shows that tab above the settings button. */
    @Test
    public void pulledNavigationTabWithoutSitesShows() throws Exception {
        LauncherPrefs.getInstance().setNavigationContent(
                "{\"response\":{\"tabs\":[{\"title\":\"Sites\",\"type\":\"navigation\",\"id\":4,\"datas\":{}}]}}");
        LauncherPrefs.getInstance().setNavigationPullDataSuccess(true);
        ViewGroup content = (ViewGroup) inflate().findViewById(R.id.desk_navigation_content);
        waitForChildren(content, 2);
        assertTrue(content.getChildAt(0) instanceof NavigationNavigationFormView);
        assertEquals(R.id.navigation_setting_btn, content.getChildAt(1).getId());
    }

    /** A pulled answer without tabs falls back to the asset's default tabs. */
    @Test
    public void pulledAnswerWithoutTabsShowsTheDefaultTabs() throws Exception {
        LauncherPrefs.getInstance().setNavigationContent("{\"response\":{}}");
        LauncherPrefs.getInstance().setNavigationPullDataSuccess(true);
        ViewGroup content = (ViewGroup) inflate().findViewById(R.id.desk_navigation_content);
        waitForChildren(content, 3);
        assertEquals(3, content.getChildCount());
        assertTrue(content.getChildAt(1) instanceof NavigationNavigationFormView);
    }

    /** A tap on the page's search box opens the search screen with no keyword, for a result. */
    @Test
    public void searchBoxOpensTheSearchScreen() {
        NavigationView view = inflate();

        view.findViewById(R.id.txtSearchInput).performClick();

        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(11005, started.requestCode);
        assertFalse(started.intent.hasExtra("keyword"));
    }

    /** With the launcher running, a tap on "back to the navigation page" in the navigation settings stores the switched value. */
    @Test
    public void backToNavigationSwitchIsStored() {
        Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        backToNavigation = LauncherSettings.getInstance2().isBackToNavigation();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent(host, SettingsActivity.class)).setup().get();
        CheckBoxPreference back = (CheckBoxPreference) settings.findPreference("pref_desk_back_to_navigation");
        ListView list = settings.getListView();
        int row = 0;
        while (list.getAdapter().getItem(row) != back) {
            row++;
        }

        list.performItemClick(null, row, 0);

        assertEquals(!backToNavigation, LauncherSettings.getInstance2().isBackToNavigation());
        assertEquals(!backToNavigation, back.isChecked());
    }

    /** A sites row bound to a one-row category and then to a two-row one can be expanded again. */
    @Test
    public void reboundSitesRowCanExpand() {
        NavigationSubNavigationFormItem row = (NavigationSubNavigationFormItem) host.getLayoutInflater()
                .inflate(R.layout.navigation_sub_navigation_form_view, null);
        row.bind(sites(1), -1, 4, "");
        row.bind(sites(5), -1, 4, "");
        assertTrue(row.findViewById(R.id.latest_news_more_btn).isClickable());
        assertEquals(View.VISIBLE, row.findViewById(R.id.navigation_sub_more_image).getVisibility());
    }

    private static NavigationCategory sites(int count) {
        NavigationCategory category = new NavigationCategory();
        category.setSubtitle("Sites");
        for (int i = 0; i < count; i++) {
            NavigationItem item = new NavigationItem();
            item.setTitle("Site" + i);
            category.addItem(item);
        }
        return category;
    }
}
