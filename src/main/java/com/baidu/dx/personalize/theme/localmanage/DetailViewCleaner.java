/*
 * Releases the detail screen's gallery and drops the activity's view and list references when run.
 * Each DetailItemView child is recycled before removeAllViews runs. After that the fields on
 * LocalManagerDetailActivity are nulled, so code that reads them afterwards sees null.
 */
package com.baidu.dx.personalize.theme.localmanage;

class DetailViewCleaner implements Runnable {
    final LocalManagerDetailActivity activity;

    DetailViewCleaner(LocalManagerDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void run() {
        // The loop has to run before removeAllViews, because once the children are detached
        // getChildAt can no longer reach them to recycle them.
        for (int i = 0; i < activity.gallery.getChildCount(); i++) {
            if (activity.gallery.getChildAt(i) instanceof DetailItemView) {
                ((DetailItemView) activity.gallery.getChildAt(i)).recycle();
            }
        }

        activity.gallery.removeAllViews();
        activity.deleteButton = null;
        activity.gallery = null;
        activity.leftArrow = null;
        activity.rightArrow = null;
        activity.items = null;
        activity.actionButton = null;
        activity.titleView = null;
        activity.useButton = null;
    }
}
