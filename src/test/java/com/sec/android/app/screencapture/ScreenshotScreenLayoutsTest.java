package com.sec.android.app.screencapture;

import static com.nd.hilauncherdev.framework.ScreenPictures.assertOnScreen;
import static com.nd.hilauncherdev.framework.ScreenPictures.draw;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.launcher.LauncherItemFactory;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/**
 * The screenshot screens from the home's screenshot shortcut without root: the prompt, the
 * floating capture button and the captured picture's screen; each is drawn to target/screens and
 * its buttons take room on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = LauncherApplication.class, shadows = WallpaperManagerShadow.class)
public class ScreenshotScreenLayoutsTest {

    @Test
    public void promptFloatingButtonAndCapturedPictureShowTheirControls() throws Exception {
        // Storage is marked mounted before the launcher starts, as in the launcher capture test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // Polls for the dockbar for up to about 10 s without asserting that it appeared.
        for (int i = 0; i < 100 && !launcher.isDockbarShown(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View icon = new View(launcher);
        icon.setTag(LauncherItemFactory.createFromAction(launcher, "com.daldato.dxhome.ONE_KEY_SCREENCAPTURE"));
        launcher.onClick(icon);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowWindowManagerImpl windows = Shadow.extract(launcher.getSystemService(Context.WINDOW_SERVICE));
        View prompt = null;
        // The whole window is kept, not just the button, so the prompt is drawn in full.
        for (View window : windows.getViews()) {
            if (window.findViewById(R.id.button_1) != null) {
                prompt = window;
            }
        }
        assertNotNull(prompt);
        draw(prompt, "screenshot_prompt");
        assertOnScreen(prompt.findViewById(R.id.content), prompt.findViewById(R.id.button_1), prompt.findViewById(R.id.button_2));

        prompt.findViewById(R.id.button_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ScreenCaptureFloatView floatView = ScreenCaptureFloatView.getInstance(launcher);
        // The float view is drawn after only the click and one idle.
        draw(floatView, "screenshot_float_button");
        assertOnScreen(floatView.findViewById(R.id.screencapture_zoom), floatView.findViewById(R.id.screencapture_clean),
                floatView.findViewById(R.id.screencapture_move_zoom));

        long t = SystemClock.uptimeMillis();
        // An ACTION_UP alone, with no ACTION_DOWN, sets off the capture.
        floatView.findViewById(R.id.screencapture_zoom).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent started = null;
        // Started intents for any other activity are dropped; up to 100 rounds of 50 ms.
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && (started.getComponent() == null || !ScreenCaptureAnimationActivity.class.getName().equals(started.getComponent().getClassName()))) {
                started = null;
            }
            Thread.sleep(50);
        }
        Activity picture = Robolectric.buildActivity(ScreenCaptureAnimationActivity.class, started).setup().get();
        // 100 ms of looper time lets work the picture screen posted run before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        draw(picture.getWindow().getDecorView(), "screenshot_picture");
        assertOnScreen(picture.findViewById(R.id.screencapture_image));
    }
}
