/*
 * Draws an image clipped to a pie sector whose size follows a 0–100 progress value. The sector
 * starts at twelve o'clock. The owner calls setProgress and then invalidates, and the next onDraw
 * clips the canvas before the image is drawn.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CleanerSectorView extends ImageView {
    private final String tag = CleanerSectorView.class.toString();

    private int progress;

    public CleanerSectorView(Context context) {
        super(context);
    }

    public CleanerSectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onDraw(Canvas canvas) {
        // Clips before super.onDraw so only the sector of the image is painted. The radius is a
        // fixed 100 px around the view centre. The end angle runs from -90 toward more negative
        // angles, so the sector grows counterclockwise from the top.
        clipSector(canvas, this.getWidth() / 2, this.getHeight() / 2, 100,
                -90, -90 - this.getSweepAngle());

        super.onDraw(canvas);
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Maps progress to degrees. For example, 25 gives 90 and 100 gives a full 360. The result is
     * truncated to an int.
     */
    private int getSweepAngle() {
        return (int) ((360.0f * progress) / 100.0f);
    }

    private void clipSector(Canvas canvas, float cx, float cy, float r, float angle0,
                            float angle) {
        Path path = new Path();
        // Builds a closed triangle from the centre to the two arc endpoints and adds the arc
        // between them, so the clip covers the whole wedge. Angles are in degrees and are
        // converted to radians for cos and sin.
        path.moveTo(cx, cy);
        path.lineTo((float) (cx + r * Math.cos(angle0 * Math.PI / 180)), (float) (cy + r
                * Math.sin(angle0 * Math.PI / 180)));
        path.lineTo((float) (cx + r * Math.cos(angle * Math.PI / 180)), (float) (cy + r
                * Math.sin(angle * Math.PI / 180)));
        path.close();

        RectF rectF = new RectF(cx - r, cy - r, cx + r, cy + r);
        path.addArc(rectF, angle0, angle - angle0);
        try {
            canvas.clipPath(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
