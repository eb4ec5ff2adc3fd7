/*
 * Hosts the hotword cloud, a "more" link and three status views created on first show; each show
 * method makes one of them visible and hides the others. A tap on "more" goes to
 * CloudBoxClickListener, which shows the third state when offline. Otherwise, past a 1.1 s
 * throttle, it runs a WordsLoadTask that shows the first state while loading and then the cloud.
 */
package com.baidu.dx.personalize.theme.shop.shop3.customview;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.framework.DialogViewFactory;

public class ThemeShopHotwordCloudBox extends RelativeLayout {
	private View notificationContainer;
	private View firstStateView;
	private View secondStateView;
	private View thirdStateView;

	private TextView moreText;
	HotwordCloudView cloudView;

	/**
	 * WordsLoadTask reads this on a background thread without a null check, so set it before
	 * "more" can be tapped.
	 */
	WordProvider wordProvider;

	private long lastClickTime = 0;
	private View.OnClickListener moreClickListener = new CloudBoxClickListener(this);

	Context context;

	public ThemeShopHotwordCloudBox(Context viewContext, AttributeSet attrs) {
		super(viewContext, attrs);
		this.context = viewContext;
	}

	@Override
	protected void onFinishInflate() {
		notificationContainer = findViewById(R.id.notificationContainer);
		cloudView = (HotwordCloudView) findViewById(R.id.hotwordCloudView);
		moreText = (TextView) findViewById(R.id.textMore);
		// Listeners can be attached only here, once the inflated children exist; bringToFront
		// draws the text above its siblings.
		moreText.setOnClickListener(moreClickListener);
		moreText.bringToFront();
		super.onFinishInflate();
	}

	/**
	 * Visibility 0 is View.VISIBLE.
	 */
	public synchronized void showFirstState() {
		setStateVisibility(1, 0);
		cloudView.setVisibility(View.GONE);
		setStateVisibility(2, View.GONE);
		setStateVisibility(4, View.GONE);
	}

	public synchronized void showThirdState() {
		setStateVisibility(4, 0);
		cloudView.setVisibility(View.GONE);
		setStateVisibility(1, View.GONE);
		setStateVisibility(2, View.GONE);
	}

	public synchronized void showCloud() {
		setStateVisibility(4, View.GONE);
		setStateVisibility(1, View.GONE);
		setStateVisibility(2, View.GONE);
		cloudView.setVisibility(View.VISIBLE);
	}

	/**
	 * For taps 0, 500 and 1200 ms after an accepted tap, the 500 ms tap is throttled without
	 * resetting the window, and the 1200 ms tap passes and becomes the new reference.
	 */
	final boolean isClickThrottled() {
		final long currentTimeMillis = System.currentTimeMillis();
		boolean b;
		if (currentTimeMillis - lastClickTime >= 1100L) {
			b = false;
			lastClickTime = currentTimeMillis;
		} else {
			b = true;
		}
		return b;
	}

	/**
	 * A missing ConnectivityManager or active network counts as offline; the network must be both
	 * available and connected.
	 */
	final synchronized boolean isNetworkAvailable(Context context) {
		boolean isNetConnectivity;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isAvailable() && info.isConnected()) {
				isNetConnectivity = true;
			} else {
				isNetConnectivity = false;
			}
		} else {
			isNetConnectivity = false;
		}
		return isNetConnectivity;
	}

	// state views are created lazily, only when they are first shown
	private void setStateVisibility(int state, int visibility) {
		// Codes 1, 2 and 4 map to the three views and are passed on to createErrorInfoView, and
		// other codes do nothing. Hiding a view that was never created is skipped, so only showing
		// builds one.
		switch (state) {
			case 1:
				if (firstStateView == null) {
					if (visibility != 0) {
						break;
					}
					firstStateView = DialogViewFactory.createErrorInfoView(getContext(), notificationContainer, 1);
				}
				firstStateView.setVisibility(visibility);
				break;
			case 2:
				if (secondStateView == null) {
					if (visibility != 0) {
						break;
					}
					secondStateView = DialogViewFactory.createErrorInfoView(getContext(), notificationContainer, 2);
				}
				secondStateView.setVisibility(visibility);
				break;
			case 4:
				if (thirdStateView == null) {
					if (visibility != 0) {
						break;
					}
					thirdStateView = DialogViewFactory.createErrorInfoView(getContext(), notificationContainer, 4);
				}
				thirdStateView.setVisibility(visibility);
				break;
			default:
				break;
		}
	}
}
