/*
 * Listener for the end of an animation that drops an item by its string key. When the animation
 * ends, it drops the item named by the key, enables input again and removes the animated view from
 * the drag layer.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.animation.Animation;

class NamedEndAnimation extends EditAnimationListener {
    final LauncherEditView editView;
    private final String key;

    NamedEndAnimation(LauncherEditView owner, LauncherEditView editView, String key2) {
        super(owner);
        this.editView = editView;
        this.key = key2;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        this.editView.dropByName(this.key);
        this.editView.setInputEnabled(true);
        this.editView.launcher.dragLayer.removeView(getAnimView());
    }
}
