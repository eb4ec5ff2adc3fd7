/*
 * ViewPager subclass whose loadPage starts data loading for the page at a tab index. Index 0 asks
 * LockBestListLayout to fetch the online list when it reports ready, and index 1 shows or
 * refreshes the LocalModuleManagerView. Children are looked up by position, so the page order set
 * by LockMainView must match these cases.
 */
package com.baidu.dx.personalize.lock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.dx.personalize.common.module.LocalModuleManagerView;
import com.nd.hilauncherdev.framework.view.MyPhoneLazyViewPager;

import java.util.HashMap;

/**
 * 自定义的ViewPager，页面切换时加载对应tab页面的数据
 *
 */
public class LockTabViewPager extends MyPhoneLazyViewPager {

    @SuppressWarnings("unused")
    private Context context;

    public LockTabViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public LockTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LockTabViewPager(Context context) {
        super(context);
        this.context = context;

    }

    /**
     * 加载页面数据
     */
    @Override
    public boolean loadPage(int position) {
        boolean result = true;

        // getChildAt returns null for an index with no child; the instanceof checks then skip
        // loading.
        View v = this.getChildAt(position);

        switch (position) {
            case 0:
                // best list
                if (v instanceof LockBestListLayout) {
                    LockBestListLayout bestListLayout = (LockBestListLayout) v;
                    // isReady is true only before loadData runs or after a failed first page, so
                    // revisiting the tab does not reload it.
                    if (bestListLayout.isReady()) {
                        @SuppressWarnings("rawtypes")
                        HashMap params = new HashMap();
                        // The map carries the tab ordinal 0 under type. LockBestListLayout reads
                        // only name from it, which is absent here and so becomes an empty string.
                        params.put("type", TabType.BEST.ordinal());
                        bestListLayout.loadData(params);
                    }
                }
                break;
            case 1:
                if (v instanceof LocalModuleManagerView) {
                    LocalModuleManagerView localCustomThemeListLayout = (LocalModuleManagerView) v;

                    // first time show the list, otherwise only refresh it
                    if (localCustomThemeListLayout.isReady()) {
                        localCustomThemeListLayout.show("");
                    } else {
                        localCustomThemeListLayout.refreshList();
                    }

                }
                break;
            default:
                break;
        }

        // Always returns true, whether or not anything was loaded.
        return result;
    }

}
