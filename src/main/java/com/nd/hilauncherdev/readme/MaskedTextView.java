/*
 * TextView whose paint uses a mirrored horizontal gradient that slides over time, so a highlight
 * sweeps across the text color. The gradient is built once in the constructor from the default
 * text color and two styled attributes. Each onDraw then shifts it by the elapsed time and
 * requests another frame. setRunning switches the shader on or off and restarts the offset and
 * clock.
 */
package com.nd.hilauncherdev.readme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.daldato.dxhome.R;

public class MaskedTextView extends TextView {

    private Shader shader;
    /**
     * 0.25 pixels per millisecond moves the highlight 250 pixels per second.
     */
    private float speed = 0.25f; // pixel per millisecond
    private long lastTime = System.currentTimeMillis();
    private boolean running = true;
    private Matrix matrix = new Matrix();
    private float offset = 0;
    /**
     * 0 loops forever. A positive value stops once offset passes width*(repeatCount+1)+10, for
     * example 810 for width 400 and repeatCount 1.
     */
    private int repeatCount = 0;
    private boolean reverse = false;
    /**
     * -1 keeps the text color's own alpha.
     */
    private int alpha = -1;

    public MaskedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.maskedtextview);
        // Index 0 is read as the reverse flag and index 1 as the alpha override.
        reverse = a.getBoolean(0, false);
        alpha = a.getInt(1, -1);
        a.recycle();
        applyGradient();
    }

    private void applyGradient() {
        int orgColor = getTextColors().getDefaultColor();
        int a = alpha == -1 ? Color.alpha(orgColor) : alpha;
        orgColor = Color.argb(a, Color.red(orgColor), Color.green(orgColor), Color.blue(orgColor));
        // The gradient spans 300 pixels: solid color up to 70%, then fading to opaque white.
        // MIRROR makes the pattern repeat every 600 pixels.
        shader = new LinearGradient(0, 0, 300, 0, new int[] {orgColor, orgColor, Color.argb(0xff, 0xff, 0xff, 0xff)}, new float[] {
                0, 0.7f, 1.0f }, Shader.TileMode.MIRROR);

        getPaint().setShader(shader);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (running) {
            long now = System.currentTimeMillis();
            // Elapsed time times speed; a 16 ms frame adds 4 pixels.
            offset += (now - lastTime) * speed;

            if (repeatCount > 0 && offset > getWidth() * (repeatCount + 1) + 10) {
                setRunning(false);
            } else {
                // In reverse mode the gradient starts from the right edge and moves left.
                matrix.setTranslate(reverse ? getWidth() - offset : offset, 0);
                shader.setLocalMatrix(matrix);

                invalidate();
                // lastTime advances only while running, and setRunning resets it, so a pause adds
                // no jump.
                lastTime = now;
            }
        }

        super.onDraw(canvas);
    }

    public void setRunning(boolean running) {
        this.running = running;
        if (running) {
            getPaint().setShader(shader);
        } else {
            getPaint().setShader(null);
        }
        // Restarting from 0 lets a finished run play again once re-enabled.
        offset = 0;
        lastTime = System.currentTimeMillis();
        invalidate();
    }
}
