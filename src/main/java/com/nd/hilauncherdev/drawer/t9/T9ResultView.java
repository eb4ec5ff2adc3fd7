/*
 * Paged sliding list of search results built on CommonSlidingView. Each page item is cast to
 * ShortcutInfo and turned into an AppMaskTextView, and updateLoopForward returns to the first page
 * and drops built pages and child views.
 */
package com.nd.hilauncherdev.drawer.t9;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.AppMaskTextView;

/**
 * 
 * 类名描述：搜索结果列表
 */
public class T9ResultView extends CommonSlidingView {
    
    public T9ResultView(Context context) {
        super(context);
    }

    public T9ResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T9ResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initChildViews(Context context) {
        
    }

    @Override
    public View createItemView(SlidingPage page, int position) {
        // The cast throws ClassCastException if a page holds any other item type.
        ShortcutInfo info = (ShortcutInfo)page.getItems().get(position);
        AppMaskTextView appMaskTextView = new AppMaskTextView(mContext);
        appMaskTextView.setTitle(info.title);
        // The ShortcutInfo is kept as the tag so the view carries its source item.
        appMaskTextView.setTag(info);
        appMaskTextView.setIcon(info.icon);
        appMaskTextView.setMaskEnabled(info.maskEnabled);
        return appMaskTextView;
    }
    
    public void updateLoopForward(){
        setCurrentIndex(0);
        scrollTo(0, 0);
        
        // Cached page layouts are dropped along with the child views, after moving back to the
        // first page at the scroll origin.
        pageLayouts.clear();
        removeAllViews();
    }
}
