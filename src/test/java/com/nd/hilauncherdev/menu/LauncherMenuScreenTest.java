package com.nd.hilauncherdev.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.settings.HomeSettingsActivity;
import com.wallpaper.locker.app.R;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home screen's options menu (menu key) opens the launcher menu, each item with its own label and icon; its settings item opens the main settings; a font change refreshes it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class LauncherMenuScreenTest {

    @Test
    public void menuKeyShowsMenuAndSettingsItemOpensSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // The dock shows only after the load finishes on a worker, so this waits up to 100 × 100
        // ms = 10 s, idling the main looper each round.
        for (int i = 0; i < 100 && !launcher.isDockbarShown(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        launcher.openOptionsMenu(); // what the menu key does: the window asks Launcher.onMenuOpened
        shadowOf(Looper.getMainLooper()).idle();

        // The menu is a PopupWindow, so the latest one the application showed is taken as the
        // menu.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertNotNull("the menu popped up", menu);
        assertTrue(menu.isShowing());
        ViewGroup items = (ViewGroup) menu.getContentView().findViewById(R.id.dataView);
        assertEquals(6, items.getChildCount());
        // each item shows its own label and icon
        int[] labels = { R.string.menu_fir_fir_text, R.string.menu_fir_sec_text, R.string.menu_fir_thi_text,
                R.string.menu_fir_for_text, R.string.menu_fir_five_text, R.string.menu_fir_six_text };
        // Compared by constant state, the top drawable of each item; six distinct states mean no
        // two items share an icon.
        Set<Object> icons = new HashSet<Object>();
        for (int i = 0; i < labels.length; i++) {
            TextView item = (TextView) ((ViewGroup) items.getChildAt(i)).getChildAt(0);
            assertEquals(app.getString(labels[i]), item.getText().toString());
            icons.add(item.getCompoundDrawables()[1].getConstantState());
        }
        assertEquals(6, icons.size());

        // Earlier starts are dropped, so the next started activity is the one the click opened.
        shadowOf(launcher).clearNextStartedActivities();
        // The fifth item, menu_fir_five_text, is the settings item.
        items.getChildAt(4).performClick();
        assertEquals(HomeSettingsActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertFalse("the menu closes", menu.isShowing());

        // a font change of the app names refreshes the menu too
        app.sendBroadcast(new Intent("nd.panda.action.internal.refresh.app.name"));
        // Only checks that the broadcast is handled on the main looper without throwing.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
