package com.baidu.dx.personalize.theme.localmanage;

/**
 * Geometry of the current page and its neighbours, read from the view when constructed.
 */
public class SlideState {


    public SlideState(MySlideView2 mobileview) {
        view = mobileview;
        scrollX = mobileview.getScrollX();
        // center is the midpoint of the viewport, using minScreenSize as its width.
        center = scrollX + mobileview.minScreenSize / 2;
        currentIndex = view.getCurrentPage();
        int j;
        if (view.getChildAt(currentIndex) == null)
            j = 0;
        else
            j = view.getChildAt(currentIndex).getWidth();
        currentWidth = j;
        int k;
        // -1 marks a missing neighbour; the bounds below test for it.
        if (currentIndex > 0)
            k = view.getChildAt(currentIndex - 1).getWidth();
        else
            k = -1;
        prevWidth = k;
        int l;
        if (currentIndex < view.getChildCount() - 1)
            l = view.getChildAt(currentIndex + 1).getWidth();
        else
            l = -1;
        nextWidth = l;
        leftEdge = view.currentChildX;
        rightEdge = view.currentChildX + currentWidth;
        currentCenter = view.currentChildX + currentWidth / 2;
        int i1;
        // With no previous page the bound is Integer.MIN_VALUE, so no position can cross it.
        if (prevWidth < 0)
            i1 = Integer.MIN_VALUE;
        else
            i1 = (view.currentChildX - prevWidth + prevWidth / 2) - view.getGap();
        prevBound = i1;
        int j1;
        // With no next page the bound is Integer.MAX_VALUE.
        if (nextWidth < 0)
            j1 = Integer.MAX_VALUE;
        else
            j1 = view.currentChildX + currentWidth + nextWidth / 2 + view.getGap();
        nextBound = j1;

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
