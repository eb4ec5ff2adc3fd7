/*
 * Hosts the auto-scrolling banner: a header holding a CompaignSlidingView and a CommonLightbar,
 * fed through one SlidingPageModel group. A 2000 ms loop on handler moves the slider. A horizontal
 * drag cancels the pending step and arms direction capture, onSwipeDirection records which way the
 * user went, and lifting the finger reschedules the loop so later steps follow that direction.
 */
package com.nd.weather.widget.UI.banner;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPageModel;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.weather.widget.R;

import java.util.ArrayList;
import java.util.List;

public final class RecommendBannerView extends LinearLayout implements OnSwipeListener {

    private Context context;
    private RelativeLayout headerView;
    CompaignSlidingView slidingView;
    private CommonLightbar lightbar;
    private ArrayList items = new ArrayList();
    private SlidingPageModel adapter;

    public RecommendBannerView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.recommend_banner_view,
            this);
        headerView = (RelativeLayout) findViewById(R.id.presonal_compaign_mainview_header);
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        // The header is forced to 115 dp high and the full screen width, overriding the inflated
        // layout.
        params.height = ScreenUtil.dipToPx(this.context, 115F);
        params.width = ScreenUtil.getScreenWidth(this.context);
        headerView.setLayoutParams(params);
        slidingView = (CompaignSlidingView) findViewById(R.id.presonal_compaign_mainview_header_slidingview);
        lightbar = (CommonLightbar) findViewById(R.id.lightbar);
        lightbar.setNormalDrawable(getResources().getDrawable(R.drawable.launcher_menu_presonal_compaign_rightbar_default));
        lightbar.setSelectedDrawable(getResources().getDrawable(R.drawable.launcher_menu_presonal_compaign_rightbar_check));
        List models = new ArrayList();
        int width = ScreenUtil.getScreenWidth(this.context);
        int height = ScreenUtil.getScreenHeight(this.context);
        adapter = new SlidingPageModel(width, height, 1, 1, new ArrayList());
        models.add(adapter);
        slidingView.setGroups(models);
        // The sliding view handles its own taps, while this view listens for page changes to learn
        // the swipe direction.
        slidingView.setItemClickListener(slidingView);
        slidingView.setLightbar(lightbar);
        slidingView.setPageChangeListener(this);
    }

    public void setItems(ArrayList items) {
        // Null or empty input hides the header and leaves the previous items and pages in place.
        if (items == null || items.size() == 0) {
            headerView.setVisibility(GONE);
            return;
        }

        if (items != null && items.size() > 0) {
            headerView.setVisibility(VISIBLE);
            // The adapter is given this view's own list rather than the caller's, so it is cleared
            // and refilled on each non-empty call.
            this.items.clear();
            this.items.addAll(items);
            adapter.setItems(this.items);
            // 清空动态加载的页面
            slidingView.clearPages();
            slidingView.resetAndLayout();
        }
    }
    
    final Runnable autoScrollTask = new AutoScrollTask(this);
    final Handler handler = new Handler();
    private final int autoScrollDelay = 2000;
    boolean autoScrollEnabled = true;
    private boolean awaitingDirection = false;
    boolean swipeRight = true;

    public void resumeAutoScroll() {
        // Only re-enables the flag; nothing is posted until scheduleAutoScroll runs.
        autoScrollEnabled = true;
    }

    public void scheduleAutoScroll() {
        if (autoScrollEnabled) {
            // Removing first keeps at most one pending autoScrollTask, so repeated calls restart
            // the 2000 ms wait instead of stacking loops.
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, autoScrollDelay);
        }
    }

    @Override
    public void onSwipeDirection(int last, int current) {
        if (awaitingDirection) {
            // Only the first page change after a horizontal drag is recorded: last 2, current 3
            // sets swipeRight true; last 3, current 2 sets it false.
            swipeRight = (current - last) >= 0;
            awaitingDirection = false;
        }
    }

    private float downX, downY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scheduleAutoScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) Math.abs(downX - x);
                int moveY = (int) Math.abs(downY - y);
                // Only a mostly horizontal move, e.g. 30 px across and 10 px down, pauses
                // auto-scroll and waits for a direction; vertical moves leave it running.
                if (moveX > moveY) {
                    awaitingDirection = true;
                    if (autoScrollEnabled) {
                        handler.removeCallbacks(autoScrollTask);
                    }
                }
                break;
        }
        // Defers to the parent, so the gesture is watched without being taken from the sliding
        // view.
        return super.onInterceptTouchEvent(ev);
    }
}
