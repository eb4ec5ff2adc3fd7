package com.sec.android.app.screencapture;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherItemFactory;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The launcher's one-key screenshot shortcut (LauncherActionHandler): without root it offers the
 * floating button, whose tap hides it, captures the launcher, opens the saved-screenshot screen and
 * brings the button back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class ScreenCaptureFromLauncherTest {

    @Test
    public void screenshotShortcutWithoutRootOffersTheFloatingButtonThatCaptures() throws Exception {
        // Storage is marked mounted before the launcher starts; the capture must later leave a
        // real file at imgPath.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // Polls for the dockbar for up to about 10 s; the loop asserts nothing, so the test goes
        // on even if the dockbar never shows.
        for (int i = 0; i < 100 && !launcher.isDockbarShown(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A bare view carries the shortcut item as its tag, in place of a workspace icon.
        View icon = new View(launcher);
        icon.setTag(LauncherItemFactory.createFromAction(launcher, "com.daldato.dxhome.ONE_KEY_SCREENCAPTURE"));
        launcher.onClick(icon);
        shadowOf(Looper.getMainLooper()).idle();

        // The no-root prompt: its first button shows the floating capture button.
        ShadowWindowManagerImpl windows = Shadow.extract(launcher.getSystemService(Context.WINDOW_SERVICE));
        View button = null;
        // If several windows hold button_1, the last one found wins.
        for (View window : windows.getViews()) {
            if (window.findViewById(R.id.button_1) != null) {
                button = window.findViewById(R.id.button_1);
            }
        }
        assertNotNull(button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ScreenCaptureFloatView floatView = ScreenCaptureFloatView.getInstance(launcher);
        assertTrue(floatView.isAttachedToWindow());

        long t = SystemClock.uptimeMillis();
        // Only ACTION_UP is dispatched, with no ACTION_DOWN before it; that alone must set off the
        // capture.
        floatView.findViewById(R.id.screencapture_zoom)
                .dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent started = null;
        // Other started activities are skipped until the screenshot screen starts, for up to 100
        // rounds of 50 ms.
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && (started.getComponent() == null || !ScreenCaptureAnimationActivity.class.getName().equals(started.getComponent().getClassName()))) {
                started = null;
            }
            Thread.sleep(50);
        }
        assertNotNull(started);
        assertTrue(new java.io.File(started.getStringExtra("imgPath")).isFile());
        // Hidden while the screen was captured, the button comes back.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(floatView.isAttachedToWindow());
    }
}
