/*
 * Undoes the temporary state of a drag animation once it finishes. The animated copy is detached
 * from its container and the real target view is shown again. The shared animating flag on the
 * owner's wrapper is cleared and passed to the sliding view that holds the target. Dimming or
 * layer highlighting on the target is then switched off, and for mode 1 openings the same reset is
 * applied to the wrapper's content view. The runnable has no state of its own beyond the
 * references it gets at construction.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.view.FolderBoxedViewGroup;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidePosition;
import com.wallpaper.locker.app.R;

/**
 * Simple little internal class to help clear out all the state we set up for
 * the open animations when it ends
 */

class AnimationEndRunnable implements Runnable {
    /**
     * Holds the listener whose wrapper supplies the shared isAnimating flag and the content view
     * that run reads.
     */
    final DragAnimationStartListener owner;
    private final boolean isOpening;
    private final int animationMode;
    private final ViewGroup targetGroup;
    private final ViewGroup container;
    private final View targetView;
    private final View animatedView;

    AnimationEndRunnable(DragAnimationStartListener owner, View animatedView,
                         ViewGroup container, View targetView, ViewGroup targetGroup,
                         int animationMode, boolean isOpening) {
        this.owner = owner;
        this.animatedView = animatedView;
        this.container = container;
        this.targetView = targetView;
        this.targetGroup = targetGroup;
        this.animationMode = animationMode;
        this.isOpening = isOpening;
    }

    public void run() {
        // The animation is cleared before removal so the copy leaves the container with no
        // transformation still applied.
        animatedView.clearAnimation();
        container.removeView(animatedView);
        targetView.setVisibility(View.VISIBLE);
        // The flag is reset before it is passed on, so either sliding view type receives false
        // here.
        owner.wrapper.isAnimating = false;
        if (targetGroup instanceof DrawerSlidingView) {
            ((DrawerSlidingView) targetGroup).setPendingFlag(owner.wrapper.isAnimating);
        } else if (targetGroup instanceof FolderSlidingView) {
            ((FolderSlidingView) targetGroup).setPendingFlag(owner.wrapper.isAnimating);
        }

        // Only these two view types carry a dim or layer effect; any other target is simply made
        // visible.
        if (targetView instanceof AppDrawerIconMaskTextView) {
            AppDrawerIconMaskTextView targetIconMask = (AppDrawerIconMaskTextView) targetView;
            targetIconMask.setDimmed(false);
            targetView.postInvalidate();
        } else if (targetView instanceof FolderBoxedViewGroup) {
            FolderBoxedViewGroup targetIconMask = (FolderBoxedViewGroup) targetView;
            targetIconMask.setLayerEnabled(false);
            targetView.postInvalidate();
        }

        // For mode 1 openings the wrapper's content view is reset too. An icon loses its chosen
        // and dimmed marks, and a folder loses its layer and, when tagged, its chosen-icon marker.
        if ((animationMode == 1) && isOpening) {
            if (owner.wrapper.contentView instanceof AppDrawerIconMaskTextView) {
                AppDrawerIconMaskTextView iconMask = (AppDrawerIconMaskTextView) owner.wrapper.contentView;
                iconMask.setChosen(false);
                iconMask.setDimmed(false);
                owner.wrapper.contentView.postInvalidate();
            } else if (owner.wrapper.contentView instanceof FolderBoxedViewGroup) {
                FolderBoxedViewGroup iconMask = (FolderBoxedViewGroup) owner.wrapper.contentView;
                iconMask.setLayerEnabled(false);

                ImageView choosedIcon = (ImageView) owner.wrapper.contentView.findViewById(R.id.item_choosed_icon);
                SlidePosition slidePosition = (SlidePosition) owner.wrapper.contentView.getTag(R.id.common_view_holder);
                // The chosen marker is hidden only when the content view carries a SlidePosition
                // tag; without one the marker is left as it is.
                if (null != slidePosition) {
                    choosedIcon.setVisibility(View.INVISIBLE);
                    targetView.postInvalidate();
                }
            }
        }
    }
}
