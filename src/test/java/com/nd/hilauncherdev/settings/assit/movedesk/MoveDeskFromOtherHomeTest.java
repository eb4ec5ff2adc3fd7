package com.nd.hilauncherdev.settings.assit.movedesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherProvider;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.settings.assit.MoveDeskStarter;
import com.wallpaper.locker.app.R;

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

    /** The other home's favorites provider: one app on its first page. */
    public static class OtherHomeProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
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
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("favorites", projection, selection, args, null, null, order);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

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

    @Test
    public void otherHomeIsReadAndTheLaunchersFavoritesBackedUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName otherHome = new ComponentName("org.example.home", "org.example.home.Home");
        pm.addActivityIfNotPresent(otherHome).nonLocalizedLabel = "Other home";
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(otherHome, homeFilter);
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "org.example.home.settings";
        provider.packageName = otherHome.getPackageName();
        provider.name = OtherHomeProvider.class.getName();
        provider.applicationInfo = pm.getInternalMutablePackageInfo(otherHome.getPackageName()).applicationInfo;
        pm.getInternalMutablePackageInfo(otherHome.getPackageName()).providers = new ProviderInfo[] { provider };
        Robolectric.buildContentProvider(OtherHomeProvider.class).create(provider);

        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        MoveDeskStarter.startMoveDeskItemPre(launcher, false);
        Robolectric.buildActivity(MoveDeskItemPreActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        // the homes are looked up, and the only one is read, on worker threads; the step's end shows a toast
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotEquals(app.getString(R.string.settings_advanced_move_home_importing_failed), ShadowToast.getTextOfLatestToast());
        Cursor favorites = app.getContentResolver().query(LauncherProvider.getFavoritesUri(), null, null, null, null);
        Cursor backup = new MoveDeskDbHelper(app).getReadableDatabase().rawQuery("select * from CopyOfFavorites", null);
        assertTrue(favorites.getCount() > 0);
        assertEquals("the launcher's favorites are backed up", favorites.getCount(), backup.getCount());
        favorites.close();
        backup.close();
    }
}
