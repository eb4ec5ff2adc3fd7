/*
 * Captures MySlideView2's geometry at construction time. It records the scroll position, the
 * screen center, the current page index, the widths of the current and neighbouring children, and
 * the midpoint bounds toward those neighbours. A missing neighbour gets width -1 and a bound of
 * Integer.MIN_VALUE or Integer.MAX_VALUE. The values do not track later scrolling.
 */
package com.baidu.dx.personalize.theme.localmanage;

public class SlideState {


    public SlideState(MySlideView2 mobileview) {
        view = mobileview;
        scrollX = mobileview.getScrollX();
        // center uses half of minScreenSize. For scrollX 960 and minScreenSize 480, center is
        // 1200.
        center = scrollX + mobileview.minScreenSize / 2;
        currentIndex = view.getCurrentPage();
        if (view.getChildAt(currentIndex) == null)
            currentWidth = 0;
        else
            currentWidth = view.getChildAt(currentIndex).getWidth();
        if (currentIndex > 0)
            prevWidth = view.getChildAt(currentIndex - 1).getWidth();
        else
            prevWidth = -1;
        if (currentIndex < view.getChildCount() - 1)
            nextWidth = view.getChildAt(currentIndex + 1).getWidth();
        else
            nextWidth = -1;
        leftEdge = view.currentChildX;
        rightEdge = view.currentChildX + currentWidth;
        currentCenter = view.currentChildX + currentWidth / 2;
        if (prevWidth < 0)
            prevBound = Integer.MIN_VALUE;
        else
            prevBound = (view.currentChildX - prevWidth + prevWidth / 2) - view.getGap();
        if (nextWidth < 0)
            nextBound = Integer.MAX_VALUE;
        else
            nextBound = view.currentChildX + currentWidth + nextWidth / 2 + view.getGap();

    }

    final MySlideView2 view;
    final int scrollX;
    final int center;
    final int currentIndex;
    final int currentWidth;
    final int prevWidth;
    final int rightEdge;
    final int currentCenter;
    final int prevBound;
    final int nextBound;
    final int nextWidth;
    final int leftEdge;
}
