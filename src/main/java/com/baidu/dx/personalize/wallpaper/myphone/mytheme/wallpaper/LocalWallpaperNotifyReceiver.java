/*
 * Reloads the one-key wallpaper list when local wallpapers change, for example after
 * DeleteDoneRunnable broadcasts its notice.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;

class LocalWallpaperNotifyReceiver extends BroadcastReceiver {

    final WallPaperOneKeyListView listView;

    LocalWallpaperNotifyReceiver(WallPaperOneKeyListView view) {
        listView = view;
    }


    /**
     * 本地壁纸变化广播回调事件
     *
     * @param context 上下文
     * @param intent  意图
     */
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored. The list's adapter is wrapped in a HeaderViewListAdapter,
        // so it is unwrapped before its items and seen ids are cleared, and then setData reloads
        // from the stored dataMap.
        if (action.equals("com.nd.hilauncherdev.myphone.mytheme.wallpaper.localWallpaperNotify")) {
            ((ThemeListAdapter) ((HeaderViewListAdapter) listView.listView.getAdapter()).getWrappedAdapter()).clear();
            listView.setData(listView.dataMap);
            return;
        }
    }
}
