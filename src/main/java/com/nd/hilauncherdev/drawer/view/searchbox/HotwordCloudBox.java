/*
 * A layout that holds a HotwordCloudView and a "more" link. It switches between the cloud and
 * three status views with codes 1, 2 and 4. setStateViewVisibility creates each status view only
 * when it is first made visible, inside notificationContainer. The public show methods set all
 * four visibilities, so only one part is shown at a time. The box also limits requests to one per
 * 1100 ms and checks connectivity.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.ring.view.HotwordCloudView;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.wallpaper.locker.app.R;

public class HotwordCloudBox extends RelativeLayout {

    HotwordCloudView cloudView;
    private TextView moreText;
    Context context;
    private View loadingView;
    private View errorView;
    private View emptyView;
    private View notificationContainer;

    /**
     * Starting at 0 means the first throttle check always passes, because the current time is far
     * more than 1100 ms after 0.
     */
    private long lastRequestTime = 0;//记录填充时间

    HotwordCloudCallback stateHelper = new HotwordCloudCallback();

    /**
     * Field initializers run before the constructor body, so this listener receives the box before
     * its context field is set.
     */
    private OnClickListener moreClickListener = new HotwordCloudBoxClickListener(this);


    public HotwordCloudBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        notificationContainer = this.findViewById(R.id.notificationContainer);
        cloudView = (HotwordCloudView) this.findViewById(R.id.hotwordCloudView);
        moreText = (TextView) this.findViewById(R.id.textMore);
        moreText.setOnClickListener(moreClickListener);
        // bringToFront puts the "more" link last in the RelativeLayout's drawing order, so it is
        // drawn over the cloud.
        moreText.bringToFront();

        super.onFinishInflate();
    }

    public synchronized void showLoadingState() {

        setStateViewVisibility(1, View.VISIBLE);
        cloudView.setVisibility(View.GONE);
        setStateViewVisibility(2, View.GONE);
        setStateViewVisibility(4, View.GONE);
    }

    /**
     * Code 4 shows the view built with createErrorInfoView(..., 4), and the cloud is hidden.
     */
    public synchronized void showErrorState() {
        setStateViewVisibility(4, View.VISIBLE);
        cloudView.setVisibility(View.GONE);
        setStateViewVisibility(1, View.GONE);
        setStateViewVisibility(2, View.GONE);
    }

    public synchronized void showCloudState() {
        setStateViewVisibility(4, View.GONE);
        setStateViewVisibility(1, View.GONE);
        setStateViewVisibility(2, View.GONE);
        cloudView.setVisibility(View.VISIBLE);

    }


    /**
     * Example: last accepted call at 10000 ms, call at 10500 ms gives a difference of 500, so it
     * returns true and keeps 10000. A call at 11200 ms gives 1200, so it returns false and records
     * 11200. Throttled calls never extend the window.
     */
    final boolean isRequestThrottled() {
        final long currentTime = System.currentTimeMillis();
        if (currentTime - lastRequestTime < 1100L) {
            return true;
        } else {

            lastRequestTime = currentTime;
            return false;
        }
    }


    /**
     * Returns true only if there is a ConnectivityManager and an active network that is both
     * available and connected. A missing manager or no active network gives false.
     */
    final synchronized boolean isNetworkAvailable(Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                if (info.isAvailable() && info.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A status view that was never created is left alone when hidden, so hiding costs nothing.
     * Once created, the view is kept and only its visibility changes. It is built with View's
     * mContext field, and codes other than 1, 2 and 4 are ignored.
     */
    private void setStateViewVisibility(int state, int visibility) {
        switch (state) {
            case 1:
                if (loadingView == null) {
                    if (visibility != View.VISIBLE) {
                        break;
                    }
                    loadingView = DialogViewFactory.createErrorInfoView(mContext, notificationContainer, 1);
                }
                loadingView.setVisibility(visibility);
                break;
            case 2:
                if (errorView == null) {
                    if (visibility != View.VISIBLE) {
                        break;
                    }
                    errorView = DialogViewFactory.createErrorInfoView(mContext, notificationContainer, 2);
                }
                errorView.setVisibility(visibility);
                break;
            case 4:
                if (emptyView == null) {
                    if (visibility != View.VISIBLE) {
                        break;
                    }
                    emptyView = DialogViewFactory.createErrorInfoView(mContext, notificationContainer, 4);
                }
                emptyView.setVisibility(visibility);
                break;
            default:
                break;
        }
    }

}
