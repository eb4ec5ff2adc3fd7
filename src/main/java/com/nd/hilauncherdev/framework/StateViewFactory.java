package com.nd.hilauncherdev.framework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.wallpaper.locker.app.R;

/**
 * 列表的状态视图：1 正在搜索，2 网络不可用，4 无结果；视图加到parent中居中显示
 */
public class StateViewFactory {

    public static View createStateView(Context context, ViewGroup parent, int state) {
        View view;
        // Every state other than 1 and 2, including 4, shows the no-result view.
        switch (state) {
        case 1:
            view = new ProgressBar(context);
            break;
        case 2:
            view = DialogViewFactory.createDataErrorView(R.string.searchbox_network_not_available, context);
            break;
        default:
            view = DialogViewFactory.createDataErrorView(R.string.navigation_search_no_result, context);
            break;
        }
        // Centering is applied only in a RelativeLayout; other parents add the view with their
        // default layout params.
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            parent.addView(view, lp);
        } else {
            parent.addView(view);
        }
        // The view is already attached; remove it from parent to clear the state.
        return view;
    }
}
