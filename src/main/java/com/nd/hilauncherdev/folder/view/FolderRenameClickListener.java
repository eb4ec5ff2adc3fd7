/*
 * Finishes an inline rename. It hides the soft keyboard, passes the edited text to the folder view
 * as the new name, and swaps the header back from the edit field and OK button to the name label.
 */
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
        imm.hideSoftInputFromWindow(folderView.folderNameEdit.getWindowToken(), 0);
        // The text is read before the edit field is hidden.
        folderView.launcher.getFolderView().setFolderName(folderView.folderNameEdit.getText().toString());
        folderView.renameOkButton.setVisibility(View.GONE);
        folderView.folderNameEdit.setVisibility(View.GONE);
        // The encrypt button is shown again only for non-special folders whose item type is not
        // 2029 or 2030. Otherwise its visibility is left unchanged.
        if (!folderView.isSpecialFolder(folderView.folderInfo) && folderView.folderInfo.itemType != 2029 && folderView.folderInfo.itemType != 2030)
            folderView.encryptButton.setVisibility(View.VISIBLE);
        folderView.folderNameView.setVisibility(View.VISIBLE);
    }
}
