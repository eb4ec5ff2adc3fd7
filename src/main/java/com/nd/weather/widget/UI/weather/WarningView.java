/*
 * A View that draws its ForecastInfo through a TempCurveRenderer. setWarning ignores null, so the
 * previous data stays. refresh only invalidates once onSizeChanged has recorded a non-zero size.
 * onDraw skips zero-size canvases.
 */
package com.nd.weather.widget.UI.weather;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.view.View;

import com.weather.model.ForecastInfo;

public final class WarningView extends View {
    
    ForecastInfo warning = null;
    StringBuilder textBuilder = new StringBuilder();
    
    Resources resources;
    int futureColor;
    int textColor;
    Context mContext;
    
    int lineHeight;
    
    int viewHeight = 0;
    int viewWidth = 0;
    
    int lineCount;
    
    private int alpha = 0;
    
    TempCurveRenderer renderer;
    
    public WarningView(Context ctx) {
        super(ctx);
        mContext = ctx;
        resources = getResources();
        
        renderer = new TempCurveRenderer(this, mContext);
        // Without this, a plain View may skip onDraw and the renderer would never paint.
        setWillNotDraw(false);
    }

    public final void setWarning(ForecastInfo warning) {
        if (warning != null) {
            this.warning = warning;
            renderer.setData(warning);
        }
    }
    
    public final void refresh() {
        // Calls made before the first layout do nothing; onSizeChanged calls this again once the
        // size is known.
        if (viewWidth > 0 && viewHeight > 0) {
            invalidate();
        }
    }
    
    @Override protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas.getHeight() == 0 || canvas.getWidth() == 0 || renderer == null) {
            return;
        }

        renderer.draw(canvas);
    }
    
    @Override protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
        refresh();
    }
}
