/*
 * Callback that receives an updated data list, total count and page size.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import java.util.List;

public interface PageUpdateListener {
    public void onPageUpdated(List dataList, int totalCount, int pageSize);
}
