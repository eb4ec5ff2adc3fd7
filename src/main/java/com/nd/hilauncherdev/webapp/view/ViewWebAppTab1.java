/*
 * First web-app tab, a paged list that loads in the background. init inflates the layout, builds
 * the loading, empty and error views, adds a show-more footer and starts the first LoadThread.
 * TabHandler then switches the visible state and appends each page to items, which the adapter
 * displays. While the view is attached to a window it registers an AddWebAppReceiver for one
 * broadcast action, and it unregisters that receiver on detach.
 */
package com.nd.hilauncherdev.webapp.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideStartListener;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.webapp.data.WebAppAdapter;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;

public class ViewWebAppTab1 extends CommonAppView {
	
	private View loadingView;
	private RelativeLayout dataLayout;
	View emptyView;
	View errorView;
	Context context;
	ListView listView;
	WebAppAdapter adapter;

	/**
	 * Backing list handed to the adapter; TabHandler appends each successful page to it and then
	 * notifies the adapter.
	 */
	ArrayList items = new ArrayList();
						
	int tabId = 81001;
	/**
	 * One-based page number sent with each request; page 1 is the only one where an empty result
	 * shows emptyView.
	 */
	int pageIndex=1;
	int pageSize=15;
						
	/**
	 * Written by LoadThread off the UI thread and read by TabHandler once the result message
	 * arrives.
	 */
	ArrayList fetchedItems = new ArrayList();
	OnSlideStartListener selectListener = new ItemSelectListener(this);
	OnSlideStartListener clickListener=new ItemOpenListener(this);
	Handler handler = new TabHandler(this);
	boolean loading = false;
	private BroadcastReceiver receiver;

	public ViewWebAppTab1(Context context) {
		super(context);
		init(context);
	}

	public ViewWebAppTab1(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	@Override
	public boolean isBackHandled() {
		return false;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		registerAddReceiver();
	}
	

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The null check and reset keep a second detach from unregistering again, which would
		// throw IllegalArgumentException.
		if(receiver!=null){
			mContext.unregisterReceiver(receiver);
			receiver=null;
		}
	}
	
	private void registerAddReceiver() {
		// A fresh receiver is made on each attach, paired with the unregister in
		// onDetachedFromWindow.
		receiver=new AddWebAppReceiver(this);
		IntentFilter filter = new IntentFilter("com.daldato.dxhome_ADD_WEBAPP");
		mContext.registerReceiver(receiver, filter);
	}
	private void init(Context context) {
		this.context = context;
		this.inflateLayout(R.layout.layout_webapp_tab1);
		this.dataLayout=(RelativeLayout)this.findViewById(R.id.rl_data_main);
		this.listView=(ListView)this.findViewById(R.id.lv_main_list);
		// All three state views are created inside dataLayout by the same factory call, each with
		// a different type argument.
		loadingView=DialogViewFactory.createErrorInfoView(this.mContext, this.dataLayout, 1);
		emptyView=DialogViewFactory.createErrorInfoView(this.mContext, this.dataLayout, 2);
		errorView=DialogViewFactory.createErrorInfoView(this.mContext, this.dataLayout, 4);
		
		// The footer is added before setAdapter, which older ListView versions require for footer
		// views.
		addMoreFooter();
		adapter = new WebAppAdapter(this.context, items);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new Tab1ScrollListener(this));
		
		// The loading view stays up until TabHandler replaces it with the list, the empty view or
		// the error view.
		showOnly(loadingView);
		loadData();
	}
	
	/**
	 * Hides all four state views, then shows the one matching v by identity; null or any other
	 * view leaves all four hidden.
	 */
	void showOnly(View v) {
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		if (v != null) {
			if (loadingView == v)
				loadingView.setVisibility(View.VISIBLE);
			if (emptyView == v)
				emptyView.setVisibility(View.VISIBLE);
			if (errorView == v)
				errorView.setVisibility(View.VISIBLE);
			if (listView == v)
				listView.setVisibility(View.VISIBLE);
		}
	}
	
	 final void loadData() {
		// Each call starts a new LoadThread, and its result reaches this view only through
		// TabHandler.
		new LoadThread(this).start();
	}
	 
	 private void addMoreFooter() {
		 	LinearLayout footer = new LinearLayout(mContext);
			footer.setLayoutParams(new AbsListView.LayoutParams( AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			// setPadding takes raw pixels, so this spacing does not scale with screen density.
			footer.setPadding(0, 20, 0, 20);
			footer.setGravity(Gravity.CENTER);
			footer.setClickable(true);
			footer.setBackgroundResource(R.drawable.myphone_click_item_blue);
			
			LinearLayout.LayoutParams lPms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			
			TextView showMoreView=new TextView(mContext);
			showMoreView.setText(R.string.launcher_edit_show_more);
			showMoreView.setGravity(Gravity.CENTER);
			showMoreView.setTextColor(mContext.getResources().getColor(R.color.webapp_show_more_text));
			// setTextSize with a bare number uses scaled pixels, so this size follows the user's
			// font scale.
			showMoreView.setTextSize(16);
			showMoreView.setLayoutParams(lPms);

			footer.addView(showMoreView);
			// Tapping the footer requests the page at the current pageIndex, which is the next
			// page after a successful load.
			footer.setOnClickListener(new RetryClickListener(this));
			listView.addFooterView(footer);
	}

}
