/*
 * Runs on the looper of the thread that constructs LockBestListLayout, turning message 1 from the
 * background loader into UI updates. It hides the wait, load-more and error panels, unpacks the
 * Object array of item list and PageInfo, and passes both to showData.
 */
package com.baidu.dx.personalize.lock;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.online.model.page.PageInfo;

import java.util.List;

/**
 * 展示数据的handler
 *
 */
class BestListHandler extends Handler {

    final LockBestListLayout owner;

    BestListHandler(LockBestListLayout owner) {

        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.waitLayout.setVisibility(View.GONE);
                owner.loadMoreLayout.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.GONE);
                Object[] obj = (Object[]) msg.obj;
                // A null payload still hides all three panels but adds nothing to the grid.
                if (obj != null) {
                    List data = (List) obj[0];
                    PageInfo pageInfo = (PageInfo) obj[1];
                    owner.showData(data, pageInfo);
                }
                break;
            default:
                break;
        }
    }
}
