package com.nd.hilauncherdev.launcher.navigation;

import static com.baidu.dx.personalize.ScreenCheck.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.dx.personalize.ScreenCheck;
import com.daldato.dxhome.R;
import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.drawer.view.searchbox.model.NavigationGroup;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.navigation.settings.SettingsActivity;
import com.nd.hilauncherdev.launcher.screens.WorkspaceLayer;
import com.nd.hilauncherdev.settings.DrawerSettingsActivity;
import com.nd.hilauncherdev.settings.IconAndFontSettingActivity;
import com.nd.hilauncherdev.settings.LauncherSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.NavRoutes;

/**
 * The navigation page's settings and search screen, reached from a started launcher: the back key
 * on the default home page opens the page, its settings button the navigation settings, its
 * search box the search screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class NavigationPageJobsTest {

    private ActivityController<Launcher> controller;

    private Launcher launcher;

    @After
    public void tearDown() {
        // hiddenNavigationStaysClosedUntilShownAgain switches the page off. Turning it back on
        // here keeps later tests starting with the page shown.
        LauncherSettings.getInstance2().setNavigationShow(true); // the preferences object outlives each test's application
    }

    private void start() throws InterruptedException {
        // The saved page content and pull flag are reset, so every start loads the page anew
        // instead of from an earlier test's state.
        NavRoutes.install();
        LauncherPrefs.getInstance().setNavigationContent(null);
        LauncherPrefs.getInstance().setNavigationPullDataSuccess(false);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        controller = Robolectric.buildActivity(Launcher.class, home).setup();
        launcher = controller.get();
        // Helpers below click the settings button, so the start waits until the page holding it
        // exists.
        await(() -> launcher.getSingleScreen() != null && launcher.getSingleScreen().findViewById(R.id.navigation_setting_btn) != null);
    }

    /**
     * A full press, down then up. Idling the main looper runs the work it posts before the caller
     * asserts.
     */
    private void back() {
        launcher.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger taps the page indicator's light on the home screen (drawn to target/screens). */
    private void tapLight() throws Exception {
        View decor = launcher.getWindow().getDecorView();
        ScreenCheck.draw(decor, "navigation_light");
        // The light's bounds are relative to the bar. Adding the bar's window position gives decor
        // coordinates for the touch.
        Rect light = ReflectionHelpers.getField(launcher.lightBar, "lightBounds");
        int[] bar = new int[2];
        launcher.lightBar.getLocationInWindow(bar);
        // Down and up at one point and one event time make a tap, not a drag.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            decor.dispatchTouchEvent(MotionEvent.obtain(0, 50, action, bar[0] + light.exactCenterX(), bar[1] + light.exactCenterY(), 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SettingsActivity openSettings() {
        launcher.getSingleScreen().findViewById(R.id.navigation_setting_btn).performClick();
        // The click only records the start intent. The settings screen is built from that intent
        // by hand.
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    private static void click(SettingsActivity settings, String key) {
        ListView list = settings.getListView();
        int row = 0;
        // The key must be one of the listed preferences, as the walk has no bound and runs past
        // the adapter's end otherwise.
        while (list.getAdapter().getItem(row) != settings.findPreference(key)) {
            row++;
        }
        list.performItemClick(null, row, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The confirm button of the settings' dialog, shown on the right from SDK 14 on. */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The search screen on the given tab (0 local, 1 web, 2 apps), as the page's search box opens it. */
    private SearchActivity openSearch(int tab) {
        // The search box starts the screen for a result, and the screen is built from that
        // recorded intent.
        launcher.getSingleScreen().findViewById(R.id.txtSearchInput).performClick();
        ScreenPictures.bindDownloadService();
        SearchActivity searcher = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(launcher).getNextStartedActivityForResult().intent).setup().get();
        NavigationScreenLayoutsTest.showTab(searcher, tab);
        return searcher;
    }

    /** Types word on the local tab and waits until its results are listed. */
    private static void searchLocal(SearchActivity searcher, String word) throws Exception {
        searcher.inputEdit.setText(word);
        // Group 7 closes the second pass, so waiting for it ensures all results are listed.
        await(() -> localGroups(searcher).contains(7));
    }

    /**
     * "Show the navigation screen" unticked and confirmed: the page closes, and neither the back
     * key on the home screen nor the light opens it again; ticked again, both open it.
     */
    @Test
    public void hiddenNavigationStaysClosedUntilShownAgain() throws Exception {
        start();
        WorkspaceLayer layer = launcher.getWorkspaceLayer();
        back();
        assertTrue("the back key opens the page", layer.isNavigationShowing());

        SettingsActivity settings = openSettings();
        click(settings, "settings_navigation_show");
        confirm();
        // The launcher is paused and resumed, as when returning from the settings screen, before
        // the page is checked.
        controller.pause().resume();
        assertFalse(layer.isNavigationShowing());
        back();
        assertFalse("the back key leaves the page closed", layer.isNavigationShowing());
        tapLight();
        assertFalse("the light leaves the page closed", layer.isNavigationShowing());

        // A fresh settings screen from the same intent. Ticking the box again is followed by no
        // confirm.
        click(Robolectric.buildActivity(SettingsActivity.class, settings.getIntent()).setup().get(), "settings_navigation_show");
        controller.pause().resume();
        tapLight();
        assertTrue("the light opens the page", layer.isNavigationShowing());
        // One back closes the open page. A second back on the home page opens it again.
        back();
        assertFalse(layer.isNavigationShowing());
        back();
        assertTrue("the back key opens the page", layer.isNavigationShowing());
    }

    /** Two web searches, then "Clear browsing history" confirmed in the settings: the search screen opens with no history. */
    @Test
    public void clearingTheBrowsingHistoryEmptiesTheSearchHistory() throws Exception {
        start();
        back();
        SearchActivity searcher = openSearch(1);
        for (String word : new String[] {"alpha", "beta"}) {
            searcher.inputEdit.setText(word);
            searcher.findViewById(R.id.searchBtn).performClick();
        }
        // Both searched words are in the web tab's history of a newly opened search screen.
        assertEquals(2, openSearch(1).webTab.historyAdapter.getCount());

        click(openSettings(), "settings_navigation_browse_history_clean");
        confirm();

        assertEquals(0, openSearch(1).webTab.historyAdapter.getCount());
    }

    /** The group types the local tab lists (7: the "search for" group its second pass ends with, 8: settings). */
    private static List<Integer> localGroups(SearchActivity searcher) {
        List<Integer> types = new ArrayList<Integer>();
        for (int i = 0; i < searcher.localTab.localAdapter.getGroupCount(); i++) {
            types.add(((NavigationGroup) searcher.localTab.localAdapter.getGroup(i)).type);
        }
        return types;
    }

    /** The list's row whose label reads title, once the screen is laid out (and drawn to target/screens). */
    private static View row(SearchActivity searcher, AbsListView list, String title) throws Exception {
        ScreenCheck.draw(searcher.getWindow().getDecorView(), "navigation_search_" + title.replace(' ', '_'));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = (TextView) list.getChildAt(i).findViewById(R.id.label);
            if (label != null && title.equals(label.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * On the local tab a word naming one setting lists that setting with its icon, and a tap opens
     * its screen; "Mail" names no setting and lists none.
     */
    @Test
    public void localTabListsTheSettingAWordNames() throws Exception {
        start();
        back();
        SearchActivity searcher = openSearch(0);
        searchLocal(searcher, "backplate");
        ExpandableListView list = searcher.localTab.resultList.getListView();
        View setting = row(searcher, list, "Icon backplate");
        ImageView icon = (ImageView) setting.findViewById(R.id.icon);
        ScreenCheck.assertShown(icon);
        assertNotNull("its icon", ((BitmapDrawable) icon.getDrawable()).getBitmap());

        list.performItemClick(setting, list.getPositionForView(setting), 0);
        assertEquals(IconAndFontSettingActivity.class.getName(), shadowOf(searcher).getNextStartedActivity().getComponent().getClassName());

        searchLocal(searcher, "Mail");
        assertFalse("no settings group: " + localGroups(searcher), localGroups(searcher).contains(8));
    }

    /** "drawer" lists the seven drawer settings, "Drawer effect" among them, though their names start with a capital; a tap opens its screen. */
    @Test
    public void localTabListsASettingWhoseNameStartsWithACapital() throws Exception {
        start();
        back();
        SearchActivity searcher = openSearch(0);
        searchLocal(searcher, "drawer");
        ExpandableListView list = searcher.localTab.resultList.getListView();
        View settings = row(searcher, list, "Settings(7)"); // seven or more come folded: a tap on the header unfolds them
        list.performItemClick(settings, list.getPositionForView(settings), 0);
        View setting = row(searcher, list, "Drawer effect");
        list.performItemClick(setting, list.getPositionForView(setting), 0);
        Intent opened = shadowOf(searcher).getNextStartedActivity();
        assertNotNull(Robolectric.buildActivity(DrawerSettingsActivity.class, opened).setup().get().findPreference("settings_drawer_slide_effect"));
    }

    /**
     * On the app tab "Ma" lists the installed Maps, whose tap starts it, and the stand-in's online
     * Map Guide, whose download button brings the stand-in's APK into the download folder; then
     * the row, and the row of a new search, read "Done".
     */
    @Test
    public void appTabListsAnInstalledAppAndDownloadsAnOnlineOne() throws Exception {
        ComponentName maps = new ComponentName("org.example.maps", "org.example.maps.Main");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The launcher filter lets Maps count as an installed, launchable app for the app tab.
        pm.addActivityIfNotPresent(maps).nonLocalizedLabel = "Maps";
        IntentFilter launcherFilter = new IntentFilter(Intent.ACTION_MAIN);
        launcherFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(maps, launcherFilter);
        start();
        back();
        SearchActivity searcher = openSearch(2);
        searcher.inputEdit.setText("Ma");
        // At least two rows: the installed Maps and the online Map Guide.
        await(() -> searcher.appTab.resultAdapter.getCount() >= 2);

        ListView list = (ListView) searcher.appTab.resultList.findViewById(R.id.schListView);
        View installed = row(searcher, list, "Maps");
        list.performItemClick(installed, list.getPositionForView(installed), 0);
        assertEquals(maps, shadowOf(searcher).getNextStartedActivity().getComponent());

        View guide = row(searcher, list, "Map Guide");
        guide.findViewById(R.id.rightDivideLayout).performClick();
        File folder = new File(AppDataPaths.apkDir);
        // The download is complete when the folder holds exactly one file of this size. The folder
        // must start with no other files.
        long size = new File("stubs/data/webconnect/files/com.example.maps.apk").length();
        await(() -> folder.listFiles() != null && folder.listFiles().length == 1 && folder.listFiles()[0].length() == size);
        File[] files = folder.listFiles();
        assertTrue(Arrays.toString(files), files != null && files.length == 1 && files[0].length() == size
                && files[0].getName().startsWith("com.example.maps"));

        String done = searcher.getString(R.string.searchbox_download_completed);
        TextView button = (TextView) guide.findViewById(R.id.button);
        // The row's label changes only after the file is written, so it needs its own wait.
        await(() -> done.contentEquals(button.getText()));
        assertEquals("the row once the download ends", done, button.getText().toString());
        // A new search must build its row as already downloaded, not only update the row that was
        // tapped.
        SearchActivity again = openSearch(2);
        again.inputEdit.setText("Ma");
        await(() -> again.appTab.resultAdapter.getCount() >= 2);
        guide = row(again, (ListView) again.appTab.resultList.findViewById(R.id.schListView), "Map Guide");
        assertEquals("a new search", done, ((TextView) guide.findViewById(R.id.button)).getText().toString());
    }
}
