/*
 * Base listener for upgrade progress. Both callbacks only store the state code, and the predicate
 * methods test that code against 1, 2, 3, 4, 5 and 7. Subclasses that override a callback must
 * call super, or the predicates keep reporting the old state.
 */
package com.nd.hilauncherdev.drawer.holder;

import java.util.ArrayList;

//动态监听数据值变化
abstract public class UpgradeProgressListener {

    //当前状态
    protected int state = -1;

    public UpgradeProgressListener() {
    }

    /**
     * State starts at -1, so every predicate is false until the first callback.
     */
    public boolean isIdle() {
        return 1 == state;
    }

    public boolean isDownloading() {
        return 2 == state;
    }

    public boolean isDownloadComplete() {
        return 3 == state;
    }

    public boolean isFailed() {
        return 4 == state;
    }

    public boolean isCompleted() {
        return 5 == state;
    }

    public boolean isCancelled() {
        return 7 == state;
    }

    /**
     * Called by UpgradeStateTask for a single folder, with its code and the current size of the
     * download list.
     */
    public void onUpgradeResult(UpgradeTarget upgradeTarget, int state, int downLoadingCount) {
        this.state = state;
    }

    /**
     * Called by collectDownloadInfos and UpgradeCollectTask with all collected targets.
     */
    public void onItemsResult(ArrayList datas, int state, int downLoadingCount) {
        this.state = state;
    }

}
