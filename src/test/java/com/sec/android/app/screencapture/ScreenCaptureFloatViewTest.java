package com.sec.android.app.screencapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenCaptureFloatViewTest {

    @Test
    public void withoutRootTheButtonHidesCapturesTheLauncherWindowAndComesBack() throws Exception {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenCaptureFloatView view = ScreenCaptureFloatView.getInstance(launcher);
        view.showNoRoot(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isAttachedToWindow());

        long t = SystemClock.uptimeMillis();
        view.findViewById(com.wallpaper.locker.app.R.id.screencapture_zoom)
                .dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        assertFalse(view.isAttachedToWindow());

        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull(started);
        assertEquals(ScreenCaptureAnimationActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(new File(started.getStringExtra("imgPath")).isFile());
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(view.isAttachedToWindow());
    }
}
