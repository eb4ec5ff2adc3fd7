package com.nd.hilauncherdev.widget.baidu.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.daldato.dxhome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scan result screen, started with the scanner's SCAN_RESULT: shows the text and opens a link. */
@RunWith(RobolectricTestRunner.class)
public class CaptureResultActivityTest {

    /**
     * The activity reads the text from the SCAN_RESULT extra, so the same string must appear on
     * screen and as the data of the started intent.
     */
    @Test
    public void aScannedLinkIsShownAndOpened() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureResultActivity.class);
        intent.putExtra("SCAN_RESULT", "http://www.example.com/page");
        CaptureResultActivity activity = Robolectric.buildActivity(CaptureResultActivity.class, intent).setup().get();
        assertEquals("http://www.example.com/page", ((TextView) activity.findViewById(R.id.result_link)).getText().toString());

        // One click both starts the ACTION_VIEW intent and finishes the screen, so both checks
        // hold right after it with no looper idle.
        activity.findViewById(R.id.access).performClick();

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.example.com/page", view.getDataString());
        assertTrue(activity.isFinishing());
    }
}
