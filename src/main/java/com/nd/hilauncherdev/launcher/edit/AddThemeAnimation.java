/*
 * When its animation ends, builds a dynamic widget view from four inputs: the theme's package name
 * plus ".jar", the item's span and widget id, and the widget directory. It then adds that view to
 * the current workspace screen together with the item info. Finally it refreshes the screens at
 * once and again after a delay of 500, re-enables input and removes the animating view from the
 * drag layer.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.View;
import android.view.animation.Animation;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.widget.DynamicWidgetManager;
import com.nd.hilauncherdev.drawer.widget.WidgetItem;
import com.nd.hilauncherdev.launcher.info.ItemInfo2;

/**
 * 添加themeView小部件
 */
class AddThemeAnimation extends EditAnimationListener {

    final LauncherEditView editView;
    private final WidgetItem  themeInfo;
    private final ItemInfo2      appInfo;

    AddThemeAnimation(LauncherEditView dropView, LauncherEditView editView, WidgetItem themeInfo, ItemInfo2 appInfo) {
        super(dropView);
        this.editView = editView;
        this.themeInfo = themeInfo;
        this.appInfo = appInfo;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        View container = DynamicWidgetManager.createView(
                editView.getContext(), themeInfo.getPackageName() + ".jar", appInfo.spanX, appInfo.spanY, appInfo.widgetId, AppContextHolder.WIDGET_DIR);
        if (container !=null ) {
            // The tag links the built view back to its item info, and it is set only when
            // createView returned a view.
            container.setTag(appInfo);
        }
        EditItemInstaller.addToWorkspace(editView.launcher, appInfo, container, editView.launcher.workspace.getCurrentScreen());
        editView.launcher.workspace.refreshScreens();
        EditItemInstaller.refreshDelayed(editView.launcher, 500);
        editView.setInputEnabled(true);
        editView.launcher.dragLayer.removeView(getAnimView());
    }
}
