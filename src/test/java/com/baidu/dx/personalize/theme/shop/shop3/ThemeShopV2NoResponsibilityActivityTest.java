package com.baidu.dx.personalize.theme.shop.shop3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.dx.personalize.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeShopV2NoResponsibilityActivityTest {

    /** The detail screen's disclaimer link shows the package's address; back closes it. */
    @Test
    public void showsTheDownloadAddressAndCloses() {
        // The URL goes in under "downloadUrl" and the assertion below compares against the same
        // string, so the two must change together.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeShopV2NoResponsibilityActivity.class);
        intent.putExtra("downloadUrl", "http://theme-server.example/themeshop/file/1003.apt");
        ThemeShopV2NoResponsibilityActivity activity =
                Robolectric.buildActivity(ThemeShopV2NoResponsibilityActivity.class, intent).setup().get();
        assertEquals("http://theme-server.example/themeshop/file/1003.apt",
                ((TextView) activity.findViewById(R.id.txtThemeDownUrl)).getText().toString());
        // performClick() calls the listener on this thread, so isFinishing() can be checked
        // straight after without idling the looper.
        activity.findViewById(R.id.backImage).performClick();
        assertTrue(activity.isFinishing());
    }
}
