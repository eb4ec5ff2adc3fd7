package com.nd.hilauncherdev.widget.taobao;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.wallpaper.locker.app.R;

import java.util.List;

/**
 * 馆铺与商品推荐: 列表头为馆铺, 列表为商品, 列表尾为加载中; 滚到底部时再取一页商品
 */
public class TaobaoMeetingplaceAndProductsView extends LinearLayout {

	final Context context;

	/**
	 * Bound to the main looper, so messages sent from the loading thread are handled on the UI
	 * thread.
	 */
	final Handler handler = new Handler(Looper.getMainLooper(), new MeetingplaceMessageHandler(this));

	/** 馆铺(MeetingplaceInfo) */
	List productItems;

	/** 商品(ProductInfo) */
	List meetingplaceItems;

	ProductListAdapter adapter;

	LinearLayout container;

	ListView gridView;

	View waitLayout;

	public TaobaoMeetingplaceAndProductsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		gridView = (ListView) findViewById(R.id.widget_taobao_gridview);
		waitLayout = new ProgressBar(context);
		// Not selectable, so the loading footer takes no item clicks.
		gridView.addFooterView(waitLayout, null, false);
		gridView.setOnItemClickListener(new ProductItemClickListener(this));
		gridView.setOnScrollListener(new ProductScrollListener(this));
		// The first page is fetched off the UI thread; scrolling to the bottom asks for more.
		ExecutorUtils.executeCached(new DataLoadTask(this));
	}
}
