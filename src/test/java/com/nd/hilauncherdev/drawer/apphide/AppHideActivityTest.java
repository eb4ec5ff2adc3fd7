package com.nd.hilauncherdev.drawer.apphide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.nd.hilauncherdev.app.database.AppDatabaseUpgrader;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.drawer.hideapp.HideAppSettings;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.support.DatabaseUpgraderManager;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * Without a password the hidden apps open straight from the launcher: the list screen shows the
 * hidden apps, then the add button.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHideActivityTest {

    @Test
    public void hiddenAppsAreListedBeforeTheAddButton() {
        Application app = RuntimeEnvironment.getApplication();
        // This test has no launcher application config, so the context and database upgrader are
        // set by hand before the first write.
        AppContextHolder.setContext(app);
        DatabaseUpgraderManager.getInstance().setSecondUpgrader(new AppDatabaseUpgrader());
        ShortcutInfo bank = new ShortcutInfo();
        bank.setActivity(new ComponentName("org.example.bank", "org.example.bank.Main"));
        bank.title = "Bank";
        bank.id = DrawerAppFinder.addApp(app, bank);
        DrawerAppFinder.addHiddenApps(app, Arrays.asList(bank));
        // No password (the settings object is process-wide, so an earlier test's password is cleared).
        HideAppSettings.getInstance().setAppHidePwd("");
        HideAppSettings.getInstance().setHideAppEncryptSwitch(false);

        // With no password and the switch off, start opens the hidden list directly, as the next
        // assertion checks.
        AppHidePasswordHelper.start("fromdraw");
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(AppHideActivity.class.getName(), open.getComponent().getClassName());
        AppHideActivity screen = Robolectric.buildActivity(AppHideActivity.class, open).setup().get();

        AppHideSlidingView list = (AppHideSlidingView) screen.findViewById(R.id.app_hide_sliding_view);
        List items = list.getCurrentPage().getItems();
        // Two items, Bank and then the add button; the first must be the hidden app.
        assertEquals(2, items.size());
        assertEquals("org.example.bank", ((ShortcutInfo) items.get(0)).componentName.getPackageName());
    }
}
