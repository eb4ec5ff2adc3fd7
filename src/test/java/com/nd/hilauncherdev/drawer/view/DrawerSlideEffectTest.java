package com.nd.hilauncherdev.drawer.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.settings.LauncherSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The slide effect chosen in the drawer settings is drawn while the drawer's pages are swiped: with
 * the zoom effect (22), the pages are drawn scaled.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperManagerShadow.class)
public class DrawerSlideEffectTest {

    @Test
    public void swipedDrawerPagesAreDrawnThroughTheChosenSlideEffect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        IntentFilter launcherFilter = new IntentFilter(Intent.ACTION_MAIN);
        launcherFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Forty launcher apps make the drawer need more than one page, and the swipe needs a next
        // page to move toward.
        for (int i = 0; i < 40; i++) {
            ComponentName component = new ComponentName("org.example.app" + i, "org.example.app" + i + ".Main");
            pm.addActivityIfNotPresent(component).nonLocalizedLabel = "App " + i;
            pm.addIntentFilterForActivity(component, launcherFilter);
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(app, Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // The model loads on its own thread; the drawer gets the apps on the main looper once open.
        DrawerSlidingView pages = null;
        for (int i = 0; i < 100 && (pages == null || pages.getChildCount() < 2); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            if (launcher.drawerView != null && !launcher.drawerView.isSearching()) {
                launcher.openDrawer(false);
            }
            pages = launcher.drawerView == null ? null : ((DrawerMainView) launcher.drawerView).getSlidingView();
        }
        // A laid-out width is required, because the touch points and the scroll check below are
        // computed from it.
        assertTrue("the drawer has two pages", pages.getChildCount() > 1 && pages.getWidth() > 0);

        // As the drawer settings' slide effect list stores it; the next swipe reads it.
        LauncherSettings.getInstance2().setDrawerSlideEffect(22);
        // The swipe starts at 80% of the width and moves 120 px left in two steps, toward the next
        // page. With a width of 480, it runs from x 384 to 264.
        float x = pages.getWidth() * 0.8f;
        float y = pages.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x - 60, y, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x - 120, y, 0));
        // A scroll that is not a multiple of the page width leaves two pages partly shown, which
        // is when the slide effect is drawn.
        assertTrue("the pages are between two screens", pages.getScrollX() % pages.getWidth() != 0);

        final List<Matrix> concats = new ArrayList<Matrix>();
        // Keeps a copy of every matrix concatenated during drawing, since the caller may change
        // its matrix afterwards.
        Canvas canvas = new Canvas(Bitmap.createBitmap(pages.getWidth(), pages.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void concat(Matrix matrix) {
                concats.add(new Matrix(matrix));
                super.concat(matrix);
            }
        };
        pages.draw(canvas);

        // A matrix whose x scale differs from 1 by more than 0.01 shows a page was drawn scaled.
        // Plain translations keep an x scale of exactly 1.
        boolean scaled = false;
        float[] values = new float[9];
        for (Matrix m : concats) {
            m.getValues(values);
            scaled |= Math.abs(values[Matrix.MSCALE_X] - 1f) > 0.01f;
        }
        assertTrue("a page was drawn scaled by the effect", scaled);
    }
}
