/*
 * Screen that recommends three third-party tools, each shown as a clickable plan area. onCreate
 * builds the header and wires Plan1ClickListener to Plan3ClickListener to the plan areas; each
 * listener either launches its tool or calls startDownload, which queues an InstallTask on a
 * cached executor so the download setup stays off the UI thread. onResume relabels a plan as
 * startable whenever its package is installed, so coming back after an install updates the screen.
 */
package com.sec.android.app.screencapture;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.wallpaper.locker.app.R;

public class NoRootRecommendSoftwareActivity extends Activity {

	/**
	 * The Plan listeners repeat these package names as literals, so a rename has to be made in
	 * both places.
	 */
	private final String shuamePackage = "com.shuame.mobile";
	private final String easyRootPackage = "com.baidu.easyroot";
	private final String zhiquPackage = "com.zhiqupk.root";

	private HeaderView headerView;
	private LinearLayout plan1Layout;
	private LinearLayout plan2Layout;
	private LinearLayout plan3Layout;
	private TextView plan1Text;
	private TextView plan2Text;
	private TextView plan3Text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.no_root_recommend_software_activity);
		initHeader();
		initPlans();
	}

	private void initHeader() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setTitle(getString(R.string.no_root_recommend_software_activity_title));
		headerView.setBackClickListener(new CloseClickListener(this));
		headerView.setSortVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A label is only ever switched to the start text here, never back, so an uninstall while
		// this screen lives keeps the start text.
		if(PackageUtil.isPackageInstalled(this, shuamePackage)){
			plan1Text.setText(R.string.no_root_recommend_software_activity_start);
		}
		if(PackageUtil.isPackageInstalled(this, easyRootPackage)){
			plan2Text.setText(R.string.no_root_recommend_software_activity_start);
		}
		if(PackageUtil.isPackageInstalled(this, zhiquPackage)){
			plan3Text.setText(R.string.no_root_recommend_software_activity_start);
		}
	}

	final void startDownload(Context context, String pkgName, String appName,
			String iconPath) {
		ExecutorUtils.executeCached(new InstallTask(this, context,pkgName,appName,iconPath));
	}

	private void initPlans() {
		plan1Layout = (LinearLayout) findViewById(R.id.plan1_start);
		plan2Layout = (LinearLayout) findViewById(R.id.plan2_start);
		plan3Layout = (LinearLayout) findViewById(R.id.plan3_start);
		plan1Text = (TextView) findViewById(R.id.plan1_start_text);
		plan2Text = (TextView) findViewById(R.id.plan2_start_text);
		plan3Text = (TextView) findViewById(R.id.plan3_start_text);
		plan1Layout.setOnClickListener(new Plan1ClickListener(this));
		plan2Layout.setOnClickListener(new Plan2ClickListener(this));
		plan3Layout.setOnClickListener(new Plan3ClickListener(this));
	}

}
