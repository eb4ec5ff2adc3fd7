package com.nd.hilauncherdev.launcher.navigation.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * "换一换" of the association form: spins the switch button and shows the next page of items.
 */
class NavigationAnimationHost implements View.OnClickListener {
    final NavigationAssociationFormView form;

    NavigationAnimationHost(NavigationAssociationFormView form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        // One full turn about the button's own centre (pivot 0.5, 0.5 of itself), lasting 500 ms.
        RotateAnimation rotate = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(500);
        // The listener receives this host; onClick itself does not switch the page.
        rotate.setAnimationListener(new NavigationAnimationListener(this));
        form.switchButton.startAnimation(rotate);
    }
}
