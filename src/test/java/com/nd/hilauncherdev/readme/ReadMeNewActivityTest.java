package com.nd.hilauncherdev.readme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.AppUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReadMeNewActivityTest {

    /** The welcome page opened by AppUtils.openReadMe; its enter button opens the launcher and closes the page. */
    @Test
    public void enterButtonOpensLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        // The start is only recorded, not performed, so the page is built from the recorded intent
        // below.
        AppUtils.openReadMe(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ReadMeNewActivity.class.getName(), intent.getComponent().getClassName());

        ReadMeNewActivity activity = Robolectric.buildActivity(ReadMeNewActivity.class, intent).setup().get();
        activity.findViewById(R.id.enter_button).performClick();
        assertEquals(Launcher.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The enter button must both start the launcher and call finish() on this page.
        assertTrue(activity.isFinishing());
    }
}
