/*
 * Idle-time step of the chooser: tags each item with the first letters of its title's pinyin,
 * sorts itemList, rebuilds the letter index and refreshes the adapter.
 */
package com.nd.hilauncherdev.framework;

import android.os.MessageQueue;

import com.nd.hilauncherdev.framework.chooser.adapter.AppChooserItem;
import com.nd.hilauncherdev.framework.chooser.adapter.AppChooserItemComparator;
import com.nd.hilauncherdev.kitset.PinyinUtils;

import java.util.Collections;
import java.util.List;

class SortIdleHandler implements MessageQueue.IdleHandler {

    final AppChooserListActivity activity;

    SortIdleHandler(AppChooserListActivity activity) {
        this.activity = activity;
    }

    public boolean queueIdle() {
        // 给item标注拼音首字母
        for (AppChooserItem item : (List<AppChooserItem>) activity.itemList) {
            item.setPinyin(PinyinUtils.toFirstLetters(item.appInfo.title
                            .toString()));
        }
        Collections.sort(activity.itemList,
                new AppChooserItemComparator());
        activity.buildLetterIndex();
        activity.adapter.notifyDataSetChanged();
        // Returning false removes this handler from the queue after a single run.
        return false;
    }


}
