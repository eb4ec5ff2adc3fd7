/*
 * Linear layout that draws a badge beside its title view while its controller reports the prompt
 * as visible. bindPrompt creates the controller, and onPromptState forwards acknowledgements to
 * it.
 */
package com.nd.hilauncherdev.framework.view.prompt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.BadgeProvider;

public class PromptLinearLayout extends LinearLayout implements PromptView {

    private PromptController controller;
    /**
     * Reused on each draw so that drawing does not allocate a new array.
     */
    private int[] location = new int[2];

    public PromptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PromptLinearLayout(Context context) {
        super(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The badge is drawn after the children so that it sits on top of them.
        super.dispatchDraw(canvas);
        if (controller != null) {
            controller.drawPrompt(canvas);
        }
    }

    @Override
    public void drawPromptIcon(Canvas canvas) {
        // A missing title view or badge throws an exception here, which is caught and printed, so
        // the rest of the layout still draws.
        try {
            Bitmap bitmap = BadgeProvider.getInstance().getBadgeBitmap(getResources());
            TextView title = (TextView) findViewById(android.R.id.title);
            title.getLocationOnScreen(location);
            canvas.drawBitmap(bitmap, location[0] + title.getWidth(), title.getTop(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPromptState(int state) {
        if (controller != null) {
            controller.acknowledge(state);
        }
    }

    @Override
    public void bindPrompt(String id) {
        // Each call makes a new controller, which reads the record from the database again.
        controller = new PromptController(id, this, mContext);
    }
}
