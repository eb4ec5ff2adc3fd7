/*
 * Builds per-frame view transitions for Android's Animation framework. The constructor fixes an
 * effect number and a direction, initialize records the view size and creates the Camera, and
 * applyTransformation sends each frame to the in/out pair of helpers for that effect. Direction 0
 * plays the entering variant and 1 the leaving one. The matrix helpers move the view centre to the
 * origin, scale or rotate, then move it back, so every effect pivots on the centre. initialize
 * must run before the first frame because camera stays null until then.
 */
package com.nd.hilauncherdev.framework.effect;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class TransitionAnimation extends Animation {

    public static int instanceCount = 0;
    public Camera camera = null;
    /**
     * pivotX and pivotY hold the full view width and height from initialize, not the centre;
     * helpers halve them with integer division, so a 301-pixel width gives a centre of 150.
     */
    public int pivotX = 0;
    public int pivotY = 0;
    public int effectType = 0;
    public int direction = 0;

    public TransitionAnimation(int etype, int dir) {

        pivotX = 0;
        pivotY = 0;
        effectType = etype;
        // Values above 5, 6 included, fall back to random selection; 0 and negatives are kept
        // as given.
        if (effectType > 5) {
            effectType = 1;
        }
        // 1 表示在 2~5 之间随机选择效果
        if (effectType == 1) {
            // Math.random() is in [0,1), so the product is in [0,4) and the cast gives 0 to 3;
            // adding 2 gives 2 to 5. For example, 0.6 gives 2.4, then 2, then effect 4.
            effectType = (int) (Math.random() * 4) + 2;
        }
        direction = dir;

    }

    public int getEffectType() {
        return effectType;
    }

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        // The Camera is created before super.initialize and again on every initialize call, so
        // each re-initialisation starts from a fresh camera.
        camera = new Camera();
        super.initialize(width, height, parentWidth, parentHeight);

        pivotX = width;
        pivotY = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation t) {
        // A direction other than 0 or 1 matches no branch, so the Transformation is left as the
        // framework passed it.
        switch (effectType) {
            // default handles 0 and negative effect numbers, which the constructor keeps, as a
            // plain fade.
            default:
                if (direction == 0) {
                    fadeIn(interpolatedTime, t);
                } else if (direction == 1) {
                    fadeOut(interpolatedTime, t);
                }
                break;
            case 2:
                if (direction == 0) {
                    scaleDownFade(interpolatedTime, t);
                } else if (direction == 1) {
                    scaleUpFade(interpolatedTime, t);
                }
                break;
            case 3: //缩放效果
                if (direction == 0) {
                    shrinkIn(interpolatedTime, t);
                } else if (direction == 1) {
                    shrinkOut(interpolatedTime, t);
                }
                break;
            case 4: //旋转变大
                if (direction == 0) {
                    rotateZoomIn(interpolatedTime, t);
                } else if (direction == 1) {
                    rotateZoomOut(interpolatedTime, t);
                }
                break;
            case 5: //挤压效果
                if (direction == 0) {
                    squeezeX(interpolatedTime, t);
                } else if (direction == 1) {
                    squeezeY(interpolatedTime, t);
                }
                break;
            case 6: //立方体效果
                if (direction == 0) {//转入
                    cubeRotate(interpolatedTime, t);
                } else if (direction == 1) {//转出
                    rotateY(interpolatedTime, t);
                }
                break;
        }

    }

    //旋转放大
    private void rotateZoomIn(float interpolatedTime, Transformation t) {
        final Matrix matrix = t.getMatrix();
        final float sx = (float) (0.3 + interpolatedTime * 0.7);
        // At time 0 the view is rotated 270 degrees, scaled to 0.3 and at alpha 0.3. It unwinds to
        // 0 degrees, scale 1 and alpha 1 at time 1.
        float degrees = 270 * (1 - interpolatedTime);

        camera.save();
        // The angle is cast to int, so the rotation advances in whole degrees.
        camera.rotateZ((int) degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // preTranslate acts before the camera rotation and postTranslate after the scale, so both
        // the rotation and the scale centre on the view; for a 480x800 view the pivot is
        // (240,400).
        matrix.preTranslate(-pivotX / 2, -pivotY / 2);
        matrix.postScale(sx, sx);
        matrix.postTranslate(pivotX / 2, pivotY / 2);

        t.setAlpha((float) (0.3 + interpolatedTime * 0.7));
    }

    private void rotateZoomOut(float interpolatedTime, Transformation t) {
        // Mirror of rotateZoomIn: the scale goes from 1 to 0.3, the rotation from 0 to 270 degrees
        // and alpha from 1 to 0.
        final Matrix matrix = t.getMatrix();
        final float sx = (float) (1 - 0.7 * interpolatedTime);
        float degrees = 270 * interpolatedTime;

        camera.save();
        camera.rotateZ((int) degrees);
        camera.getMatrix(matrix);
        camera.restore();

        matrix.preTranslate(-pivotX / 2, -pivotY / 2);
        matrix.postScale(sx, sx);
        matrix.postTranslate(pivotX / 2, pivotY / 2);

        t.setAlpha(1 - 1 * interpolatedTime);
    }

    //由大缩小并渐显
    private void scaleDownFade(float interpolatedTime, Transformation t) {
        final Matrix matrix = t.getMatrix();
        // The scale goes from 2 at the start to 1 at the end while alpha rises from 0 to 1.
        final float sx = 2 - 1 * interpolatedTime;
        matrix.preTranslate(-pivotX / 2, -pivotY / 2);
        matrix.postScale(sx, sx);
        matrix.postTranslate(pivotX / 2, pivotY / 2);

        t.setAlpha(1 * interpolatedTime);
    }

    private void scaleUpFade(float interpolatedTime, Transformation t) {
        final Matrix matrix = t.getMatrix();
        // The scale grows from 1 to 2 while alpha falls from 1 to 0.
        final float sx = 1 + 1 * interpolatedTime;
        matrix.preTranslate(-pivotX / 2, -pivotY / 2);
        matrix.postScale(sx, sx);
        matrix.postTranslate(pivotX / 2, pivotY / 2);

        t.setAlpha(1 - 1 * interpolatedTime);
    }

    private void cubeRotate(float interpolatedTime, Transformation t) {
        final Matrix matrix = t.getMatrix();
        // The angle falls from 60 to 0 degrees. depth is sin(angle) times half the width, so a
        // 480-wide view at 30 degrees is pushed back 0.5*240 = 120 along z, and the push shrinks
        // to 0 as the view faces front.
        int degrees = (int) (60 * (1 - interpolatedTime));
        float depth = (float) (Math.sin(degrees * Math.PI / 180) * pivotX / 2.0);

        camera.save();
        camera.translate(0, 0, depth);
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        matrix.preTranslate(-pivotX / 2, -pivotY / 2);
        matrix.postTranslate(pivotX / 2, pivotY / 2);
    }

    //旋转只有一次

    private void rotateY(float interpolatedTime, Transformation t) {
        final Matrix matrix = t.getMatrix();
        // The int cast truncates before negating, so the angle steps from 0 to -90 in whole
        // degrees; time 0.5 gives -45.
        float degrees = -(int) (90 * interpolatedTime);
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-pivotX / 2, -pivotY / 2);
        matrix.postTranslate(pivotX / 2, pivotY / 2);
    }

    //宽压缩
    private void squeezeX(float interpolatedTime, Transformation t) {
        final Matrix matrix = t.getMatrix();
        matrix.preTranslate(-pivotX / 2, -pivotY / 2);
        // First fifth: x scale goes from 0.75 to 1.5 while y grows from 0 to 0.01, leaving a thin
        // line.
        if (interpolatedTime < 0.2) {
            matrix.postScale(0.75f + 3.75f * interpolatedTime, 0.05f * interpolatedTime);
        } else {
            // The rest of the run: at 0.2 this gives x 1.5 and y 0.01, matching the first phase,
            // and at 1 both reach 1.0.
            matrix.postScale(1.625f - 0.625f * interpolatedTime, 1.2375f * interpolatedTime - 0.2375f);
        }

        matrix.postTranslate(pivotX / 2, pivotY / 2);
    }

    //高压缩
    private void squeezeY(float interpolatedTime, Transformation t) {
        final Matrix matrix = t.getMatrix();
        matrix.preTranslate(-pivotX / 2, -pivotY / 2);

        // Until 0.8, x widens from 1 to 1.5 while y falls from 1.01 to 0.01.
        if (interpolatedTime < 0.8) {
            matrix.postScale((1 + 0.625f * interpolatedTime), 1 - interpolatedTime / 0.8f + 0.01f);
        } else {
            // After 0.8, x goes from 1.5 down to 0.5 and y from 0.002 to 0 at the end.
            matrix.postScale(5 * (1.1f - interpolatedTime), 0.01f * (1 - interpolatedTime));
        }

        matrix.postTranslate(pivotX / 2, pivotY / 2);
    }


    //缩放渐变效果
    private void shrinkIn(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        // The view grows from 0.8 to full size while alpha rises from 0 to 1.
        float sx = (float) (0.8 + interpolatedTime * 0.2);

        matrix.preTranslate(-pivotX / 2, -pivotY / 2);
        matrix.postScale(sx, sx);
        matrix.postTranslate(pivotX / 2, pivotY / 2);

        t.setAlpha(1 * interpolatedTime);
    }

    private void shrinkOut(float interpolatedTime, Transformation t) {

        Matrix matrix = t.getMatrix();
        // Reverse of shrinkIn: the scale goes from 1 to 0.8 and alpha from 1 to 0.
        float sx = (float) (1 - 0.2 * interpolatedTime);

        matrix.preTranslate(-pivotX / 2, -pivotY / 2);
        matrix.postScale(sx, sx);
        matrix.postTranslate(pivotX / 2, pivotY / 2);

        t.setAlpha(1 - 1 * interpolatedTime);
    }

    private void fadeIn(float interpolatedTime, Transformation t) {
        t.setAlpha(interpolatedTime);
    }

    private void fadeOut(float interpolatedTime, Transformation t) {
        t.setAlpha(1 - interpolatedTime);
    }
}
