package com.nd.hilauncherdev.settings;

import static com.baidu.dx.personalize.lock.LockMainActivityTest.findOf;
import static com.nd.hilauncherdev.framework.ScreenPictures.assertOnScreen;
import static com.nd.hilauncherdev.framework.ScreenPictures.draw;
import static com.nd.hilauncherdev.menu.personal.AllDownloadManagerActivityTest.findText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.IconMaskTextView;
import com.nd.hilauncherdev.myphone.notificationbar.NotificationBarController;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The settings as the launcher's menu opens them: the home settings and its screen settings with
 * their dialogs, the settings search and the system settings; each is drawn to target/screens and
 * its rows and buttons take room on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = LauncherApplication.class, shadows = WallpaperManagerShadow.class)
public class SettingsScreenLayoutsTest {

    private static View screen(Activity activity) {
        // A second of main-looper time lets layout and posted work settle before the window's root
        // view is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity.getWindow().getDecorView();
    }

    private static Launcher start() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // Waits up to 200 x 25 ms for the dockbar. If it never shows, the launcher is returned
        // anyway and later asserts fail instead.
        for (int i = 0; i < 200 && !launcher.isDockbarShown(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return launcher;
    }

    private static Activity fromMenu(int position) throws Exception {
        return fromMenu(start(), position);
    }

    /** The launcher's menu, its item at the position tapped: returns the screen it starts. */
    private static Activity fromMenu(Launcher launcher, int position) throws Exception {
        launcher.openOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Earlier starts are cleared, so the intent read after the tap is the one this item
        // started.
        shadowOf(launcher).clearNextStartedActivities();
        ((ViewGroup) menu.getContentView().findViewById(R.id.dataView)).getChildAt(position).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // Any menu item whose screen is an Activity can be built this way; setup() runs it through
        // resume.
        Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Taps a preference's row, as a user does; returns the row's view. */
    private static void click(PreferenceActivity activity, String key) {
        Preference preference = activity.findPreference(key);
        ListAdapter adapter = activity.getPreferenceScreen().getRootAdapter();
        ListView list = activity.getListView();
        for (int i = 0; i < adapter.getCount(); i++) {
            // An unknown key matches no row and ends in the AssertionError below, not in a silent
            // pass.
            if (adapter.getItem(i) == preference) {
                list.performItemClick(null, i + list.getHeaderViewsCount(), i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row for " + key);
    }

    /** Menu, Settings, its screen settings row: the screen settings as the running launcher opens them. */
    private static ScreenSettingsActivity screenSettings(Launcher launcher) throws Exception {
        // Item 4 of the launcher's menu opens the home settings; item 5 opens the system settings.
        PreferenceActivity settings = (PreferenceActivity) fromMenu(launcher, 4);
        click(settings, "settings_screen");
        return Robolectric.buildActivity(ScreenSettingsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    /** Then the screen settings' icons and fonts row. */
    private static IconAndFontSettingActivity iconsAndFonts(Launcher launcher) throws Exception {
        ScreenSettingsActivity screens = screenSettings(launcher);
        click(screens, "settings_screen_iconandname");
        return Robolectric.buildActivity(IconAndFontSettingActivity.class, shadowOf(screens).getNextStartedActivity()).setup().get();
    }

    /** Then the screen settings' rows and columns row, its Custom entry: the custom grid dialog. */
    private static Dialog customGrid() throws Exception {
        // Each call starts a launcher of its own.
        ScreenSettingsActivity screens = screenSettings(start());
        click(screens, "settings_screen_countxy");
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.setting_screen_effects_layout_listview)).performItemClick(null, 3, 3);
        // Entry 3 of the rows-and-columns list opens a second dialog, which is now the latest one.
        return ShadowDialog.getLatestDialog();
    }

    /** Each button ends within the dialog's window. */
    private static void assertInsideWindow(View window, View... buttons) {
        int[] at = new int[2];
        for (View button : buttons) {
            button.getLocationInWindow(at);
            // Only the bottom edge is checked: the button's top in window coordinates plus its
            // height must not pass the window's height.
            assertTrue("the button lies inside the dialog's window", at[1] + button.getHeight() <= window.getHeight());
        }
    }

    /** Icons and fonts, with the launcher running: a label size and colour set there reach the home page's icons. */
    @Test
    public void labelSizeAndColourReachTheRunningHomePage() throws Exception {
        Launcher launcher = start();
        IconAndFontSettingActivity icons = iconsAndFonts(launcher);
        click(icons, "settings_font_app_name_size_key");
        View size = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((SeekBar) findOf(size, SeekBar.class)).setProgress(20 - 10); // the bar starts at size 10
        // The button is found by its label, so the text must match the confirm string the dialog
        // shows.
        findText(size, icons.getText(R.string.common_button_confirm)).performClick();
        click(icons, "settings_font_app_color");
        View colour = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) findOf(colour, EditText.class)).setText("#FF00FF00");
        findText(colour, icons.getText(R.string.common_button_confirm)).performClick();
        // Drained so the settings change has reached the launcher's icons before their paint is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        draw(screen(launcher), "settings_labels_on_home");
        // the paint that the home page's icon draws its label with
        Paint label = ReflectionHelpers.getField(ReflectionHelpers.getField(findOf(launcher.workspace, IconMaskTextView.class), "data"), "textPaint");
        // Progress 10 on a bar starting at 10 gives size 20, and the colour is exactly the hex
        // typed.
        assertEquals(20f, label.getTextSize(), 0f);
        assertEquals(0xFF00FF00, label.getColor());
    }

    /** Icons and fonts, the label colour row: its dialog shows the palette, the hex field and its three buttons; OK stores the picked colour, a wrong hex is ignored. */
    @Test
    public void labelColourDialogShowsItsButtonsAndStoresThePickedColour() throws Exception {
        IconAndFontSettingActivity icons = iconsAndFonts(start());
        click(icons, "settings_font_app_color");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        draw(dialog, "settings_label_colour");
        EditText hex = (EditText) findOf(dialog, EditText.class);
        View ok = findText(dialog, icons.getText(R.string.common_button_confirm));
        assertOnScreen(hex, ok, findText(dialog, icons.getText(R.string.common_button_default)), findText(dialog, icons.getText(R.string.common_button_cancel)));
        assertInsideWindow(dialog, ok);
        hex.setText("#FF0000FF");
        // A valid hex is typed, then a malformed one. The stored colour must still be the valid
        // one, so the malformed text is ignored.
        hex.setText("zz12");
        ok.performClick();
        assertEquals(0xFF0000FF, LauncherSettings.getInstance2().getAppColor());
    }

    /** Screen settings, rows and columns, Custom: the bars stop at the launcher's largest grid, 5 x 5, and OK stores it. */
    @Test
    public void customGridStopsAtTheLaunchersLargestGrid() throws Exception {
        Dialog custom = customGrid();
        draw(custom.getWindow().getDecorView(), "settings_custom_grid");
        ((SeekBar) custom.findViewById(R.id.seekBar_rows)).setProgress(100); // both dragged to their ends
        ((SeekBar) custom.findViewById(R.id.seekBar_cols)).setProgress(100);
        // setProgress(100) is clamped to each bar's maximum, which shows as 5.
        assertEquals("5", ((TextView) custom.findViewById(R.id.show_cols)).getText().toString());
        custom.findViewById(R.id.setting_row_cols_ok).performClick();
        assertArrayEquals(new int[] { 5, 5 }, LauncherSettings.getInstance2().getScreenCount());
    }

    /** Screen settings, rows and columns, Custom: OK and Cancel lie inside the dialog's 250 dp window, and a tap on OK stores the grid set on the bars. */
    @Test
    public void customGridDialogShowsOkAndCancelInsideItsWindow() throws Exception {
        Dialog custom = customGrid();
        // Drained so the dialog is laid out before positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        View window = custom.getWindow().getDecorView();
        draw(window, "settings_custom_grid_buttons");
        ((SeekBar) custom.findViewById(R.id.seekBar_rows)).setProgress(1); // 4 rows
        ((SeekBar) custom.findViewById(R.id.seekBar_cols)).setProgress(1); // 5 columns
        View ok = custom.findViewById(R.id.setting_row_cols_ok), cancel = custom.findViewById(R.id.setting_row_cols_cancel);
        assertOnScreen(ok, cancel);
        assertInsideWindow(window, ok, cancel);
        int[] at = new int[2];
        ok.getLocationInWindow(at);
        // A real down and up touch at OK's centre, not performClick, so the tap lands only if OK
        // lies where it is drawn. The coordinates are window-relative because the events go to the
        // decor view.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            window.dispatchTouchEvent(MotionEvent.obtain(0, 50, action, at[0] + ok.getWidth() / 2f, at[1] + ok.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Stored as columns then rows: the 5 columns and 4 rows set above give {5, 4}.
        assertArrayEquals(new int[] { 5, 4 }, LauncherSettings.getInstance2().getScreenCount());
    }

    /** Screen settings on a fresh install: "dock labels follow the theme" shows checked, as the launcher has it; one tap turns it off. */
    @Test
    public void dockLabelsFollowThemeShowsOnAndOneTapTurnsItOff() throws Exception {
        ScreenSettingsActivity screens = screenSettings(start());
        CheckBoxPreference follow = (CheckBoxPreference) screens.findPreference("settings_dockbar_text_show_follow_theme");
        assertTrue(follow.isChecked());
        click(screens, "settings_dockbar_text_show_follow_theme");
        // the "settings" file where LauncherSettings.isDockbarTextFollowTheme reads it
        assertFalse(follow.getSharedPreferences().getBoolean("settings_dockbar_text_show_follow_theme", true));
    }

    @Test
    public void homeSettingsAndScreenSettingsShowTheirRowsAndDialogs() throws Exception {
        PreferenceActivity settings = (PreferenceActivity) fromMenu(4);
        draw(screen(settings), "settings_home");
        assertOnScreen(settings.findViewById(R.id.preference_activity_title_image), settings.findViewById(R.id.preference_activity_title_text),
                settings.getListView(), settings.getListView().getChildAt(0));

        click(settings, "settings_screen");
        Intent screenIntent = shadowOf(settings).getNextStartedActivity();
        ScreenSettingsActivity screens = Robolectric.buildActivity(ScreenSettingsActivity.class, screenIntent).setup().get();
        draw(screen(screens), "settings_screen");
        assertOnScreen(screens.findViewById(R.id.preference_activity_title_image), screens.getListView().getChildAt(0));

        click(screens, "settings_screen_effects");
        Dialog effects = ShadowDialog.getLatestDialog();
        draw(effects.getWindow().getDecorView(), "settings_screen_effects");
        ListView list = (ListView) effects.findViewById(R.id.setting_screen_effects_layout_listview);
        assertOnScreen(list, list.getChildAt(0), effects.findViewById(R.id.setting_screen_effects_layout_button));
    }

    @Test
    public void systemSettingsShowsItsRowsAndTheDevice() throws Exception {
        Activity system = fromMenu(5);
        draw(screen(system), "settings_system");
        assertOnScreen(system.findViewById(R.id.scrollView), system.findViewById(R.id.wifiButton), system.findViewById(R.id.mobidataButton),
                system.findViewById(R.id.bluetoothButton), system.findViewById(R.id.brightnessButton));
        // A gone or zero-height device name fails here.
        assertTrue(system.findViewById(R.id.machineName).getHeight() > 0);
        // 4.5 is WCAG's minimum contrast for normal-size text.
        assertTrue("the rows' words read well on the page", contrast((TextView) system.findViewById(R.id.wifiButton)) >= 4.5);
    }

    /** The contrast (as WCAG counts it, 1 to 21) of a text's colour over the page behind it. */
    private static double contrast(TextView text) {
        // Precondition: some ancestor of the text has a background.
        View page = (View) text.getParent();
        while (page.getBackground() == null) {
            page = (View) page.getParent();
        }
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // A fresh copy is drawn into one pixel, so the page's own drawable keeps its bounds. A
        // patterned background is reduced to that one pixel's colour.
        Drawable back = page.getBackground().getConstantState().newDrawable();
        back.setBounds(0, 0, 1, 1);
        back.draw(new Canvas(pixel));
        int under = pixel.getPixel(0, 0), over = text.getCurrentTextColor();
        // Blends the text colour over the background by its alpha. For a = 0.5, a red channel of
        // 255 over 0 gives 0.5.
        float a = Color.alpha(over) / 255f;
        int seen = Color.rgb(a * Color.red(over) / 255f + (1 - a) * Color.red(under) / 255f,
                a * Color.green(over) / 255f + (1 - a) * Color.green(under) / 255f, a * Color.blue(over) / 255f + (1 - a) * Color.blue(under) / 255f);
        double lighter = Math.max(Color.luminance(seen), Color.luminance(under)), darker = Math.min(Color.luminance(seen), Color.luminance(under));
        // White on black gives (1 + 0.05) / (0 + 0.05) = 21; two equal colours give 1.
        return (lighter + 0.05) / (darker + 0.05);
    }

    /** The notification bar's quick switches that the launcher posts at its start, as the bar shows them. */
    @Test
    public void quickSwitchesInTheNotificationBarShowEachTile() throws Exception {
        NotificationBarController.getInstance().cancelNotification(); // an earlier test's
        Activity launcher = fromMenu(4); // the launcher has started
        NotificationManager nm = (NotificationManager) launcher.getSystemService(Context.NOTIFICATION_SERVICE);
        // Read under the same id, 255, that the controller posts it with.
        Notification notification = shadowOf(nm).getNotification(255);
        FrameLayout bar = new FrameLayout(launcher);
        // The RemoteViews are inflated into a parent, as the bar does, so each tile gets layout
        // params and can be measured.
        View tiles = notification.contentView.apply(launcher, bar);
        bar.addView(tiles);
        draw(bar, "settings_quick_switches");
        for (int id : new int[] { R.id.screen_off_layout, R.id.flashlight_layout, R.id.data_connection_layout, R.id.wifi_layout,
                R.id.automatic_brightness_layout, R.id.more_layout }) {
            View tile = tiles.findViewById(id);
            assertTrue(tile.getWidth() > 0 && tile.getHeight() > 0);
        }
    }
}
