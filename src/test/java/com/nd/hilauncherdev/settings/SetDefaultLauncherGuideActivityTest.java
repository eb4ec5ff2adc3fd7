package com.nd.hilauncherdev.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.daldato.dxhome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetDefaultLauncherGuideActivityTest {

    /** The guide's button reports success to its caller and closes. */
    @Test
    public void guideButtonReturnsOk() {
        // Built without an extra; the button needs none.
        SetDefaultLauncherGuideActivity activity =
                Robolectric.buildActivity(SetDefaultLauncherGuideActivity.class).setup().get();
        activity.findViewById(R.id.settings_guide_btn).performClick();
        // getResultCode reads what setResult stored before finish().
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
