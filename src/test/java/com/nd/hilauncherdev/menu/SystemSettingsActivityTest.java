package com.nd.hilauncherdev.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;
import android.provider.Settings;
import android.widget.TextView;

import com.daldato.dxhome.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.menu.systemhardware.PandaHomeCheckMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SystemSettingsActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The context holder is filled before the activity is built.
        AppContextHolder.setContext(app);
    }

    /** The launcher menu opens the page by class; its buttons open Android's own settings screens. */
    @Test
    public void shortcutsOpenSystemSettingsAndTheRootCheckReportsNoRoot() throws Exception {
        ActivityController<SystemSettingsActivity> controller =
                Robolectric.buildActivity(SystemSettingsActivity.class, new Intent(app, SystemSettingsActivity.class)).setup();
        SystemSettingsActivity activity = controller.get();

        activity.findViewById(R.id.wifiButton).performClick();
        // Each getNextStartedActivity call takes one intent off the queue, so every click must be
        // checked before the next.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.usbDebugButton).performClick();
        assertEquals("com.android.settings.DevelopmentSettings",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A long press on the about-phone row, not a click, opens the hardware check page.
        activity.findViewById(R.id.launcher_menu_system_settings_about_phone).performLongClick();
        Intent check = shadowOf(activity).getNextStartedActivity();
        assertEquals(PandaHomeCheckMainActivity.class.getName(), check.getComponent().getClassName());
        // the hardware check page lists the device
        PandaHomeCheckMainActivity hardware = Robolectric.buildActivity(PandaHomeCheckMainActivity.class, check).setup().get();
        // The report is the first child of the first view under the content frame.
        TextView report = (TextView) ((ViewGroup) ((ViewGroup) hardware.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertTrue(report.getText().toString().contains("Model: " + Build.MANUFACTURER + " " + Build.MODEL));

        // the root check runs on its own thread and reports through the page's handler
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            String text = ((TextView) activity.findViewById(R.id.isRoot)).getText().toString();
            if (text.endsWith(app.getString(R.string.sys_settings_root_no))) break;
            Thread.sleep(50);
        }
        String rootText = ((TextView) activity.findViewById(R.id.isRoot)).getText().toString();
        assertTrue(rootText, rootText.endsWith(app.getString(R.string.sys_settings_root_no)));
        controller.pause().stop().destroy();
    }
}
