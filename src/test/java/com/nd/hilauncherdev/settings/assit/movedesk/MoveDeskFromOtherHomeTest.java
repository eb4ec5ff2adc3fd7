package com.nd.hilauncherdev.settings.assit.movedesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.dx.personalize.ScreenCheck;
import com.nd.hilauncherdev.framework.ScreenPictures;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherProvider;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.settings.AdvancedSettingsActivity;
import com.wallpaper.locker.app.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Importing another home's desktop from the settings: with the launcher started, the screen finds
 * the other home, reads it and backs up the launcher's own favorites (in the launcher's database).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class MoveDeskFromOtherHomeTest {

    /** The other home's favorites provider: one app on each of its two pages. */
    public static class OtherHomeProvider extends ContentProvider {
        /**
         * In-memory database (create(null)), filled fresh each time the provider is created.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Same table layout as the launcher's own favorites, so the import reads the columns
            // it expects.
            db.execSQL(String.format(LauncherProvider.CREATE_TABLE_FORMAT, "favorites", ""));
            ContentValues app = new ContentValues();
            app.put("title", "Notes");
            app.put("intent", "#Intent;action=android.intent.action.MAIN;component=org.example.notes/.Main;end");
            app.put("container", -100);
            app.put("screen", 0);
            app.put("cellX", 0);
            app.put("cellY", 0);
            app.put("spanX", 1);
            app.put("spanY", 1);
            app.put("itemType", 0);
            db.insert("favorites", null, app);
            // The values are reused: only title, intent and screen change, so Radio sits at cell
            // 0,0 of page 1. Two pages give the two thumbnails checked below.
            app.put("title", "Radio");
            app.put("intent", "#Intent;action=android.intent.action.MAIN;component=org.example.radio/.Main;end");
            app.put("screen", 1);
            db.insert("favorites", null, app);
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored; every query answers from the favorites table.
            return db.query("favorites", projection, selection, args, null, null, order);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * This home is only read, so writes change nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Lets the worker threads and the screen's delayed steps run until done holds (at most 10 s). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds: 200 × 50 ms is about 10 s of real waiting for worker threads. Each
        // round also moves the looper clock 100 ms, so delayed posts come due.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("the screen's step ends", done.getAsBoolean());
    }

    /** The shown TextView under root whose text is the given string, or null. */
    private static View button(View root, String text) {
        // isShown skips hidden views with the same word; contentEquals compares styled text too.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (View) root.getParent(); // the footer's button holds its word
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * From the launcher's advanced settings: the screen finds the other home, reads it and backs up the
     * launcher's own favorites (in the launcher's database); the preview shows a thumbnail per page
     * of the other home, and "next" through its steps imports the other home's apps.
     */
    @Test
    public void otherHomeIsPreviewedAndImported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName otherHome = new ComponentName("org.example.home", "org.example.home.Home");
        pm.addActivityIfNotPresent(otherHome).nonLocalizedLabel = "Other home";
        // HOME plus DEFAULT makes the activity resolve as an installed home.
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(otherHome, homeFilter);
        for (String name : new String[] { "notes", "radio" }) { // the apps on the other home's pages
            ComponentName installed = new ComponentName("org.example." + name, "org.example." + name + ".Main");
            pm.addActivityIfNotPresent(installed).nonLocalizedLabel = name;
            IntentFilter launcherFilter = new IntentFilter(Intent.ACTION_MAIN);
            // The components named in the provider's intents resolve to these launchable
            // activities.
            launcherFilter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(installed, launcherFilter);
        }
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "org.example.home.settings";
        provider.packageName = otherHome.getPackageName();
        provider.name = OtherHomeProvider.class.getName();
        // The provider is listed under the other home's package, so it is found by that package,
        // and then built so its authority answers queries.
        provider.applicationInfo = pm.getInternalMutablePackageInfo(otherHome.getPackageName()).applicationInfo;
        pm.getInternalMutablePackageInfo(otherHome.getPackageName()).providers = new ProviderInfo[] { provider };
        Robolectric.buildContentProvider(OtherHomeProvider.class).create(provider);

        ScreenPictures.bindDownloadService(); // the host's part, for the launcher's delayed start-up steps
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        Robolectric.buildActivity(Launcher.class, home).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops toasts from the launcher's start-up, so the null check below sees only the import
        // screen's toasts.
        ShadowToast.reset();
        AdvancedSettingsActivity advanced = Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();
        // Calls the click handler directly with the row's preference, as a tap would.
        advanced.onPreferenceTreeClick(advanced.getPreferenceScreen(), advanced.findPreference("settings_advanced_move_home")); // its row tapped
        MoveDeskItemPreActivity screen = Robolectric.buildActivity(MoveDeskItemPreActivity.class, shadowOf(advanced).getNextStartedActivity()).setup().get();
        View root = screen.getWindow().getDecorView();
        View preview = screen.findViewById(R.id.preview_page);
        ViewGroup thumbnails = (ViewGroup) screen.findViewById(R.id.move_desk_pre_scale_workspace);
        // the homes are looked up, and the only one is read, on worker threads; then its preview shows
        waitFor(() -> preview.isShown() && screen.isProgressReady);

        // No toast: the other home was found and read without complaint.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("a thumbnail per page of the other home", 2, thumbnails.getChildCount());
        ScreenCheck.assertShown(thumbnails.getChildAt(0), thumbnails.getChildAt(1));
        for (Object page : screen.cellLayouts) {
            assertEquals("each page drawn into its thumbnail holds its app", 1, ((ViewGroup) page).getChildCount());
        }
        ScreenCheck.draw(root, "settings_move_desk_preview");
        Cursor favorites = app.getContentResolver().query(LauncherProvider.getFavoritesUri(), null, null, null, null);
        Cursor backup = new MoveDeskDbHelper(app).getReadableDatabase().rawQuery("select * from CopyOfFavorites", null);
        int own = favorites.getCount();
        // The started launcher already has favorites, so the backup has rows to copy.
        assertTrue(own > 0);
        // the backup keeps the rows off the launcher's pages; the pages' items are in the preview's pages
        assertTrue("the launcher's favorites are backed up", backup.getCount() > 0 && backup.getCount() < own);
        favorites.close();
        backup.close();

        // next: the pages arranged as they will be imported; next: the backup step; begin: the import
        String next = app.getString(R.string.settings_advanced_move_next);
        button(root, next).performClick();
        // Waits for the state the screen reaches after the first next, and for its work to end,
        // before the second next.
        waitFor(() -> screen.currentState == 10002 && screen.isProgressReady);
        button(root, next).performClick();
        button(root, app.getString(R.string.settings_advanced_move_begin_move)).performClick();
        waitFor(() -> screen.findViewById(R.id.move_success_page).isShown());

        assertEquals(app.getString(R.string.settings_advanced_move_home_importing_end), ShadowToast.getTextOfLatestToast());
        ScreenCheck.draw(root, "settings_move_desk_done");
        // The pattern matches the intents of both example apps.
        Cursor imported = app.getContentResolver().query(LauncherProvider.getFavoritesUri(), null, "intent like ?",
                new String[] { "%org.example.%" }, null);
        assertEquals("the other home's two apps are on the launcher's pages", 2, imported.getCount());
        imported.close();
        favorites = app.getContentResolver().query(LauncherProvider.getFavoritesUri(), null, null, null, null);
        // Nothing of the launcher's own is removed: the count grows by exactly the two imported
        // apps.
        assertEquals("the launcher's own items stay", own + 2, favorites.getCount());
        favorites.close();
    }
}
