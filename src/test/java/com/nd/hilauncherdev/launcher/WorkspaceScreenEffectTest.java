package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Looper;

import com.nd.hilauncherdev.settings.LauncherSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The screen-switch effect chosen in the settings is drawn while the home screen's pages move: with
 * the zoom effect (22), the pages are drawn scaled.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperManagerShadow.class)
public class WorkspaceScreenEffectTest {

    @Test
    public void pagesMovingToAnotherScreenAreDrawnThroughTheChosenEffect() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        Workspace workspace = (Workspace) launcher.workspace;
        // Snapping to a neighbour needs at least two pages, and the scrollX check needs a laid-out
        // width.
        assertTrue(workspace.getChildCount() > 1 && workspace.getWidth() > 0);

        // As the settings screen and the edit panel's effects tab store it, then the panel's preview snap.
        LauncherSettings.getInstance2().setScreenEffects(22);
        int current = workspace.getCurrentScreen();
        // Picks a neighbour: page 1 from page 0, otherwise the page before the current one.
        workspace.snapToScreen(current == 0 ? 1 : current - 1, 500, false, false, false);
        // After 150 ms of looper time, computeScroll leaves the scroll partway. scrollX is then
        // not a multiple of the page width, e.g. 700 with a width of 480.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        workspace.computeScroll();
        assertTrue("the pages are between two screens", workspace.getScrollX() % workspace.getWidth() != 0);

        final List<Matrix> concats = new ArrayList<Matrix>();
        // Records every matrix concatenated onto the canvas. Copies are kept because the caller
        // may change its Matrix after the call.
        Canvas canvas = new Canvas(Bitmap.createBitmap(workspace.getWidth(), workspace.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void concat(Matrix matrix) {
                concats.add(new Matrix(matrix));
                super.concat(matrix);
            }
        };
        workspace.draw(canvas);

        boolean scaled = false;
        float[] values = new float[9];
        for (Matrix m : concats) {
            m.getValues(values);
            // A page counts as scaled when its x scale is off 1 by more than 0.01, which ignores
            // float rounding.
            scaled |= Math.abs(values[Matrix.MSCALE_X] - 1f) > 0.01f;
        }
        assertTrue("a page was drawn scaled by the effect", scaled);
    }
}
