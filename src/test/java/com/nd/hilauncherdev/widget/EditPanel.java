package com.nd.hilauncherdev.widget;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.nd.hilauncherdev.drawer.widget.WidgetItem;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidePosition;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.menu.LauncherMenuScreen;
import com.wallpaper.locker.app.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.Predicate;

/** Widgets as a user adds them: the launcher's start, menu "add", the edit panel's lists, a tap on an entry. */
public final class EditPanel {

    private EditPanel() {
    }

    /** The device on a connected wifi network. */
    public static void onWifi() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Type TYPE_WIFI, subtype 0, available, and connected, so network checks see a live wifi
        // link.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    public static Launcher startLauncher() throws InterruptedException {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        // the launcher's own download service, as its pages bind it
        ScreenPictures.bindDownloadService();
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // Up to 200 rounds of 25 ms, about 5 s, pumping the main looper until the dockbar shows;
        // the assertion below fails the start if it never does.
        for (int i = 0; i < 200 && !launcher.isDockbarShown(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(launcher.isDockbarShown());
        return launcher;
    }

    /**
     * Depth-first search, the view before its children, for the first view tagged with a
     * SlidePosition whose slideState the filter takes; null when none is.
     */
    private static View itemView(View view, Predicate<Object> filter) {
        Object position = view.getTag(R.id.common_view_holder);
        // instanceof also covers views with no tag at all.
        if (position instanceof SlidePosition && filter.test(((SlidePosition) position).slideState)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = itemView(((ViewGroup) view).getChildAt(i), filter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The panel's view of an entry that the filter takes, once shown, or null after a while. */
    private static View await(Launcher launcher, Predicate<Object> filter) throws InterruptedException {
        View panel = launcher.editView.findViewById(R.id.launcher_edit_sliding_view);
        // Up to 60 rounds, each sleeping 50 ms and moving the looper clock 50 ms, so about 3 s of
        // both.
        for (int i = 0; i < 60 && itemView(panel, filter) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return itemView(panel, filter);
    }

    /** Waits for the panel to show an entry that the filter takes, and taps it. */
    public static void tap(Launcher launcher, Predicate<Object> filter) throws InterruptedException {
        View item = await(launcher, filter);
        assertNotNull("the panel shows the entry", item);
        item.performClick();
        // Runs what the click posted before the caller looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the panel from the menu's "add" and taps the add tab's entry of the given type (13: own widgets, 2: system widgets). */
    public static void openAddEntry(Launcher launcher, int type) throws InterruptedException {
        // Position 0 of the menu is its "add" entry; no parent view is passed.
        new LauncherMenuScreen(launcher).onItemClick(null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckedTextView) launcher.editView.findViewById(R.id.launcher_edit_add_btn)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(launcher, item -> item instanceof com.nd.hilauncherdev.launcher.edit.item.EditModeAddItem
                && ((com.nd.hilauncherdev.launcher.edit.item.EditModeAddItem) item).type == type);
    }

    /** Goes to the first page that holds nothing, as a user swipes to room for a large widget; else clears the current page. */
    public static void toEmptyPage(Launcher launcher) {
        // A page is empty when its layout has no children. With none empty, the current page is
        // cleared rather than a page added, so the page count never changes here.
        for (int i = 0; i < launcher.workspace.getChildCount(); i++) {
            if (((ViewGroup) launcher.workspace.getChildAt(i)).getChildCount() == 0) {
                launcher.workspace.setCurrentScreen(i);
                return;
            }
        }
        ((ViewGroup) launcher.workspace.getChildAt(launcher.workspace.getCurrentScreen())).removeAllViews();
    }

    /** Adds the launcher's own widget of this key from the panel, on an empty page; the view placed there, or null. */
    public static View addOwnWidget(Launcher launcher, String key) throws InterruptedException {
        toEmptyPage(launcher);
        return addOwnWidgetHere(launcher, key);
    }

    /** Adds the launcher's own widget of this key from the panel to the current page; the view placed there, or null. */
    public static View addOwnWidgetHere(Launcher launcher, String key) throws InterruptedException {
        CellLayout current = (CellLayout) launcher.workspace.getChildAt(launcher.workspace.getCurrentScreen());
        // The new widget is expected at this index, appended after what the page held.
        int before = current.getChildCount();
        openAddEntry(launcher, 13);
        Predicate<Object> entry = item -> item instanceof WidgetItem && key.equals(((WidgetItem) item).getKey());
        // Not among the entries shown first: the list is extended, then the entry is looked for
        // again.
        if (await(launcher, entry) == null) {
            tap(launcher, item -> item instanceof WidgetItem && ((WidgetItem) item).getType() == 1007); // "show more"
        }
        tap(launcher, entry);
        // Two seconds of looper time for the placement to finish before counting children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Null when nothing was added, e.g. when the page had no room for the widget's size.
        return current.getChildCount() > before ? current.getChildAt(before) : null;
    }
}
