package com.nd.hilauncherdev.launcher.navigation;

import static com.nd.hilauncherdev.framework.ScreenPictures.assertOnScreen;
import static com.nd.hilauncherdev.framework.ScreenPictures.bindDownloadService;
import static com.nd.hilauncherdev.framework.ScreenPictures.draw;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.screens.WorkspaceLayer;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import standin.DrawerRoutes;
import standin.NavRoutes;

/**
 * The navigation page left of the home screens and the search screen its search box opens, with
 * the stand-in's tabs and hot words: each is drawn to target/screens and its lists and buttons take
 * room on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = LauncherApplication.class, shadows = WallpaperManagerShadow.class)
public class NavigationScreenLayoutsTest {

    /**
     * Moves the main looper's clock on a second so delayed layout and loading run before the
     * screen is drawn.
     */
    private static View screen(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity.getWindow().getDecorView();
    }

    /**
     * Tries at most 200 times, 50 ms apart, about 10 seconds. It returns quietly on timeout,
     * leaving the next assertions to report what never appeared.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void navigationPageAndSearchShowTheirContent() throws Exception {
        NavRoutes.install();
        DrawerRoutes.install();
        LauncherPrefs.getInstance().setNavigationContent(null);
        LauncherPrefs.getInstance().setNavigationPullDataSuccess(false); // the preferences object outlives each test's application
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // showNavigation below needs the page content view, so the wait comes first.
        waitFor(() -> launcher.getSingleScreen() != null && launcher.getSingleScreen().findViewById(R.id.desk_navigation_content) != null);
        ((WorkspaceLayer) launcher.getDragLayer().findViewById(R.id.workspace_layer)).showNavigation();
        View nav = launcher.getSingleScreen();
        ViewGroup content = (ViewGroup) nav.findViewById(R.id.desk_navigation_content);
        // Waits for three items, though only the first two are checked, so the page is fully
        // filled when drawn.
        waitFor(() -> content.getChildCount() >= 3);
        draw(screen(launcher), "navigation");
        assertOnScreen(nav.findViewById(R.id.txtSearchInput), nav.findViewById(R.id.btnQRCode), content.getChildAt(0),
                content.getChildAt(1), nav.findViewById(R.id.navigation_setting_btn));

        nav.findViewById(R.id.txtSearchInput).performClick();
        Intent search = shadowOf(launcher).getNextStartedActivityForResult().intent;
        // Called before the search screen is set up, as NavigationPageJobsTest also does.
        bindDownloadService();
        SearchActivity searcher = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        draw(screen(searcher), "navigation_search");
        assertOnScreen(searcher.findViewById(R.id.txtSearchInput2), searcher.findViewById(R.id.btnSelect),
                searcher.findViewById(R.id.searchPagerTab), searcher.findViewById(R.id.searchPager));

        // the engine chooser under the logo; the first engine gives suggestions as one types
        searcher.selectButton.performClick();
        View engines = searcher.enginePopup.getContentView();
        draw(engines.getRootView(), "navigation_search_engines");
        android.widget.ListView engineList = (android.widget.ListView) engines.findViewById(R.id.search_engine_listview);
        assertOnScreen(engineList, engineList.getChildAt(0));
        engineList.performItemClick(engineList.getChildAt(0), 0, 0);

        // the web tab: a typed word lists the server's suggestions
        searcher.inputEdit.setText("wea");
        // Waits for a suggestion from the server before drawing the web tab.
        waitFor(() -> searcher.webTab.suggestionAdapter.items.contains("Weather"));
        draw(screen(searcher), "navigation_search_web");
        ViewGroup suggestions = searcher.webTab.relationList;
        assertOnScreen(searcher.findViewById(R.id.searchBtn), suggestions, suggestions.getChildAt(0));

        // the local tab finds an installed app, the app tab an online one
        showTab(searcher, 0);
        searcher.inputEdit.setText("ma");
        // Waits for the local tab's groups before drawing it.
        waitFor(() -> searcher.localTab.localAdapter.getGroupCount() > 0);
        draw(screen(searcher), "navigation_search_local");
        View local = searcher.localTab.findViewById(R.id.schListView);
        assertOnScreen(local, ((ViewGroup) local).getChildAt(0), ((ViewGroup) local).getChildAt(1));

        showTab(searcher, 2);
        searcher.inputEdit.setText("photo");
        waitFor(() -> searcher.appTab.resultAdapter.getCount() > 0);
        draw(screen(searcher), "navigation_search_apps");
        View apps = searcher.appTab.findViewById(R.id.schListView);
        assertOnScreen(apps, ((ViewGroup) apps).getChildAt(0));
    }

    /** The tab strip scrolls the pager; the pager reports the page when its scroll ends. */
    static void showTab(SearchActivity activity, int page) {
        // scrollToPage only starts the scroll. Once the clock has passed its end, the extra
        // computeScroll lets the pager see it finished and report the page.
        activity.searchPager.scrollToPage(page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.searchPager.computeScroll();
    }
}
