/*
 * Pager for the ring tabs that fills a page only when loadPage is called for it. Pages 0 to 2
 * expect a RingListView and load while needsLoad is true; page 3 expects a LocalRingView.
 */
package com.baidu.dx.personalize.ring.online;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.framework.view.MyPhoneLazyViewPager;

public class RingLazyViewPaper extends MyPhoneLazyViewPager {

    public RingLazyViewPaper(Context context) {
        super(context);
    }

    public RingLazyViewPaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RingLazyViewPaper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected boolean loadPage(int index) {
        RingListView listView;
        View view = getChildAt(index);
        switch (index) {
            // Cases 0 to 2 are identical: a view of another type is skipped, and a list that
            // reports nothing more to load is left as is.
            case 0:
                if (view instanceof RingListView) {
                    listView = (RingListView) view;
                    if (listView.needsLoad()) {
                        listView.loadData();
                    }
                }
                break;
            case 1:
                if (view instanceof RingListView) {
                    listView = (RingListView) view;
                    if (listView.needsLoad()) {
                        listView.loadData();
                    }
                }
                break;
            case 2:
                if (view instanceof RingListView) {
                    listView = (RingListView) view;
                    if (listView.needsLoad()) {
                        listView.loadData();
                    }
                }
                break;
            case 3: // 本地
                if (view instanceof LocalRingView) {
                    LocalRingView localRingView = (LocalRingView) view;
                    // An active local view just shows its rings; otherwise it reloads them and
                    // resets its adapter.
                    if (localRingView.isActive()) {
                        localRingView.showLocalRings();
                    } else {
                        localRingView.loadRings();
                        localRingView.resetAdapter();
                    }
                }
                break;
            default:
                break;
        }
        // Reports true for every index, even when no matching view was found or loaded.
        return true;

    }

}
