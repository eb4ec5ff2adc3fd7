/*
 * Completion listener for moving a view to a new cell. It sets owner.animating while the animation
 * runs. At the end it writes the target cell into the layout params and updates the item on a
 * cached executor through SaveTagRunnable. It may also refresh the workspace screens, restore or
 * redraw edit mode, and finally tell the workspace that reordering has finished.
 */
package com.nd.hilauncherdev.launcher.support;

import android.view.View;

import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nineoldandroids.animation.Animator;

class LayoutAnimatorListener
  implements Animator.AnimatorListener
{
  final IconReorderHelper owner;
  private final CellLayout.LayoutParams layoutParams;

  private final int targetX;

  private final int targetY;

  private final View view;

  private final boolean refreshWorkspace;

  LayoutAnimatorListener(IconReorderHelper owner, CellLayout.LayoutParams lp, int targetX, int targetY, View view, boolean refreshWorkspace) {
			this.owner = owner;
			this.layoutParams = lp;
			this.targetX = targetX;
			this.targetY = targetY;
			this.view = view;
			this.refreshWorkspace = refreshWorkspace;
	}

	public void onAnimationEnd(Animator animation) {
		this.layoutParams.animating = false;
		this.owner.animating = false;
		// The cell is written only here, so during the animation the params still hold the old
		// cell.
		this.layoutParams.cellX = this.targetX;
		this.layoutParams.cellY = this.targetY;
		this.view.requestLayout();
		// SaveTagRunnable's constructor runs on this thread and updates the item's tag at once;
		// only the database write is deferred.
		ExecutorUtils.executeCached(new SaveTagRunnable(this, view, targetX, targetY));
		// No screen refresh happens while the item is still being dragged.
		if ((!this.layoutParams.dragging) && (this.refreshWorkspace)) {
			this.owner.workspace.refreshScreens();
		}
		// In edit mode, an inactive edit state is restored, while an active one is only
		// invalidated when ViewUtils reports that a redraw is needed.
		if ((this.owner.workspace.isEditMode()) && (!this.owner.workspace.getEditState().isActive())) {
			this.owner.workspace.restoreEditState();
		}
		if ((this.owner.workspace.isEditMode()) && (ViewUtils.needsRedraw(this.owner.workspace)) && (this.owner.workspace.getEditState().isActive())) {
			this.owner.workspace.invalidate();
		}

		this.owner.workspace.onReorderFinished();
	}

	public void onAnimationStart(Animator animation) {
		this.owner.animating = true;
	}

	public void onAnimationCancel(Animator animation) {
	}

	public void onAnimationRepeat(Animator animation) {
	}
}
