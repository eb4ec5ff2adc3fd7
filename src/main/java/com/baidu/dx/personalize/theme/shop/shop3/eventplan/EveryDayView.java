/*
 * Theme grid that loads pages on worker threads and applies them through a Handler. loadEventPlan
 * starts PageLoadTask, which calls loadPage. handleResult then sends the result either to
 * NetworkErrorTask or, as message 1, to PageResultHandler, which calls showPage to append items to
 * ThemeGridAdapter. GridScrollListener and NextPageTask load later pages, sharing pageIndex,
 * pageSize, recordCount and loadedIds with this view.
 */
package com.baidu.dx.personalize.theme.shop.shop3.eventplan;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeListResponse;
import com.nd.hilauncherdev.online.model.page.PageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EveryDayView extends LinearLayout {
	LinearLayout mainLayout;

	LinearLayout waitLayout;

	LinearLayout waitLayout2;

	LinearLayout netErrorLayout;

	private View refreshButton;

	GridView gridView;

	PageLoadListener listener = null;

	HashMap params = new HashMap();

	/**
	 * True until a load starts; NetworkErrorTask sets it back when the first page fails.
	 */
	boolean loadPending = true;

	/**
	 * Ids already added to the grid, used as a set so a theme repeated across pages is shown only
	 * once.
	 */
	HashMap loadedIds = new HashMap();

	boolean firstPage = true;

	/**
	 * Page to request; it starts at 1 and is overwritten by the server's page number after each
	 * page is shown.
	 */
	int pageIndex = 1;

	int pageSize;

	Context context;

	LayoutInflater inflater = null;

	private PageInfo pageInfo = null;

	int recordCount = 0;

	private int pageCount;

	private boolean stopped = false;

	private String postUrl = "";

	/**
	 * A Handler created without a Looper binds to the thread constructing this view; results
	 * posted to it run there.
	 */
	private Handler handler = new PageResultHandler(this);

	public EveryDayView(Context context) {
		super(context);
		this.context = context;

		inflateLayout(R.layout.theme_shop_v2_theme_list);

		inflater = LayoutInflater.from(context);

		initViews();

	}

	public void inflateLayout(int res) {
		LayoutInflater.from(context).inflate(res, this);
	}

	public void loadEventPlan(HashMap params) {

		loadPending = false;
		this.params = params;

		postUrl = (String) this.params.get("evenPlanPostUrl");
		stopped = false;
		waitLayout.setVisibility(View.VISIBLE);
		netErrorLayout.setVisibility(View.GONE);
		// The task runs off the calling thread and calls loadPage with the current pageIndex and
		// pageSize.
		new Thread(new PageLoadTask(this)).start();
	}

	public boolean needsLoad() {
		return loadPending;
	}

	void showPage(List themes, PageInfo pageInfo) {

		// Null inputs become empty defaults, so the page state and adapter update in every case.
		if (pageInfo == null) {
			pageInfo = new PageInfo();
		}
		if (themes == null) {
			themes = new ArrayList();
		}
		applyPageInfo(pageInfo);
		ThemeGridAdapter adapter = (ThemeGridAdapter) gridView.getAdapter();
		adapter.addThemes(themes);
	}

	private void applyPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
		this.pageCount = pageInfo.totalPages;
		this.pageIndex = pageInfo.currentPageNum;
		this.recordCount = pageInfo.totalRecordNums;
	}

	void loadPage(int index, int size) {
		ThemeListResponse response = EventPlanApi.fetchPage(postUrl+"&iv=4", index, size);
		handleResult(response);
	}

	private void initViews() {
		gridView = (GridView) findViewById(R.id.theme_shop_theme_list_grid);

		// Small screens get 2 columns and pages of 10, others 3 columns and 15, so each page fills
		// five rows.
		if (ThemeShopUtils.isSmallScreen()) {
			gridView.setNumColumns(2);
			pageSize = 10;
		} else {
			gridView.setNumColumns(3);
			pageSize = 15;
		}

		gridView.setOnItemClickListener(new ThemeItemClickListener(this));

		mainLayout = (LinearLayout) findViewById(R.id.main);
		waitLayout = (LinearLayout) findViewById(R.id.wait_layout);
		waitLayout2 = (LinearLayout) findViewById(R.id.wait_layout2);
		netErrorLayout = (LinearLayout) findViewById(R.id.neterror_layout);

		refreshButton = findViewById(R.id.framework_viewfactory_refresh_btn);
		refreshButton.setOnClickListener(new RetryClickListener(this));

		waitLayout.setVisibility(View.VISIBLE);

		ThemeGridAdapter adapter = new ThemeGridAdapter(this, gridView);
		gridView.setAdapter(adapter);

		setOnClickListener(new EmptyClickListener(this));
	}

	private void handleResult(ThemeListResponse response) {
		PageInfo pageInfo = null;

		List themes = null;

		if (response != null) {
			if(response.isError()){
				handler.post(new NetworkErrorTask(this));
				return;
			}else{
				// For example, after page 1 succeeds this makes pageIndex 2. applyPageInfo later
				// resets it to the server's currentPageNum (1), so NextPageTask asks for page 2.
				pageIndex += 1;
				pageInfo = response.getPageInfo();
				themes = response.getItems();
			}
			// Once stopped is set, successful results are dropped instead of reaching the grid.
			if (stopped) {
				return;
			}

		}

		// Message 1 carries {themes, pageInfo}; a null response sends both as null.
		handler.obtainMessage(1, new Object[] { themes, pageInfo }).sendToTarget();
	}

}
