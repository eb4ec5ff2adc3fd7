/*
 * An animation listener that makes the given view visible the moment the animation starts, so a
 * view hidden beforehand appears as it animates in; end and repeat events do nothing.
 */
package com.nd.hilauncherdev.folder.popup;

import android.view.View;
import android.view.animation.Animation;

class ViewShowListener implements Animation.AnimationListener {
    final FolderPopupView owner;

	private final View view;

	ViewShowListener(FolderPopupView owner, View view) {
        this.owner = owner;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
	}

}
