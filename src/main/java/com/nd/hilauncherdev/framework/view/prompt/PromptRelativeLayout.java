/*
 * Relative layout that draws a badge at its top-right corner while its prompt is visible. It binds
 * a controller through bindPrompt or by having its tag set.
 */
package com.nd.hilauncherdev.framework.view.prompt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.datamodel.BadgeProvider;
import com.nd.hilauncherdev.kitset.util.StringUtils;

public class PromptRelativeLayout extends RelativeLayout implements PromptView {

    private PromptController controller;

    public PromptRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PromptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PromptRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (controller != null) {
            controller.drawPrompt(canvas);
        }
    }

    @Override
    public void drawPromptIcon(Canvas canvas) {
        Bitmap bitmap = BadgeProvider.getInstance().getBadgeBitmap(getResources());
        // The x position is the layout width minus the bitmap width. For example, a width of 200
        // and a bitmap of 30 draws at x 170, y 0.
        canvas.drawBitmap(bitmap, getWidth() - bitmap.getWidth(), 0, null);
    }

    @Override
    public void onPromptState(int state) {
        if (controller != null) {
            controller.acknowledge(state);
        }
    }

    @Override
    public void bindPrompt(String id) {
        controller = new PromptController(id, this, mContext);
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Any non-null tag whose text is not empty becomes the prompt key, and each such call
        // reads the record again.
        if (tag != null && !StringUtils.isEmpty((CharSequence) tag.toString())) {
            bindPrompt(tag.toString());
        }
    }

}
