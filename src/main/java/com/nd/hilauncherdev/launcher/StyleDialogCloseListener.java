package com.nd.hilauncherdev.launcher;

import android.view.View;

/**
 * 文件夹样式对话框的关闭按钮
 */
class StyleDialogCloseListener implements View.OnClickListener {
    final ShortcutMenuPopup owner;

    StyleDialogCloseListener(ShortcutMenuPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // No dialog yet or any more: the click does nothing.
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }
}
