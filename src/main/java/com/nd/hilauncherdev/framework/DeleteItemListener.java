/*
 * Confirm-button listener for deleting a shortcut. After dismissing the dialog, it asks the drag
 * controller which container the drag started from and removes the item there. From the workspace
 * it removes a view from the CellLayout of the item's screen; from the dock it removes the current
 * drag view. In both cases it unregisters that view as a drag listener and deletes the item's
 * database record. Any other drag source leaves both the view and the record untouched.
 */
package com.nd.hilauncherdev.framework;

import android.content.DialogInterface;
import android.view.View;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.MagicDockbar;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.drag.DragListener;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.TouchTarget;

class DeleteItemListener implements DialogInterface.OnClickListener {
    private final Launcher launcher;
    private final TouchTarget target;
    private final com.nd.hilauncherdev.launcher.info.ShortcutInfo item;
    private final View view;

    DeleteItemListener(Launcher launcher, TouchTarget target, com.nd.hilauncherdev.launcher.info.ShortcutInfo item, View view) {
        this.launcher = launcher;
        this.target = target;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The drag source is read when the button is clicked, not when the dialog was built.
        DragSource src = launcher.getDragController().getDragSource();
        if (src instanceof Workspace) {
            if (target != null) {
                CellLayout cellLayout = launcher.workspace.getCellLayoutAt(item.screen);
                if (cellLayout != null) {
                    // target.cellView is preferred; the passed view is removed only when the
                    // target holds no cell view.
                    if (null == target.cellView)
                        cellLayout.removeView(view);
                    else
                        cellLayout.removeView(target.cellView);
                    if (target.cellView instanceof DragListener) {
                        launcher.getDragController().removeDragListener((DragListener) target.cellView);
                    }
                    // The record is deleted only when a CellLayout exists for item.screen, so a
                    // missing page also keeps the database entry.
                    LauncherModel.deleteItemFromDatabase(launcher, item);
                }
            }
        } else if (src instanceof MagicDockbar) {
            // The dock path ignores target and view and removes whatever view is being dragged;
            // with no drag view, nothing is removed or deleted.
            View v = launcher.getDragController().getDragView();
            if (v != null) {
                ((MagicDockbar) src).removeDockView(v);
                if (v instanceof DragListener) {
                    launcher.getDragController().removeDragListener((DragListener) v);
                }
                LauncherModel.deleteItemFromDatabase(launcher, item);
            }
        }
    }
}
