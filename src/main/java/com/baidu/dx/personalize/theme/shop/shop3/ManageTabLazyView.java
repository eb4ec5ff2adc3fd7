/*
 * Container for a tab page in the manage screen. inflateLayout inflates a layout resource directly
 * into this view. getDownTaskView hands back the held content view as a download-task view.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.LayoutInflater;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;

public class ManageTabLazyView extends CommonAppView{
    private View contentView;

    @Override
    public void inflateLayout(int id) {
        LayoutInflater.from(getContext()).inflate(id, this);
    }
    
    /**
     * Returns null while contentView is null. Otherwise it casts contentView, which throws
     * ClassCastException if contentView holds any other view type.
     */
    public ThemeShopV2ForManageDownTaskView getDownTaskView() {
    	ThemeShopV2ForManageDownTaskView view = null;
    	if (contentView != null){
    		view = (ThemeShopV2ForManageDownTaskView)contentView;
    	}
        return view;
    }

    protected ManageTabLazyView() {
        super(null);
    }
}
