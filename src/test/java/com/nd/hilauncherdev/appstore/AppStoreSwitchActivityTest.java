package com.nd.hilauncherdev.appstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** The market / game centre entries open the market plugin screen with the asked section. */
@RunWith(RobolectricTestRunner.class)
public class AppStoreSwitchActivityTest {

    /**
     * action_tag 0 opens the market and 1 opens one-key play. Storage is mounted because without
     * it the switch finishes in onCreate.
     */
    private AppStoreSwitchActivity open(int actionTag) {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // as LauncherActionHandler sends it for com.daldato.dxhome.APP_STORE / ONE_KEY_PHONE_PLAY
        Intent intent = new Intent();
        intent.setClass(app, AppStoreSwitchActivity.class);
        intent.putExtra("action_tag", actionTag);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only create runs. The tests read what onCreate left in the intent and the window.
        return Robolectric.buildActivity(AppStoreSwitchActivity.class, intent).create().get();
    }

    @Test
    public void marketEntryLoadsTheMarketPluginUnderTheMarketTitle() {
        AppStoreSwitchActivity activity = open(0);
        // The switch writes the plugin's class name and extras into its own intent, so the asserts
        // read them from getIntent.
        Intent launch = activity.getIntent();
        assertEquals("com.wireless.assistant.mobile.market.main.MainActivity",
                launch.getStringExtra("pluginLoaderActivity.MainClassName"));
        assertEquals(Intent.ACTION_MAIN, launch.getAction());
        // Only its presence is checked, not its value.
        assertNotNull(launch.getStringExtra("baidu_launcher_cuid"));
        assertTrue(hasText(activity, activity.getString(R.string.myphone_app_store)));
    }

    @Test
    public void oneKeyPlayOpensTheGameSectionInGameMode() {
        AppStoreSwitchActivity activity = open(1);
        Intent launch = activity.getIntent();
        assertEquals("com.wireless.assistant.mobile.game.GameMainActivity",
                launch.getStringExtra("pluginLoaderActivity.MainClassName"));
        assertTrue(launch.getBooleanExtra("game_mode", false));
        assertTrue(hasText(activity, activity.getString(R.string.app_market_one_key_play)));
    }

    /**
     * Without storage the switch says so and closes in onCreate, before any plugin is named; launched as
     * the system launches it, it is never resumed (a controller that resumes it anyway reaches the
     * transfer that was never set).
     */
    @Test
    public void withoutStorageTheSwitchSaysSoAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // Storage is removed before launch, so onCreate stops early.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Intent intent = new Intent(app, AppStoreSwitchActivity.class).putExtra("action_tag", 0)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity activity = ShadowInstrumentation.getInstrumentation().startActivitySync(intent);
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.hint_sdcard_unavailable_msg), ShadowToast.getTextOfLatestToast());
        assertNull(activity.getIntent().getStringExtra("pluginLoaderActivity.MainClassName"));
    }

    /**
     * True when the first view in the window showing the text is a TextView.
     */
    private static boolean hasText(AppStoreSwitchActivity activity, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty() && found.get(0) instanceof TextView;
    }
}
