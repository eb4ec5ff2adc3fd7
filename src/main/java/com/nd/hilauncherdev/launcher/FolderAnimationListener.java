/*
 * Reacts to the end of a drag-view-into-folder animation: it unhides the folder icon's hidden
 * slot, unlocks the animation's folder controller, and, only when the layer's drag view is still
 * the animated one, posts a FolderAnimationEndTask to finish the drag.
 */
package com.nd.hilauncherdev.launcher;

import android.os.Handler;
import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.view.DragView;

class FolderAnimationListener implements Animation.AnimationListener {
	
	final FolderDropHandler owner;
	
	FolderAnimationListener(FolderDropHandler x){
		owner = x;
	}
	
	@Override
	public void onAnimationStart(Animation animiation){
		
	}

	@Override
	public void onAnimationRepeat(Animation animiation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation){
		DragViewToFolderAnimation anim = (DragViewToFolderAnimation) animation;
		anim.getFolderIcon().setHiddenIndex(-1);
		anim.getFolderIcon().invalidate();
		
		DragView dv = owner.mDragLayer.getDragView();
		anim.folderController.setLocked(false);
		if(dv != null && dv == anim.getDragView()){
			new Handler().post(new FolderAnimationEndTask(this));
		}
	}
}
