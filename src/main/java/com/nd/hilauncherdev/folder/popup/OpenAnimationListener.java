/*
 * Reacts to the folder expand animation. While it runs, the anchor icon is not clickable and the
 * controller reports a pending refresh. At the end it reveals the title, divider and page
 * indicator, fires the one-shot callback, and in layout type 0 may show a first-open gesture hint.
 * A cancel clears only the pending flag.
 */
package com.nd.hilauncherdev.folder.popup;

import android.view.View;

import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nineoldandroids.animation.Animator;
import com.wallpaper.locker.app.R;

class OpenAnimationListener implements Animator.AnimatorListener {
    final FolderPopupView owner;

    OpenAnimationListener(FolderPopupView popup) {
        owner = popup;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.popup.setRefreshPending(true);
        if (owner.popup.anchorView != null) {
            owner.popup.anchorView.setClickable(false);
        }
        int mode = owner.popup.getMode();
        if (owner.gestureLayout != null) {
            owner.gestureLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clicks on the anchor are blocked during the animation so the icon cannot trigger another
        // open midway.
        if (owner.popup.anchorView != null) {
            owner.popup.anchorView.setClickable(true);
        }

        owner.titleLayout.setVisibility(View.VISIBLE);
        owner.lineLayout.setVisibility(View.VISIBLE);
        if (owner.folderView.getSlidingView().getIndicator() != null) {
        	owner.folderView.getSlidingView().getIndicator().setVisibility(View.VISIBLE);
        }

        // The callback is cleared after use so a later animation cannot fire it again.
        if (owner.closeCallback != null) {
            owner.closeCallback.onViewShown(owner.popup.anchorView);
            owner.closeCallback = null;
        }

        owner.popup.setRefreshPending(false);

        // The gesture hint is considered only in layout type 0, and only while the stored
        // preference says it has not been shown. An empty home-screen folder still records the
        // preference but shows no hint.
        if (owner.popup.getLayoutType() == 0 && owner.gestureLayout != null) {
            owner.gestureLayout.setVisibility(View.GONE);

            switch (owner.popup.getMode()) {
                case 1:
                    if (!LauncherPrefs.getInstance().isLauncherHideFolderOpen()) {
                        LauncherPrefs.getInstance().setLauncherHideFolderOpen(true);

                        // 文件夹是空的，不显示动画提示
                        if (0 == owner.popup.getInfo().items.size()) {
                            return;
                        }

                        owner.hintImage.setImageResource(R.drawable.hide_app_success_hint);
                    } else {
                        return;
                    }
                    break;
                case 2:
                    if (!LauncherPrefs.getInstance().isLauncherHideFolderOpen()) {
                        LauncherPrefs.getInstance().setDrawerHideFolderOpen(true);
                        owner.hintImage.setImageResource(R.drawable.hide_app_first_hint);
                    } else {
                        return;
                    }
                    break;
            }
            owner.gestureLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        owner.popup.setRefreshPending(false);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
