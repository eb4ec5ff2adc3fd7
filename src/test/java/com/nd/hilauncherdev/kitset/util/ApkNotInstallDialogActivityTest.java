package com.nd.hilauncherdev.kitset.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.daldato.dxhome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The install prompt for a missing companion app: ApkUtils.showInstallDialog opens the two-button
 * dialog screen, whose left button sends the user to the market page of that package.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkNotInstallDialogActivityTest {

    /**
     * The prompt is opened through showInstallDialog, so the screen reads the extras that call
     * puts on the intent.
     */
    private Activity openPrompt() {
        Application app = RuntimeEnvironment.getApplication();
        ApkUtils.showInstallDialog(app, "com.nd.android.widget.pandahome.flashlight", "Flashlight", "Install the flashlight app?");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ApkNotInstallDialogActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ApkNotInstallDialogActivity.class, started).setup().get();
    }

    @Test
    public void downloadButtonOpensTheMarketPageOfThePackage() {
        Activity dialog = openPrompt();
        assertEquals("Flashlight", ((TextView) dialog.findViewById(R.id.common_dialog_top_title)).getText().toString());
        assertEquals("Install the flashlight app?", ((TextView) dialog.findViewById(R.id.common_dialog_content)).getText().toString());

        // The left button is the download button.
        dialog.findViewById(R.id.common_dialog_left_button).performClick();

        Intent market = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.nd.android.widget.pandahome.flashlight", market.getDataString());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void cancelButtonOnlyClosesThePrompt() {
        Activity dialog = openPrompt();

        dialog.findViewById(R.id.common_dialog_right_button).performClick();

        // Cancel starts nothing, so getNextStartedActivity returns null.
        assertNull(shadowOf(dialog).getNextStartedActivity());
        assertTrue(dialog.isFinishing());
    }
}
