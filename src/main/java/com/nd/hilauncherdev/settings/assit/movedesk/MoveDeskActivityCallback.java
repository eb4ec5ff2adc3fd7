/*
 * Turns the manager's stage results into changes to the preview activity's state. onMoveStart
 * picks a desk from the found list. onMoveEnd shows that desk's cached cell grid. onItemSelected
 * shows the arranged grid, and onItemMoved marks the import as done. Each step reads and writes
 * the activity's shared fields (deskItems, selectedDesk, cleanupHelper, currentState) and then
 * calls updateViewState, which redraws the activity from currentState. The helper in cleanupHelper
 * is swapped between a MoveDeskItemBinder and a MoveDeskBinder to suit the stage being shown.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;


import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MoveDeskActivityCallback implements MoveDeskItemListener {
    final MoveDeskItemPreActivity activity;

    /**
     * Maps each screen number to the list of its non-null cells. It is cleared and reused on each
     * onItemSelected call, then passed to setPreviewData.
     */
    private Map cellMap;

    MoveDeskActivityCallback(MoveDeskItemPreActivity parent) {
        activity = parent;
    }

    @Override
    public void onMoveStart() {
        // deskItems is read again in onMoveEnd to decide whether the activity should close.
        activity.deskItems = activity.previewController.getItems();

        // With no desk found there is nothing to move from, so the user is told and the activity
        // closes.
        if (activity.deskItems == null || activity.deskItems.size() == 0) {
            ToastNotifications.showToast(activity.context, (CharSequence) activity.context.getString(R.string.settings_advanced_move_home_no_available));
            activity.finish();
        } else if (activity.deskItems.size() == 1) {
            activity.showProgress();

            activity.selectedDesk = (MoveableHomeInfo) activity.deskItems.get(0);
            activity.previewController.moveToTarget(activity.selectedDesk);
        } else {
            // With two or more desks, the activity switches to the list state so the user can pick
            // one.
            activity.currentState = 10000;
            activity.setupDeskList();
            activity.updateViewState();
        }
    }

    @Override
    public void onMoveEnd() {
        Map origin = activity.moveDelegate.getCellCache();
        // An empty cache means nothing was read from the chosen desk; the user is told and a
        // refresh message is sent.
        if (origin == null || origin.size() == 0) {
            ToastNotifications.showToast(activity.context, activity.context.getText(R.string.settings_advanced_move_home_no_data));
            activity.sendRefreshMessage();

            // The activity closes only if there was a single desk or no list, because then there
            // is no list to go back to. With several desks the user stays to pick another.
            if (activity.deskItems == null || activity.deskItems.size() == 1) {
                activity.finish();
            }
        } else {
            // The current helper is kept only if it is already a MoveDeskItemBinder; otherwise a
            // new one is bound to the delegate.
            if (activity.cleanupHelper == null || !(activity.cleanupHelper instanceof MoveDeskItemBinder)) {
                activity.cleanupHelper = new MoveDeskItemBinder(activity.context, activity.isFirstMove, activity.moveDelegate);
            }

            // The grid size comes from getMaxCellCount, with x at index [0] and y at index [1].
            final int x = activity.moveDelegate.getMaxCellCount()[0];
            final int y = activity.moveDelegate.getMaxCellCount()[1];
            // The state changes only when setPreviewData reports success; otherwise the activity
            // stays in its earlier state.
            if (activity.setPreviewData(activity.moveDelegate.getCellCache(), x, y)) {
                activity.currentState = 10001;
                activity.updateViewState();
            }
        }
    }

    @Override
    public void onItemSelected() {
        if (cellMap == null) {
            cellMap = new HashMap();
        } else {
            cellMap.clear();
        }

        // Collect the non-empty cells of each screen.
        final Map backup = activity.moveDelegate.getBackupItems();
        // Each screen's 2D cell array is flattened into a list and null cells are dropped. For
        // example, a 2x2 grid with items in two cells gives a two-element list for that screen.
        for (Object entry : backup.entrySet()) {
            List valid = new ArrayList();

            Map.Entry instance = (Map.Entry) entry;
            int screen = (Integer) instance.getKey();
            MoveDeskCellItem[][] cells = (MoveDeskCellItem[][]) instance.getValue();

            for (MoveDeskCellItem items[] : cells) {
                for (MoveDeskCellItem item : items) {
                    if (item != null) {
                        valid.add(item);
                    }
                }
            }
            cellMap.put(screen, valid);
        }

        // This stage draws with a MoveDeskBinder, which is built without the delegate.
        if (activity.cleanupHelper == null || !(activity.cleanupHelper instanceof MoveDeskBinder)) {
            activity.cleanupHelper = new MoveDeskBinder(activity.context, activity.isFirstMove);
        }

        // Unlike onMoveEnd, the grid size here comes from getCellCount.
        final int x = activity.moveDelegate.getCellCount()[0];
        final int y = activity.moveDelegate.getCellCount()[1];
        if (activity.setPreviewData(cellMap, x, y)) {
            activity.currentState = 10002;
            activity.isMoving = true;
            activity.updateViewState();
        }
    }

    @Override
    public void onItemMoved() {
        // The event is recorded before the redraw for state 10004.
        activity.currentState = 10004;

        // Record the statistics event
        StatisticsAgent.recordEvent(activity.context, 14071106);

        activity.updateViewState();
    }

    @Override
    public void onItemDropped() {
        // Only a refresh is requested and currentState is left as it is. The manager's handler
        // calls this method on failure.
        activity.sendRefreshMessage();
    }
}
