package com.nd.hilauncherdev.launcher;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.launcher.settings.SettingsPreference;

/**
 * 文件夹样式对话框：选中的样式(行号)保存为文件夹样式，对话框关闭
 */
class FolderStyleItemClickListener implements AdapterView.OnItemClickListener {
    final ShortcutMenuPopup owner;

    FolderStyleItemClickListener(ShortcutMenuPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is stored as the style, so the list order must match the style values.
        SettingsPreference.getInstance().setFolderStyle(owner.launcher, position);
        // Marks the same position, as a string, so the list shows it as the current choice.
        owner.styleAdapter.setCurrentValue(String.valueOf(position));
        // A null dialog is skipped, so the choice is still saved.
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }
}
