/*
 * Applies results to a LocalRingView on its Looper thread, chosen by msg.what. 1000 moves loaded
 * rings into the list, 1001 fixes playback positions after a delete and reloads, 1004 updates the
 * head count, and 1003 only redraws and reloads. Every message except 1003, unknown ones included,
 * then broadcasts the online refresh action, dismisses a showing progress dialog and updates the
 * empty state.
 */
package com.baidu.dx.personalize.ring.online;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.baidu.dx.personalize.R;

class LocalRingHandler extends Handler {
    final LocalRingView localRingView;

    LocalRingHandler(LocalRingView localRingView) {
        this.localRingView = localRingView;
    }

    @Override
    public void handleMessage(Message msg) {
        int msgId = msg.what;
        if (msgId == 1000) {  // 显示本地铃声加载结果
            localRingView.loadingView.setVisibility(View.GONE);
            // A null or empty tempRings leaves ringItems unchanged and shows the no-data view;
            // otherwise ringItems and selectionState are both rebuilt from it.
            if (localRingView.tempRings != null && localRingView.tempRings.size() > 0) {
                this.localRingView.selectionState.clear();
                if (localRingView.ringItems.size() > 0) {
                    localRingView.ringItems.clear();
                }
                localRingView.ringItems.addAll(localRingView.tempRings);
                this.localRingView.selectionState.addAll(localRingView.ringItems);
                localRingView.ringAdapter.notifyDataSetChanged();
                localRingView.ringAdapter.setItems(localRingView.ringItems);
                localRingView.noDataView.setVisibility(View.GONE);
                localRingView.ringListView.setVisibility(View.VISIBLE);
            } else {
                localRingView.noDataView.setVisibility(View.VISIBLE);
            }
            // A positive localSongCount hides the no-data view even when tempRings was empty.
            if (localRingView.localSongCount > 0) {
                localRingView.noDataView.setVisibility(View.GONE);
            }
        } else if (msgId == 1001) {  // 删除完成，调整播放位置
            if (localRingView.playRequested) {
                Toast.makeText(localRingView.context, localRingView.context.getString(R.string.myphone_delete_success), Toast.LENGTH_LONG).show();
            }
            int index = this.localRingView.selectionState.getIndex();
            // Positions are adjusted only when the controller is playing from this view's
            // selectionState, checked by reference.
            if (localRingView.tabController.getPlaylist() == localRingView.selectionState) {
                // An index of -1 resets the controller and clears both adapter positions.
                if (index == -1) {
                    localRingView.tabController.reset();
                    localRingView.ringAdapter.expandedPosition = -1;
                    localRingView.ringAdapter.pendingPosition = -1;
                } else {
                    if (index == localRingView.selectedPosition) {
                        if (localRingView.tabController.isPlaying()) {
                            localRingView.tabController.reset();
                            localRingView.tabController.playAt(localRingView.selectedPosition);
                        }
                    } else if (index > localRingView.selectedPosition) {
                        localRingView.ringAdapter.expandedPosition--;
                        if (localRingView.tabController.isPlaying()) {
                            localRingView.ringAdapter.pendingPosition--;
                        }
                    }
                }
            }
            localRingView.ringItems.clear();
            localRingView.ringItems.addAll(localRingView.tempRings);
            localRingView.ringAdapter.notifyDataSetChanged();
            localRingView.loadRings();
        } else if (msgId == 1004) {
            localRingView.updateHeadCount();
        }

        // This test is separate from the chain above, so 1000, 1001 and 1004 also reach the
        // broadcast branch.
        if (msgId == 1003) {
            localRingView.ringAdapter.notifyDataSetChanged();
            localRingView.loadRings();
        } else {  // 发送广播通知在线铃声列表刷新
            Intent it = new Intent();
            it.setAction("com.nd.android.pandahome2.refresh.online");
            localRingView.context.sendBroadcast(it);
            if (localRingView.progressDialog != null && localRingView.progressDialog.isShowing()) {
                localRingView.progressDialog.dismiss();
            }


            localRingView.updateEmptyState();
        }
    }
}
