/*
 * Minimal CommonAppView for a ranking-channel tab page. inflateLayout inflates the given layout
 * resource with this view as the parent.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.LayoutInflater;

import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;

public class RankingChannelTabLazyView extends CommonAppView{

    @Override
    public void inflateLayout(int id) {
        LayoutInflater.from(getContext()).inflate(id, this);
    }

    protected RankingChannelTabLazyView() {
        super(null);
    }
}
