package com.baidu.dx.personalize.lock.dxlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.dx.personalize.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DXLockDetailActivityTest {

    /** Opened from the installed-locks list (LocalModuleManagerView): shows the lock, refuses to apply one the lock app can't run, uninstalls it. */
    @Test
    public void showsTheLockRefusesAnUnknownOneAndUninstallsIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DXLockDetailActivity.class);
        // No app for this lock package is installed, which is why applying it below must be
        // refused.
        intent.putExtra("lockPkgName", "com.daldato.lockscreen_blue");
        intent.putExtra("lockName", "Blue");
        DXLockDetailActivity activity = Robolectric.buildActivity(DXLockDetailActivity.class, intent).setup().get();
        assertEquals("Blue", ((TextView) activity.findViewById(R.id.local_module_detail_title)).getText().toString());

        activity.findViewById(R.id.btn_apply).performClick();
        // Idled so that a toast posted to the main looper is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.lock_dxlock_low_info), ShadowToast.getTextOfLatestToast());
        // A refused apply must not start any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.local_module_detail_delete).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.daldato.lockscreen_blue", uninstall.getDataString());
        // Starting the uninstall also closes the detail screen.
        assertTrue(activity.isFinishing());
    }
}
