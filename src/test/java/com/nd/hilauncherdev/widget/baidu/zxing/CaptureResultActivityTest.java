package com.nd.hilauncherdev.widget.baidu.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.daldato.dxhome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The scan result screen, started with the scanner's SCAN_RESULT: shows the text and opens a link. */
@RunWith(RobolectricTestRunner.class)
public class CaptureResultActivityTest {

    @Test
    public void aScannedLinkIsShownAndOpened() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureResultActivity.class);
        intent.putExtra("SCAN_RESULT", "http://www.example.com/page");
        CaptureResultActivity activity = Robolectric.buildActivity(CaptureResultActivity.class, intent).setup().get();
        assertEquals("http://www.example.com/page", ((TextView) activity.findViewById(R.id.result_link)).getText().toString());

        activity.findViewById(R.id.access).performClick();

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.example.com/page", view.getDataString());
        assertTrue(activity.isFinishing());
    }

    /** A 91 link whose file info can't be fetched: the wait dialog goes away and the time-out hint shows. */
    @Test
    public void aFailedFileInfoFetchDismissesTheWaitDialog() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureResultActivity.class);
        intent.putExtra("SCAN_RESULT", "http://apk.91.com/soft/app.apk");
        CaptureResultActivity activity = Robolectric.buildActivity(CaptureResultActivity.class, intent).setup().get();

        for (int i = 0; i < 100 && activity.progressDialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(activity.progressDialog.isShowing());
        assertEquals(activity.getString(R.string.widget_baidu_scan_download_outtime_hint), ShadowToast.getTextOfLatestToast());
    }

    /** A scanned contact with a family name only: the new contact gets the name and the phone. */
    @Test
    public void aScannedContactWithOnlyAFamilyNameKeepsItsPhone() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureResultActivity.class);
        intent.putExtra("SCAN_RESULT", "BEGIN:VCARD\nVERSION:3.0\nN:Smith;;;;\nTEL:5550100\nEND:VCARD");
        CaptureResultActivity activity = Robolectric.buildActivity(CaptureResultActivity.class, intent).setup().get();

        activity.findViewById(R.id.access).performClick();

        Intent insert = shadowOf(activity).getNextStartedActivity();
        assertEquals("Smith", insert.getStringExtra("name"));
        assertEquals("5550100", insert.getStringExtra("phone"));
    }
}
