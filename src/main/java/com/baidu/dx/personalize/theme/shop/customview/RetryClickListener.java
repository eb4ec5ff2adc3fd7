/*
 * Click handler that forwards to the owning LoadingStateView's retry listener.
 */
package com.baidu.dx.personalize.theme.shop.customview;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final LoadingStateView owner;

    RetryClickListener(LoadingStateView loadingStateView) {
        owner = loadingStateView;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until setRetryListener has supplied a listener.
        if (owner.retryListener != null)
            owner.retryListener.onRetry();
    }

}
