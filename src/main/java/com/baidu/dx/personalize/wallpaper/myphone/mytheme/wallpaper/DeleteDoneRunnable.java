/*
 * Finishes a wallpaper deletion on the activity's handler. It hides the progress, shows a success
 * message, refreshes the adapter and broadcasts the local-wallpaper change. It then closes the
 * preview once no wallpapers remain.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.content.Intent;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.MessageUtil;

class DeleteDoneRunnable implements Runnable {

    final DeleteWallpaperRunnable task;

    DeleteDoneRunnable(DeleteWallpaperRunnable task) {
        this.task = task;
    }

    /**
     * 删除操作之后的附加属性设置，如：提示信息、刷新列表、刷新界面等
     */
    @Override
    public void run() {
        //删除完毕
        task.activity.dismissProgress();
        MessageUtil.showMessage(task.activity.context, R.string.myphone_delete_success);
        if (task.activity.adapter != null) {
            task.activity.adapter.notifyDataSetChanged();
        }

        // LocalWallpaperNotifyReceiver checks for this exact action string and reloads the one-key
        // list when it arrives.
        Intent broadCast = new Intent("com.nd.hilauncherdev.myphone.mytheme.wallpaper.localWallpaperNotify");
        task.activity.sendBroadcast(broadCast);
        //无数据,关闭activity
        if (task.activity.wallpaperList.size() == 0) {
            task.activity.finish();
        }
    }
}
