/*
 * Callback that passes on a data list, its total count and page size.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import java.util.List;

public interface PageDataListener {
    
    public void onListUpdated(List dataList, int totalCount, int pageSize);
}
