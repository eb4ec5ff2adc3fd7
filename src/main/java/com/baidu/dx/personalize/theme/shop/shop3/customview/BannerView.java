/*
 * Shows a rotating banner carousel. The constructor inflates the layout, sizes the header from
 * 115dp and the screen width, and wires a CompaignSlidingView with one initially empty
 * SlidingPageModel, a light-bar indicator, and this view as the scroll listener. setData swaps the
 * items into that model and refreshes the pages. Touch interception watches drags: a mostly
 * horizontal move locks BannerListView touch and pauses auto-scrolling, and up or cancel unlocks
 * it and restarts the 2000ms timer. onListUpdated records the direction of the last user swipe, so
 * autoScroll, run through BannerAutoScroll on the handler, keeps moving that way.
 */
package com.baidu.dx.personalize.theme.shop.shop3.customview;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.ShopViewHelper;
import com.nd.hilauncherdev.framework.view.MyPhoneLazyViewPager;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPageModel;
import com.nd.hilauncherdev.framework.view.commonview.BannerListView;
import com.nd.hilauncherdev.framework.view.commonview.PageDataListener;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题banner
 */
public class BannerView extends LinearLayout implements PageDataListener {

	/**
	 * 每次页面切换的间隔
	 */
	private final int autoScrollDelay = 2000;

	private RelativeLayout headerView;

	private CompaignSlidingView slidingView;

	private CommonLightbar pageIndicator;

	private Context context;

	private SlidingPageModel adapter;

	/**
	 * The same list instance is cleared, refilled and handed to the adapter on every setData call.
	 */
	private ArrayList items = new ArrayList();

	/**
	 * Set by a horizontal drag and cleared by the next onListUpdated, so only user swipes change
	 * the direction.
	 */
	private boolean intercepting = false;

	private boolean autoPlay = true;

	/**
	 * Chooses between scrollToNext and scrollToPrevious in autoScroll; starts as forward.
	 */
	private boolean slideForward = true;

	/**
	 * The down position is recorded on ACTION_DOWN and compared against each later move event.
	 */
	private float downX;

	private float downY;

	public BannerView(Context context) {
		super(context);
		this.context = context;
		inflateLayout(R.layout.theme_shop_v6_theme_banner_view);
		initViews();
	}

	/**
	 * The layout is inflated into this view as its parent.
	 */
	public void inflateLayout(int layoutId) {
		LayoutInflater.from(context).inflate(layoutId, this);
	}

	/**
	 * The outer pager becomes the sliding view's touch-lock listener, so the two can coordinate
	 * horizontal drags.
	 */
	public void bindViewPager(MyPhoneLazyViewPager pager) {
		slidingView.setTouchLockListener(pager);
	}

	private void initViews() {
		headerView = (RelativeLayout) this
				.findViewById(R.id.presonal_compaign_mainview_header);
		// Uses the same 115dp and screen width as the page model built in initSlidingView.
		ShopViewHelper.resizeView(headerView, ScreenUtil.dipToPx(context, 115),
				ScreenUtil.getScreenWidth(context));
		slidingView = (CompaignSlidingView) this
				.findViewById(R.id.presonal_compaign_mainview_header_slidingview);
		pageIndicator = (CommonLightbar) this.findViewById(R.id.lightbar);
		pageIndicator.setNormalDrawable(getResources().getDrawable(
				R.drawable.launcher_menu_presonal_compaign_rightbar_defualt));
		pageIndicator.setSelectedDrawable(getResources().getDrawable(
				R.drawable.launcher_menu_presonal_compaign_rightbar_check));
		initSlidingView();
	}

	private void initSlidingView() {
		List list = new ArrayList();
		// One page model, sized to the screen width by 115dp, starts with an empty item list that
		// setData fills later.
		adapter = new SlidingPageModel(ScreenUtil.getScreenWidth(context),
				ScreenUtil.dipToPx(context, 115), 1, 1,
				new ArrayList());
		list.add(adapter);
		slidingView.setPages(list);
		// The sliding view handles its own item taps through its ItemTouchCallback implementation.
		slidingView.setItemClickListener(slidingView);
		slidingView.setLightbar(pageIndicator);
		slidingView.setScrollListener(this);
	}

	public void setData(ArrayList array) {
		// Null or empty input returns early and leaves the current items, header and indicator as
		// they were.
		if (array == null || array.size() == 0) {
			return;
		}
		headerView.setVisibility(View.VISIBLE);
		items.clear();
		items.addAll(array);
		adapter.setItems(items);
		// The sliding view is given its own pages again and then rebuilt, so it picks up the new
		// items.
		slidingView.setPages(slidingView.getPages());
		slidingView.refreshPages();
		// With a single item the indicator is INVISIBLE, so it keeps its layout space but is not
		// drawn.
		pageIndicator.setVisibility(array.size() == 1 ? View.INVISIBLE
				: View.VISIBLE);
	}

	/**
	 * Only observes the gesture; the result always comes from the superclass.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			downX = x;
			downY = y;
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Resuming restarts the timer only when autoPlay is on.
			BannerListView.setTouchLocked(this, false);
			resumeAutoScroll();
			break;
		case MotionEvent.ACTION_MOVE:
			// For example, a down at (100,50) and a move to (140,60) give dx 40 and dy 10, which
			// counts as horizontal. Equal distances count as vertical and unlock the touch.
			int dx = (int) Math.abs(downX - x);
			int dy = (int) Math.abs(downY - y);
			if (dx > dy) {
				BannerListView.setTouchLocked(this, true);
				intercepting = true;
				pauseAutoScroll();
			} else {
				BannerListView.setTouchLocked(this, false);
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(event);
	}

	/**
	 * Skipped while autoPlay is off or the touch is locked. Rescheduling happens elsewhere, not in
	 * this method.
	 */
	final void autoScroll() {
		if (autoPlay && !BannerListView.isTouchLocked(this)) {
			if (slideForward) {
				slidingView.scrollToNext();
			} else {
				slidingView.scrollToPrevious();
			}
		}
	}

	/**
	 * Android's no-arg Handler binds to the looper of the thread that builds the view.
	 */
	Handler handler = new Handler();

	Runnable autoScrollTask = new BannerAutoScroll(this);

	/**
	 * 开启或关闭轮播
	 * 
	 * @param enable
	 */
	public void setAutoPlay(boolean enable) {
		// Only sets the flag; pending or new scrolls still need pauseAutoScroll or
		// resumeAutoScroll.
		autoPlay = enable;
	}

	/**
	 * 暂停自动滚页
	 */
	public void pauseAutoScroll() {
		// Removed even when autoPlay was turned off after a resume, since the task reposts itself.
		handler.removeCallbacks(autoScrollTask);
	}

	/**
	 * 开启或重启自动滚页
	 */
	public void resumeAutoScroll() {
		// removeCallbacks drops every queued copy before posting, so at most one scroll is
		// pending.
		if (autoPlay) {
			handler.removeCallbacks(autoScrollTask);
			handler.postDelayed(autoScrollTask, autoScrollDelay);
		}
	}

	@Override
	public void onListUpdated(List items, int currentPosition, int firstVisible) {
		if (intercepting) {
			int delta = firstVisible - currentPosition;
			// firstVisible 3 with currentPosition 2 gives a delta of 1, so the carousel moves
			// forward. A value of 1 against 2 gives -1, so it moves backward. A delta of 0 counts
			// as forward.
			slideForward = delta >= 0;
			intercepting = false;
		}
	}
}
