package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class MoveDeskItemPreCellLayout$LayoutParams extends ViewGroup.MarginLayoutParams {
    public int cellX;
    public int cellY;
    public int spanX;
    public int spanY;
    public int posX;
    public int posY;

    public MoveDeskItemPreCellLayout$LayoutParams(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MoveDeskItemPreCellLayout$LayoutParams(int width, int height)
    {
        super(width, height);
    }
    
    /**
     * Turns cell coordinates into pixels with margins removed. For example, cellWidth 180, spanX 2
     * and margins 5+5 give width 350. With cellX 1 and paddingLeft 10, posX = 10 + 180 + 5 = 195.
     */
    public void computePosition(int cellWidth, int cellHeight, int paddingLeft, int paddingTop)
    {
        this.width = (cellWidth * this.spanX - (this.leftMargin + this.rightMargin));
        this.height = (cellHeight * this.spanY - (this.topMargin + this.bottomMargin));
        this.posX = (paddingLeft + cellWidth * this.cellX + this.leftMargin);
        this.posY = (paddingTop + cellHeight * this.cellY + this.topMargin);
    }

}
