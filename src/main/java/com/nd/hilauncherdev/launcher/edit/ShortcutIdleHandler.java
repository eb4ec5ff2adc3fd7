/*
 * Idle handler that finishes an asynchronous shortcut load. When the queue goes idle after icon
 * loading, it hides the loading indicator. If the edit view is still in add mode, it turns the
 * builder's shortcuts into edit items, adds them to the sliding page model and refreshes the
 * slider pages.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.os.MessageQueue;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPageModel;
import com.nd.hilauncherdev.launcher.edit.item.EditItemType;

class ShortcutIdleHandler implements MessageQueue.IdleHandler {
    final ShortcutListBuilder builder;
    private final LinearLayout loading;
    private final SlidingPageModel container;
    private final EditItemType type;
    private final LauncherEditSlidingView slidingView;

    ShortcutIdleHandler(ShortcutListBuilder builder, LinearLayout loading, EditItemType type2, LauncherEditSlidingView view, SlidingPageModel container) {
        this.builder = builder;
        this.loading = loading;
        this.type = type2;
        this.slidingView = view;
        this.container = container;
    }

    @Override
    public boolean queueIdle() {
        this.loading.setVisibility(View.GONE);
        // The loading indicator is hidden in every case, but items are only built and shown if add
        // mode is still active.
        if (this.builder.editView.isAddMode()) {
            // buildItems also assigns cachedItems itself; the assignment here stores the same
            // list.
            this.builder.cachedItems = this.builder.buildItems(this.builder.shortcuts, this.type);
            this.slidingView.setVisibility(View.VISIBLE);
            this.container.getItems().addAll(this.builder.cachedItems);
            this.builder.editView.refreshSliderPages();
        }
        // Returning false removes this handler from the MessageQueue after it has run once.
        return false;
    }
}
