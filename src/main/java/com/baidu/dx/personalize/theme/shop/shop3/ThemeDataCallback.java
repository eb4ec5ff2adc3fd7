/*
 * Callback that receives the PageInfo of a page whose data has been loaded.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import com.nd.hilauncherdev.online.model.page.PageInfo;

public interface ThemeDataCallback {
    void onDataLoaded(PageInfo pageInfo);
}
