package com.nd.hilauncherdev.folder.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FolderRenameClickListener implements View.OnClickListener {

    final FolderView folderView;

    FolderRenameClickListener(FolderView folderView) {
        this.folderView = folderView;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) folderView.launcher.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(((FolderView) folderView).folderNameEdit.getWindowToken(), 0);
        ((FolderView) folderView).launcher.getFolderView().setFolderName(((FolderView) folderView).folderNameEdit.getText().toString());
        ((FolderView) folderView).renameOkButton.setVisibility(View.GONE);
        ((FolderView) folderView).folderNameEdit.setVisibility(View.GONE);
        if (!folderView.isSpecialFolder(((FolderView) folderView).folderInfo) && ((FolderView) folderView).folderInfo.itemType != 2029 && folderView.folderInfo.itemType != 2030)
            ((FolderView) folderView).encryptButton.setVisibility(View.VISIBLE);
        ((FolderView) folderView).folderNameView.setVisibility(View.VISIBLE);
    }
}
