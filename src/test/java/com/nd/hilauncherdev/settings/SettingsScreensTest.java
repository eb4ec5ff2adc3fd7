package com.nd.hilauncherdev.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.CheckedTextView;
import android.widget.ListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.dx.personalize.ScreenCheck;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.effect.TransitionTables;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;
import com.nd.hilauncherdev.myphone.notificationbar.NotificationBarController;
import com.nd.hilauncherdev.readme.ReadMeNewActivity;
import com.nd.hilauncherdev.settings.custom.SystemFontStylePreference;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The settings screens as the launcher's menu opens them, driven through their preference lists. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
    }

    private static <T extends PreferenceActivity> T start(Class<T> type, Application app) {
        T activity = Robolectric.buildActivity(type, new Intent(app, type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Clicks a preference's row in the activity's list, as a tap does. */
    private static void click(PreferenceActivity activity, String key) {
        Preference preference = activity.findPreference(key);
        ListAdapter adapter = activity.getPreferenceScreen().getRootAdapter();
        ListView list = activity.getListView();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference) {
                list.performItemClick(null, i + list.getHeaderViewsCount(), i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no row for " + key);
    }

    /** Main screen: the edit-lock switch locks editing and says so; the desktop row opens the desktop settings. */
    @Test
    public void homeSettingsLockEditAndOpenDesktopSettings() {
        HomeSettingsActivity activity = start(HomeSettingsActivity.class, app);
        LauncherPrefs.getInstance().setEditLock(false);
        click(activity, "settings_screen_lock_edit");
        assertTrue(LauncherPrefs.getInstance().isEditLock());
        assertEquals(app.getString(R.string.edit_lock_toast_lock), ShadowToast.getTextOfLatestToast());

        click(activity, "settings_screen");
        assertEquals(ScreenSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Desktop screen: picking a transition effect in its dialog stores it; the icon row opens icons and fonts. */
    @Test
    public void desktopSettingsPickEffectAndOpenIconSettings() {
        ScreenSettingsActivity activity = start(ScreenSettingsActivity.class, app);
        click(activity, "settings_screen_effects");
        ListView effects = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.setting_screen_effects_layout_listview);
        effects.performItemClick(null, 2, 2);
        assertEquals(TransitionTables.sequenceMap[2], SettingsPreference.getInstance().getScreenEffects());
        assertEquals(app.getResources().getStringArray(R.array.settings_common_effects_screen_array)[2],
                activity.findPreference("settings_screen_effects").getSummary());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(activity, "settings_screen_iconandname");
        assertEquals(IconAndFontSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Icons and fonts: the app-name size row opens the size dialog. */
    @Test
    public void iconAndFontSettingsOpensTextSizeDialog() {
        IconAndFontSettingActivity activity = start(IconAndFontSettingActivity.class, app);
        click(activity, "settings_font_app_name_size_key");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Notifications: the quick-toggle bar switch is stored; turning it on starts its service. */
    @Test
    public void notificationSettingsSwitchQuickBarService() {
        NotificationBarController.getInstance().cancelNotification(); // drop a controller of an earlier test
        NotificationSettingActivity activity = start(NotificationSettingActivity.class, app);
        click(activity, "settings_quick_ntf_bar_switch");
        assertFalse(LauncherSettings.getInstance2().isQuickNtfBarControl());

        click(activity, "settings_quick_ntf_bar_switch");
        assertTrue(LauncherSettings.getInstance2().isQuickNtfBarControl());
        assertEquals("com.daldato.dxhome.QuickNtfBarService", shadowOf(app).getNextStartedService().getAction());
    }

    /** Opens the screen that the main settings row starts, by the intent that the main screen sends. */
    private static <T extends PreferenceActivity> T openFromHome(Class<T> type, String row, Application app) {
        HomeSettingsActivity home = start(HomeSettingsActivity.class, app);
        click(home, row);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Drawer screen, from the main screen: picking a hide mode in its dialog stores it and shows it. */
    @Test
    public void drawerSettingsPickHideMode() {
        DrawerSettingsActivity activity = openFromHome(DrawerSettingsActivity.class, "settings_drawer", app);
        click(activity, "settings_drawer_showhide");
        ListView modes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.setting_screen_effects_layout_listview);
        modes.performItemClick(null, 1, 1);
        assertEquals(1, LauncherSettings.getInstance2().getDrawerShowHide());
        assertEquals(app.getResources().getStringArray(R.array.settings_drawer_showhide_array)[1],
                activity.findPreference("settings_drawer_showhide").getSummary());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Advanced screen, from the main screen: its row opens the communication reminders. */
    @Test
    public void advancedSettingsOpensCommunicateSettings() {
        AdvancedSettingsActivity activity = openFromHome(AdvancedSettingsActivity.class, "settings_advanced_assist", app);
        click(activity, "settings_communicate");
        assertEquals(CommunicatePreferenceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** About screen, from the main screen: shows the version; its read-me row opens the welcome page. */
    @Test
    public void aboutSettingsShowsVersionAndOpensReadMe() {
        AboutSettingsActivity activity = openFromHome(AboutSettingsActivity.class, "settings_about", app);
        assertTrue(activity.findPreference("settings_about_version").getSummary().toString()
                .startsWith(app.getString(R.string.settings_now_version)));
        click(activity, "settings_about_readme");
        assertEquals(ReadMeNewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** System font (root only): the list shows the fonts in the font folder; confirming one starts the restart, which without root fails: its dialog closes and the font isn't marked as applied. */
    @Test
    public void systemFontPreferenceListsFontsAndConfirmsRestart() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File font = new File(SystemFontStylePreference.fontDir, "plain.ttf");
        font.getParentFile().mkdirs();
        new FileOutputStream(font).close();
        IconAndFontSettingActivity activity = start(IconAndFontSettingActivity.class, app);
        click(activity, "settings_system_font_style");
        ListView fonts = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        View row = fonts.getAdapter().getView(0, null, fonts);
        assertEquals(app.getString(R.string.settings_font_style_name, "plain.ttf"),
                ((TextView) row.findViewById(R.id.font_style_item_view)).getText().toString());
        fonts.performItemClick(row, 0, 0);
        // "restart now" (the builder's left button) stands on the right from Android 4.0 on
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ProgressDialog restart = (ProgressDialog) ShadowDialog.getLatestDialog();
        ScreenCheck.await(() -> !restart.isShowing());
        assertFalse(restart.isShowing());
        click(activity, "settings_system_font_style");
        fonts = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        row = fonts.getAdapter().getView(0, null, fonts);
        assertFalse(((CheckedTextView) row.findViewById(R.id.font_style_item_view)).isChecked());
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
