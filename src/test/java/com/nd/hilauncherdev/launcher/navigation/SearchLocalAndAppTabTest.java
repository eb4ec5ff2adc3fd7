package com.nd.hilauncherdev.launcher.navigation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.drawer.view.searchbox.model.NavigationGroup;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.DrawerRoutes;

/**
 * The search screen's local and app tabs, over the drawer's app table as the launcher's first load
 * fills it: the local tab finds an installed app by name, the app tab finds an online app.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchLocalAndAppTabTest {

    private SearchActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        DrawerRoutes.install();
        ComponentName maps = new ComponentName("org.example.maps", "org.example.maps.Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(maps).nonLocalizedLabel = "Maps";
        IntentFilter launcherFilter = new IntentFilter(Intent.ACTION_MAIN);
        launcherFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(maps, launcherFilter);
        // As the launcher's model load does on its first start: the drawer's apps go into AppTable.
        AppDataFactory.getInstance().loadApps(app);

        Intent bind = new Intent(app, DownloadServerService.class);
        DownloadServerService service = Robolectric.buildService(DownloadServerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, DownloadServerService.class), service.onBind(bind));
        // Started as the navigation page's search box starts it.
        activity = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
    }

    /** The tab strip scrolls the pager; the pager reports the page when its scroll ends. */
    private void showTab(int page) {
        activity.searchPager.scrollToPage(page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.searchPager.computeScroll();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void localTabFindsAnInstalledAppByName() throws Exception {
        showTab(0);
        activity.inputEdit.setText("map");
        waitFor(() -> localTitles().contains("Maps"));
        assertTrue(localTitles().toString(), localTitles().contains("Maps"));
    }

    @Test
    public void appTabFindsAnOnlineApp() throws Exception {
        showTab(2);
        activity.inputEdit.setText("photo");
        waitFor(() -> appTitles().contains("Photo Editor"));
        assertTrue(appTitles().toString(), appTitles().contains("Photo Editor"));
    }

    private List<String> localTitles() {
        List<String> titles = new ArrayList<String>();
        GroupedSearchAdapter adapter = activity.localTab.localAdapter;
        for (int i = 0; adapter != null && i < adapter.getGroupCount(); i++) {
            for (Object item : ((NavigationGroup) adapter.getGroup(i)).items) {
                titles.add(String.valueOf(((SearchItem) item).title));
            }
        }
        return titles;
    }

    private List<String> appTitles() {
        List<String> titles = new ArrayList<String>();
        SearchResultAdapter2 adapter = activity.appTab.resultAdapter;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            titles.add(String.valueOf(((SearchItem) adapter.getItem(i)).title));
        }
        return titles;
    }
}
