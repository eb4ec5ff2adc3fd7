/*
 * Second web-app tab with the same loading, empty, error and list states as ViewWebAppTab1, but
 * with no footer and no broadcast receiver. init builds the state views, binds a WebAppTabAdapter
 * to items and starts a Tab2LoadThread, with Tab2Handler held as handler.
 */
package com.nd.hilauncherdev.webapp.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.webapp.data.WebAppTabAdapter;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;

public class ViewWebAppTab2 extends CommonAppView {
	
	private View loadingView;
	private RelativeLayout dataLayout;
	View emptyView;
	View errorView;
	ListView listView;
	private Context context;
	WebAppTabAdapter adapter;

	/**
	 * Backing list handed to the adapter when it is constructed.
	 */
	ArrayList items = new ArrayList();
						
	int tabId = 81001;
						
	ArrayList fetchedItems = new ArrayList();
	Handler handler = new Tab2Handler(this);
	boolean loading = false;

	@Override
	public boolean isBackHandled() {
		return false;
	}

	public ViewWebAppTab2(Context context) {
		super(context);
		init(context);
	}

	public ViewWebAppTab2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
		// Inflates its own layout but looks up the same view ids as ViewWebAppTab1.
		this.inflateLayout(R.layout.layout_webapp_tab2);
		this.dataLayout=(RelativeLayout)this.findViewById(R.id.rl_data_main);
		this.listView=(ListView)this.findViewById(R.id.lv_main_list);
		loadingView=DialogViewFactory.createErrorInfoView(this.mContext, this.dataLayout, 1);
		emptyView=DialogViewFactory.createErrorInfoView(this.mContext, this.dataLayout, 2);
		errorView=DialogViewFactory.createErrorInfoView(this.mContext, this.dataLayout, 4);
		
		adapter = new WebAppTabAdapter(this.context, items);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new Tab2ScrollListener(this));
		
		showOnly(loadingView);
		loadData();
	}
	
	/**
	 * Same rule as in ViewWebAppTab1: all four state views are hidden, then the one matching v is
	 * shown.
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

	private void loadData() {
		new Tab2LoadThread(this).start();
	}

	/**
	 * Empty override: super.onAttachedToWindow is not called, so no attach handling runs here.
	 */
	@Override
	protected void onAttachedToWindow() {
	}

}
