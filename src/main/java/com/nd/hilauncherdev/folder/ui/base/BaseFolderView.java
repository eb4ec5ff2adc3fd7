/*
 * An abstract base for folder views. The constructor stores the launcher and fetches its drag
 * layer, while subclasses build the view through createView and implement prepare, show and hide.
 */
package com.nd.hilauncherdev.folder.ui.base;

import android.view.View;

import com.nd.hilauncherdev.folder.popup.FolderViewCallback;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.screens.DragLayer;

public abstract class BaseFolderView {
    protected BaseLauncher launcher;
    protected DragLayer dragLayer;
    protected View contentView;

    protected BaseFolderView(BaseLauncher launcher) {
        this.launcher = launcher;
        // The drag layer is fetched once at construction and is not looked up again.
        this.dragLayer = launcher.getDragLayer();
    }

    /**
     * Does nothing by default; a subclass must override it to make use of the callback.
     */
    public void attachController(FolderViewCallback callback) {
    }

    public abstract void prepare();

    public abstract void show();

    public abstract void hide();
    
    /**
     * Returns the folder view.
     */
    public abstract View createView();
}
