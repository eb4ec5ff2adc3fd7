/*
 * Activity that hosts an OtherRingView below a header bar. onCreate removes the title, sets the
 * layout and then builds the views, and onDestroy calls the view's onReset to stop playback.
 */
package com.baidu.dx.personalize.ring.online;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;

/**
 * 其它视图
 */
public class OtherRingActivity extends Activity {

	/** 标题栏 */
	private HeaderView header;

	/** 主内容区域 */
	private LinearLayout ringContainer;

	/** 主内容区域, 内容自定义 */
	private OtherRingView ringView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Has to run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.ring_myring_other_ring_view);

		initViews();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {

		// 标题栏
		header = (HeaderView) findViewById(R.id.headerView);
		header.setTitle(getString(R.string.myphone_ring_local_other_rings));
		header.setBackClickListener(new FinishActivityClickListener(this));
		// The header's sort control is hidden but still takes up its space.
		header.setSortVisibility(View.INVISIBLE);

		ringContainer = (LinearLayout) findViewById(R.id.otherRingLayout);
		ringView = new OtherRingView(this);
		ringContainer.addView(ringView);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the view's player if one was bound.
		ringView.onReset();
	}
	
}
