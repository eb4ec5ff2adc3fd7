package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;

import com.nd.hilauncherdev.app.activity.AppRenameActivity;
import com.nd.hilauncherdev.drawer.widget.WidgetItem;
import com.nd.hilauncherdev.folder.activity.FolderRenameActivity;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.edit.PickShortcutActivity;
import com.nd.hilauncherdev.launcher.edit.item.EditModeAddItem;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.model.LauncherUris;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.view.LauncherAppWidgetHostView;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;
import com.nd.hilauncherdev.menu.LauncherMenuScreen;
import com.wallpaper.locker.app.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The answers the launcher gets back from the screens it starts (Launcher.onActivityResult):
 * a new name, a new icon, a shortcut from an app's shortcut maker, a bound and configured widget.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class, shadows = WallpaperManagerShadow.class)
public class LauncherActivityResultsTest {

    /**
     * Set by start(): the launcher, and its current page emptied so the tests' own item is alone
     * on it.
     */
    private Launcher launcher;
    private CellLayout page;

    /**
     * Starts the launcher as the home activity and waits for its dock, polling at most 200 times
     * 25 ms, about 5 s. Unlike the panel tests, it goes on even if the dock never shows.
     */
    private void start() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // Idling the main looper each round runs what the startup has posted, so the dock can
        // appear between sleeps.
        for (int i = 0; i < 200 && !launcher.isDockbarShown(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Emptying the page makes cell 0,0 free for startWith() and makes the last child the one a
        // test placed.
        page = (CellLayout) launcher.workspace.getChildAt(launcher.workspace.getCurrentScreen());
        page.removeAllViews();
    }

    /** Starts the home screen with the item, saved in the favorites table, alone at the page's first cell. */
    private View startWith(ItemInfo item) throws Exception {
        start();
        // Container, screen, span and cell are set before the row is written, so the stored row
        // and the bound view agree on them.
        item.container = -100L;
        item.screen = launcher.workspace.getCurrentScreen();
        item.spanX = item.spanY = 1;
        item.cellX = item.cellY = 0;
        // The later row lookups by the item's id depend on this row being written here.
        BaseLauncherModel.addItemToDatabase(launcher, item, false);
        List<ItemInfo> items = new ArrayList<ItemInfo>();
        items.add(item);
        launcher.bindWorkspaceItems(items);
        // Runs the work posted by binding, so the view is on the page before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Null if binding put nothing at that cell.
        return page.getChildAtCell(0, 0);
    }

    /**
     * An app shortcut whose intent names an explicit component; componentName is taken from that
     * same intent so the two always match.
     */
    private static ShortcutInfo notes() {
        ShortcutInfo app = new ShortcutInfo();
        app.title = "Notes";
        app.itemType = 0;
        app.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example.notes", "com.example.notes.Main"));
        app.componentName = app.intent.getComponent();
        return app;
    }

    /** Long-presses the item and taps the button of its menu, as the user does; returns the screen started for a result. */
    private ShadowActivity.IntentForResult menu(View view, int button) {
        Rect hit = new Rect();
        view.getHitRect(hit);
        long now = SystemClock.uptimeMillis();
        // The hit rect is in the page's coordinates, so its centre is where the page sees the
        // touch.
        page.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, hit.centerX(), hit.centerY(), 0));
        assertTrue(launcher.onLongClick(view));
        DragController drag = launcher.getDragController();
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        // The drag controller works in screen coordinates: the view's screen position plus half
        // its size, e.g. 100 + 80 / 2 = 140.
        drag.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, xy[0] + hit.width() / 2f, xy[1] + hit.height() / 2f, 0));
        // Discards what was started earlier, so the screen the button starts is the next one left
        // to read.
        dropStarted();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
        // Null if the button started nothing for a result.
        return shadowOf(launcher).getNextStartedActivityForResult();
    }

    private void dropStarted() {
        // Each call takes one started activity off the queue, so the empty body is enough to drain
        // it.
        while (shadowOf(launcher).getNextStartedActivity() != null) {
            // drops what the launcher started on its own
        }
    }

    /**
     * Fails here if no favorites row has this id; the caller must close the returned cursor.
     */
    private Cursor row(long id) {
        Cursor c = launcher.getContentResolver().query(LauncherUris.getFavoritesUri(), null, "_id=?",
                new String[] { String.valueOf(id) }, null);
        assertTrue(c.moveToFirst());
        return c;
    }

    private String rowTitle(long id) {
        Cursor c = row(id);
        // The cursor is closed even when the title column is missing and the lookup throws.
        try {
            return c.getString(c.getColumnIndexOrThrow("title"));
        } finally {
            c.close();
        }
    }

    @Test
    public void renameResultRenamesTheIconAndItsRow() throws Exception {
        ShortcutInfo app = notes();
        View icon = startWith(app);
        ShadowActivity.IntentForResult started = menu(icon, R.id.popup_rename);
        assertEquals(AppRenameActivity.class.getName(), started.intent.getComponent().getClassName());

        // what AppRenameActivity.returnResult sends back: the id it was started with
        shadowOf(launcher).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("name", "Memo").putExtra("id", started.intent.getLongExtra("id", -1)));

        // Both the title held in memory and the one stored in the row must change.
        assertEquals("Memo", app.title.toString());
        assertEquals("Memo", rowTitle(app.id));
    }

    @Test
    public void folderRenameResultRenamesTheFolderAndItsRow() throws Exception {
        FolderInfo folder = new FolderInfo();
        folder.title = "Tools";
        View icon = startWith(folder);
        ShadowActivity.IntentForResult started = menu(icon, R.id.popup_rename);
        assertEquals(FolderRenameActivity.class.getName(), started.intent.getComponent().getClassName());

        // what FolderRenameActivity sends back: the id it was started with
        shadowOf(launcher).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("name", "Work").putExtra("id", started.intent.getLongExtra("id", -1)));

        // A folder takes the same path as an app icon, but through the folder rename screen.
        assertEquals("Work", folder.title.toString());
        assertEquals("Work", rowTitle(folder.id));
    }

    @Test
    public void iconReplaceResultShowsTheNewIconAndSavesIt() throws Exception {
        ShortcutInfo app = notes();
        LauncherIconView icon = (LauncherIconView) startWith(app);
        ShadowActivity.IntentForResult started = menu(icon, R.id.popup_replace);
        Bitmap picked = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        picked.eraseColor(0xff3366cc);

        // what IconReplaceActivity sends back for a picked icon
        shadowOf(launcher).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("icon", picked).putExtra("isDefault", false));

        // The view must hold the returned bitmap itself, not a copy of it.
        assertSame(picked, icon.icon);
        assertTrue(app.customIcon);
        Cursor c = row(app.id);
        try {
            // The picked icon is also written to the row, so it is there on the next load.
            assertNotNull(c.getBlob(c.getColumnIndexOrThrow("icon")));
        } finally {
            c.close();
        }
    }

    /** Opens the edit panel's "add" tab from the menu and taps its item of the type. */
    private void tapAddItem(int type) {
        // Menu entry 0 opens the edit panel.
        new LauncherMenuScreen(launcher).onItemClick(null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckedTextView) launcher.editView.findViewById(R.id.launcher_edit_add_btn)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops what opening the panel started, so the next started activity is the tapped item's.
        dropStarted();
        tap(EditModeAddItem.class, type);
    }

    /**
     * Looks only at the panel's first page. Any matching item that is not an EditModeAddItem is
     * cast to WidgetItem, so kind must be one of those two.
     */
    private void tap(Class<?> kind, int type) {
        CommonSlidingView pages = (CommonSlidingView) launcher.editView.findViewById(R.id.launcher_edit_sliding_view);
        SlidingPage first = (SlidingPage) pages.getPages().get(0);
        List<?> items = first.getItems();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (kind.isInstance(item) && (item instanceof EditModeAddItem ? ((EditModeAddItem) item).type
                    : ((WidgetItem) item).getType()) == type) {
                // The item is tapped by its position on the first page, as a click on it would
                // report.
                launcher.editView.onItemClick(pages, i, 0, 0, first);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when the first page has no item of that kind and type.
        throw new AssertionError("no such item in the panel");
    }

    @Test
    public void shortcutMakerResultPlacesTheShortcut() throws Exception {
        start();
        // Per the assert below, this add item opens PickShortcutActivity for a result.
        tapAddItem(4);
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(PickShortcutActivity.class.getName(), pick.intent.getComponent().getClassName());

        // PickShortcutActivity answers with the chosen app's create-shortcut intent, which the launcher starts
        Intent maker = new Intent(Intent.ACTION_CREATE_SHORTCUT)
                .setComponent(new ComponentName("com.example.books", "com.example.books.Bookmark"))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Bookmark");
        // The launcher must pass the picked maker intent on by starting it for a result, not place
        // anything yet.
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, maker);
        ShadowActivity.IntentForResult create = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(maker.getComponent(), create.intent.getComponent());

        // the app's shortcut maker answers with its shortcut
        Intent shortcut = new Intent(Intent.ACTION_VIEW, Uri.parse("https://books.example/shelf"));
        shadowOf(launcher).receiveResult(create.intent, Activity.RESULT_OK, new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut).putExtra(Intent.EXTRA_SHORTCUT_NAME, "Shelf"));
        // Placement may be posted with a delay; one second of looper time lets it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The page was emptied by start(), so the newly placed shortcut is its last child.
        View placed = page.getChildAt(page.getChildCount() - 1);
        ShortcutInfo info = (ShortcutInfo) placed.getTag();
        assertEquals("Shelf", info.title.toString());
        // The stored intent must equal the one the maker returned, not the maker's own intent.
        assertEquals(shortcut, info.intent);
        assertEquals("Shelf", rowTitle(info.id));
    }

    @Test
    public void bindAndConfigureResultsPlaceTheWidget() throws Exception {
        // An installed package and a provider with a configure screen are needed before the
        // launcher starts, so the panel lists them.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "com.example.clock";
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = pkg.packageName;
        shadowOf(app.getPackageManager()).installPackage(pkg);
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName(pkg.packageName, "com.example.clock.ClockWidget");
        provider.configure = new ComponentName(pkg.packageName, "com.example.clock.Configure");
        provider.label = "Clock";
        provider.minWidth = provider.minHeight = 100;
        provider.icon = android.R.drawable.sym_def_app_icon;
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        shadowOf(widgets).addInstalledProvider(provider);
        // Refusing direct binding forces the path through the system's bind screen.
        shadowOf(widgets).setAllowedToBindAppWidgets(false);
        start();
        tapAddItem(2); // "system widgets": one entry per providing app
        tap(WidgetItem.class, 1006);
        tap(WidgetItem.class, 1000);
        // Allocating the widget id and starting the bind screen may run late; two seconds of
        // looper time let them happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // the launcher may not bind: it asks the user through the system's bind screen
        ShadowActivity.IntentForResult bind = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.intent.getAction());
        // The shadow binds the id as the bind screen would after the user agrees; -1 if the intent
        // carried no id.
        int id = bind.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        shadowOf(widgets).bindAppWidgetId(id, provider.provider);
        shadowOf(launcher).receiveResult(bind.intent, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));

        // then the widget's configure screen
        ShadowActivity.IntentForResult configure = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(provider.configure, configure.intent.getComponent());
        // Nothing is placed while the configure screen is open; only its OK result places the
        // widget.
        assertNull(findWidget(id));
        shadowOf(launcher).receiveResult(configure.intent, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View widget = findWidget(id);
        assertNotNull(widget);
        // Exactly one row must be stored for this widget id.
        Cursor c = launcher.getContentResolver().query(LauncherUris.getFavoritesUri(), null, "appWidgetId=?",
                new String[] { String.valueOf(id) }, null);
        try {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("stored as a widget", 4, c.getInt(c.getColumnIndexOrThrow("itemType")));
        } finally {
            c.close();
        }
        // its long-press menu is a widget's, with resize
        menu(widget, R.id.popup_resize);
        assertEquals(View.VISIBLE, shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popup_resize).getVisibility());
    }

    /**
     * Searches only the current page's direct children; null when no hosted widget has the id.
     */
    private View findWidget(int id) {
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            if (child instanceof LauncherAppWidgetHostView
                    && ((LauncherAppWidgetHostView) child).getAppWidgetId() == id) {
                return child;
            }
        }
        return null;
    }
}
