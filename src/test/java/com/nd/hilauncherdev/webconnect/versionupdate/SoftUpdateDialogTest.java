package com.nd.hilauncherdev.webconnect.versionupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The update prompt that the update notification opens. */
@RunWith(RobolectricTestRunner.class)
public class SoftUpdateDialogTest {

    @Test
    public void promptShowsTheNewVersionAndDontRemindKeepsItQuiet() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        // The version string passed here is what the assertions later look for, both in the shown
        // content and in the saved preference.
        Intent intent = SoftUpdateManager.createUpdateIntent(app,
                "http://download.example/webconnect/files/dxhome-9.9.0.apk", "9.9.0", "Faster home screen.", null);
        // Set after the intent is built, so it replaces any autoHint that createUpdateIntent put
        // there.
        intent.putExtra("autoHint", true);
        SoftUpdateDialog dialog = Robolectric.buildActivity(SoftUpdateDialog.class, intent).setup().get();

        String content = ((TextView) dialog.findViewById(R.id.update_content)).getText().toString();
        // The content itself is the failure message, so a miss shows what the prompt displayed.
        assertTrue(content, content.contains("9.9.0"));

        ((CheckBox) dialog.findViewById(R.id.checkbox_not_alert)).setChecked(true);
        // The box must be ticked before this click: the assertion below expects the prompt's
        // version saved as the one not to remind of.
        dialog.findViewById(R.id.btn_iknow).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals("9.9.0", LauncherPrefs.getInstance().getPrefs().getString("not_alert_update_version", null));
    }
}
