/*
 * Applies one upgrade progress report to an app tile in a folder. The anchor view, cast to
 * FolderBoxedViewGroup, supplies the text view and the chosen-marker icon. Each state check on the
 * listener is tested on its own, so if several held at once, the last matching block would set the
 * final look. The folder view's suggestion text is then updated with the progress in every case.
 */
package com.nd.hilauncherdev.folder.view;

import android.view.View;

import com.nd.hilauncherdev.app.view.FolderAppTextView;

class FolderViewUpdater implements Runnable {

    final FolderAppListener listener;
    private final View view;
    private final FolderBoxedViewGroup group;
    private final int progress;

    FolderViewUpdater(FolderAppListener listener, View view, FolderBoxedViewGroup group, int progress) {
        this.listener = listener;
        this.view = view;
        this.group = group;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The cast throws ClassCastException if the anchor is not a FolderBoxedViewGroup.
        FolderAppTextView appTextView = ((FolderBoxedViewGroup) view).getItemView();
        View choosedIcon = ((FolderBoxedViewGroup) view).getChoosedIcon();
        if (listener.isIdle()) {
            choosedIcon.setVisibility(View.VISIBLE);
            appTextView.setDownloadState(6);
        }
        if (listener.isDownloading()) {
            choosedIcon.setVisibility(View.GONE);
            appTextView.setDownloadState(6);
        }
        if (listener.isDownloadComplete()) {
            choosedIcon.setVisibility(View.GONE);
            appTextView.setDownloadState(0);
        }
        if (listener.isCompleted()) {
            choosedIcon.setVisibility(View.GONE);
            appTextView.setDownloadState(1);
        }
        if (listener.isFailed()) {
            choosedIcon.setVisibility(View.GONE);
            appTextView.setDownloadState(6);
        }
        // A cancelled item shows the marker only when its group is not chosen.
        if (listener.isCancelled()) {
            if (group.isChoosed())
                choosedIcon.setVisibility(View.GONE);
            else
                choosedIcon.setVisibility(View.VISIBLE);
            appTextView.setDownloadState(3);
        }
        listener.folderView.updateSuggestionText(progress);
    }
}
