package com.nd.hilauncherdev.widget;

import static com.nd.hilauncherdev.framework.ScreenPictures.assertOnScreen;
import static com.nd.hilauncherdev.framework.ScreenPictures.bindDownloadService;
import static com.nd.hilauncherdev.framework.ScreenPictures.draw;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;

import com.nd.hilauncherdev.drawer.widget.WidgetItem;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.kitset.util.AppUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.edit.LauncherEditView;
import com.nd.hilauncherdev.launcher.edit.item.EditModeAddItem;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.menu.LauncherMenuScreen;
import com.nd.hilauncherdev.widget.baidu.zxing.CaptureResultActivity;
import com.nd.hilauncherdev.widget.feedback.FeedbackActivity;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.StandInServer;

/**
 * The launcher's own widgets as the edit panel's widget list places them on a home page: each is
 * drawn to target/screens at its size there and its content and buttons take room.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = LauncherApplication.class, shadows = WallpaperManagerShadow.class)
public class WidgetScreenLayoutsTest {

    private Launcher launcher;

    private void startLauncher() throws InterruptedException {
        // Called only for its effect, before the launcher starts.
        StandInServer.get();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        bindDownloadService();
        launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // Same wait as EditPanel.startLauncher but with no assertion after it: a launcher without
        // its dockbar fails later, in place().
        for (int i = 0; i < 200 && !launcher.isDockbarShown(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Only the first sliding page is read; an item on a later page is never found.
     */
    private List<?> panelItems() {
        CommonSlidingView pages = (CommonSlidingView) launcher.editView.findViewById(R.id.launcher_edit_sliding_view);
        return ((SlidingPage) pages.getPages().get(0)).getItems();
    }

    private void tap(int position) {
        CommonSlidingView pages = (CommonSlidingView) launcher.editView.findViewById(R.id.launcher_edit_sliding_view);
        // Calls the edit view's click handler directly with the item's position instead of a
        // touch.
        launcher.editView.onItemClick(pages, position, 0, 0, (SlidingPage) pages.getPages().get(0));
        // Two seconds of looper time so the panel's response to the tap completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Opens the edit panel's widget list, as "add" then "widgets" do. */
    private void openWidgetList() {
        new LauncherMenuScreen(launcher).onItemClick(null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckedTextView) launcher.editView.findViewById(R.id.launcher_edit_add_btn)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<?> items = panelItems();
        for (int i = 0; i < items.size(); i++) {
            // 13 is the add tab's entry for the launcher's own widgets; without it the test fails
            // with "no widget entry".
            if (items.get(i) instanceof EditModeAddItem && ((EditModeAddItem) items.get(i)).type == 13) {
                tap(i);
                return;
            }
        }
        throw new AssertionError("no widget entry");
    }

    /** Places the listed widget whose key is given, as a tap in the list does, and returns its view on the home page. */
    private View place(String key) {
        openWidgetList();
        List<?> items = panelItems();
        // A snapshot over all pages, so the new view is found by difference wherever the launcher
        // puts it.
        Set<View> before = placed();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof WidgetItem && key.equals(((WidgetItem) items.get(i)).getKey())) {
                tap(i);
                Set<View> after = placed();
                after.removeAll(before);
                // Exactly one new view must appear; the message carries the latest toast and the
                // page state to explain a failed placement.
                assertTrue(key + " is placed: " + ShadowToast.getTextOfLatestToast() + " pages " + launcher.workspace.getChildCount() + " at " + launcher.workspace.getCurrentScreen(), after.size() == 1);
                return after.iterator().next();
            }
        }
        throw new AssertionError("no widget " + key);
    }

    private Set<View> placed() {
        // View does not override equals, so the set compares by identity.
        Set<View> views = new HashSet<View>();
        for (int p = 0; p < launcher.workspace.getChildCount(); p++) {
            CellLayout page = (CellLayout) launcher.workspace.getChildAt(p);
            for (int i = 0; i < page.getChildCount(); i++) {
                views.add(page.getChildAt(i));
            }
        }
        return views;
    }

    /** Leaves the edit mode with the back key, as a user does once the widgets are placed; returns the page shown. */
    private View home() {
        // At most three back presses, stopping once edit mode is left; each down/up pair gets 1 s
        // of looper time.
        for (int i = 0; i < 3 && launcher.workspace.isEditing(); i++) {
            launcher.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            launcher.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Two more seconds for leaving edit mode to settle before the page is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return launcher.workspace.getChildAt(launcher.workspace.getCurrentScreen());
    }

    /** A new, empty home page, shown. */
    private void emptyPage() {
        launcher.workspace.addScreen();
        // The added page is the last child, so its index is the count minus one.
        launcher.workspace.setCurrentScreen(launcher.workspace.getChildCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void calendarAndSwitchesShowTheirContent() throws Exception {
        startLauncher();
        // A fresh page, so the widgets placed next have room together.
        emptyPage();
        View calendar = place("calendar_widget");
        // Placed after the calendar on the same page, so both must fit side by side.
        View switches = place("widget_switch_view");
        // Edit mode is left first, so the drawing shows the page as the user sees it.
        draw(home(), "widgets_calendar_switches");
        assertOnScreen(calendar.findViewById(R.id.btnLastMonth), calendar.findViewById(R.id.titleView), calendar.findViewById(R.id.btnNextMonth),
                calendar.findViewById(R.id.calendarViewFlipper), switches.findViewById(R.id.systemSwitchWidgetView));
    }

    @Test
    public void carouselCleanersAndWallpaperShowTheirContent() throws Exception {
        startLauncher();
        emptyPage();
        // Four widgets go on one page, so their sizes together must fit it.
        View carousel = place("carousel_widget");
        View clean2 = place("widget_memory_clean_2x1");
        View clean1 = place("widget_memory_clean_1x1");
        View wallpaper = place("widget_wallpaper_1x1");
        draw(home(), "widgets_carousel_cleaners");
        assertOnScreen(carousel.findViewById(R.id.presonal_compaign_mainview_header_slidingview), carousel.findViewById(R.id.txtCarouselName),
                carousel.findViewById(R.id.imgRefresh), clean2.findViewById(R.id.circle_layout), clean2.findViewById(R.id.progress_layout),
                clean1.findViewById(R.id.widget_cleaner_1x1_layout), wallpaper.findViewById(R.id.icon_layout));
    }

    /** The feedback screen as the settings' feedback row opens it, and a scanned code's result screen. */
    @Test
    public void feedbackAndScanResultShowTheirFieldsAndButtons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The intent sendFeedback starts is replayed below, so the screen is built from what the
        // settings row sends.
        AppUtils.sendFeedback(app);
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        draw(feedback.getWindow().getDecorView(), "widget_feedback");
        assertOnScreen(feedback.findViewById(R.id.backImage), feedback.findViewById(R.id.et_feedback_content),
                feedback.findViewById(R.id.et_feedback_email), feedback.findViewById(R.id.tv_feedback_confirm), feedback.findViewById(R.id.tv_host_feedback));

        // SCAN_RESULT is the scanned text the result screen shows and links to.
        Intent scanned = new Intent(app, CaptureResultActivity.class).putExtra("SCAN_RESULT", "http://www.example.com/page");
        Activity result = Robolectric.buildActivity(CaptureResultActivity.class, scanned).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        draw(result.getWindow().getDecorView(), "widget_scan_result");
        assertOnScreen(result.findViewById(R.id.back_btn), result.findViewById(R.id.qrcode_scan), result.findViewById(R.id.result_link),
                result.findViewById(R.id.access), result.findViewById(R.id.share));
    }
}
