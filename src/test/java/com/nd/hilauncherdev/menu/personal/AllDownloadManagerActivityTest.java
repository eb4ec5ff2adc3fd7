package com.nd.hilauncherdev.menu.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;
import com.wallpaper.locker.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The download manager screen, opened by the action the theme shop, rings and wallpapers send,
 * over the download service's records.
 */
@RunWith(RobolectricTestRunner.class)
public class AllDownloadManagerActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        record("wp1", DownloadParserFactory.FILE_WALLPAPER, "Sunset", BaseDownloadInfo.STATE_FINISHED);
        record("app1", DownloadParserFactory.FILE_APK, "Notes", BaseDownloadInfo.STATE_PAUSE);
        record("app2", DownloadParserFactory.FILE_APK, "Radio", BaseDownloadInfo.STATE_FINISHED);
        // Bound only after the three records are inserted.
        ScreenPictures.bindDownloadService();
    }

    private void record(String id, DownloadParserFactory type, String title, int state) {
        // The URL and the cache directory path are placeholders; only the id, the type and the
        // title are asserted on.
        BaseDownloadInfo info = new BaseDownloadInfo(id, type.getTypeId(), "http://download.example/webconnect/files/" + id,
                title, app.getCacheDir().getPath(), id + ".bin", null);
        info.setState(state);
        DownloadServiceHelper.insertRecord(app, info);
    }

    /**
     * showType picks the tab that opens first.
     */
    private AllDownloadManagerActivity open(int showType) throws InterruptedException {
        Intent intent = new Intent("com.daldato.dxhome.downloadmanager.SHOW");
        intent.putExtra("SHOW_TYPE", showType);
        ActivityController<AllDownloadManagerActivity> controller =
                Robolectric.buildActivity(AllDownloadManagerActivity.class, intent).setup();
        // The lists load on a background thread once the service is bound.
        long end = System.currentTimeMillis() + 10000;
        // Only the APK tab is watched: setUp gives it two records, so a count above zero means the
        // lists have loaded. Each round advances the looper clock 50 ms and sleeps 20 ms for the
        // background thread.
        while (DownloadTab.TAB_APK.adapter.getCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return controller.get();
    }

    /**
     * Twenty rounds advance the looper clock about 1 s and take at least 400 ms of real time, for
     * the work the confirm started.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Depth-first; returns the first TextView whose whole text equals the given one, or null when
     * none does.
     */
    public static View findText(View view, CharSequence text) {
        if (view instanceof TextView && text.toString().equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Presses the confirm button of the dialog shown last, and fails if it has none.
     */
    private void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View confirm = findText(dialog.getWindow().getDecorView(), app.getText(R.string.common_button_confirm));
        assertNotNull(confirm);
        confirm.performClick();
    }

    @Test
    public void listsDownloadsInTabsByFileTypeAndOpensTheAskedTab() throws Exception {
        AllDownloadManagerActivity activity = open(DownloadParserFactory.FILE_WALLPAPER.ordinal());
        assertEquals(2, DownloadTab.TAB_APK.adapter.getCount());
        assertEquals(1, DownloadTab.TAB_WALLPAPER.adapter.getCount());
        assertEquals("Sunset", ((BaseDownloadInfo) DownloadTab.TAB_WALLPAPER.adapter.getItem(0)).getTitle());
        assertEquals(0, DownloadTab.TAB_THEME.adapter.getCount());
        assertEquals(View.VISIBLE, DownloadTab.TAB_THEME.emptyView.getVisibility());
        // The wallpaper type maps to tab 2; an unknown type such as -1 falls back to tab 0.
        assertEquals(2, DownloadTab.tabIndexForFileType(DownloadParserFactory.FILE_WALLPAPER.ordinal()));
        assertEquals(0, DownloadTab.tabIndexForFileType(-1));
        assertNotNull(activity);
    }

    @Test
    public void deletingARowForgetsTheDownload() throws Exception {
        AllDownloadManagerActivity activity = open(DownloadParserFactory.FILE_APK.ordinal());
        // Tab 0 is the APK tab; the click and the clear act on the selected tab.
        activity.tabContainer.getTabBar().setSelectedIndex(0);
        // Row 0 is Notes (app1), the paused record, as the assertions below show.
        DownloadTab.TAB_APK.listView.performItemClick(null, 0, 0);
        confirmLatestDialog();
        settle();

        assertEquals(1, DownloadTab.TAB_APK.adapter.getCount());
        assertFalse(activity.downloadManager.getDownloads().containsKey("app1"));
        assertTrue(activity.downloadManager.getDownloads().containsKey("app2"));
    }

    @Test
    public void clearEmptiesTheApkTabAndLeavesTheOthers() throws Exception {
        AllDownloadManagerActivity activity = open(DownloadParserFactory.FILE_APK.ordinal());
        activity.tabContainer.getTabBar().setSelectedIndex(0);
        activity.showClearConfirm();
        confirmLatestDialog();
        settle();

        assertEquals(0, DownloadTab.TAB_APK.adapter.getCount());
        assertEquals(View.VISIBLE, DownloadTab.TAB_APK.emptyView.getVisibility());
        assertFalse(activity.downloadManager.getDownloads().containsKey("app1"));
        // Clearing the APK tab leaves records of other types in place.
        assertTrue(activity.downloadManager.getDownloads().containsKey("wp1"));
    }
}
