/*
 * Toggles a form item's row: each click flips the expanded flag, swaps the background and arrow
 * image, animates the row height between collapsedHeight and expandedHeight, spins the arrow, and
 * logs a statistics event with the stat prefix and title.
 */
package com.nd.hilauncherdev.launcher.navigation.model;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.wallpaper.locker.app.R;

class ToggleClickListener implements View.OnClickListener {
    final NavigationSubNavigationFormItem item;

    ToggleClickListener(NavigationSubNavigationFormItem item) {
        this.item = item;
    }

    public void onClick(View view) {
        // While the flag is true the row grows from collapsedHeight to expandedHeight; while it is
        // false the row shrinks back. Both directions share the item's toggleListener, which
        // blocks further clicks until the height animation ends.
        if (item.expanded) {
            item.expanded = false;
            // The item's tag must hold a Boolean; true picks the drawable background, and a
            // missing or non-Boolean tag throws here.
            if (!(Boolean) item.getTag()) {
                item.setBackgroundColor(item.getResources().getColor(R.color.navigation_open_bg));
            } else {
                item.setBackgroundResource(R.drawable.navigation_sug_last_bg);
            }
            // The arrow rotates to 0 degrees from -90 when opening and from 90 when closing, over
            // the same duration as the height change.
            RotateAnimation rotateAnimation = new RotateAnimation(-90.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(item.animationDuration);
            HeightAnimation animation = new HeightAnimation(item.collapsedHeight, item.expandedHeight, item);
            item.moreImage.setBackgroundResource(R.drawable.navigation_more_down);

            animation.setDuration(item.animationDuration);
            animation.setAnimationListener(item.toggleListener);
            item.startAnimation(animation);
            item.moreImage.startAnimation(rotateAnimation);
            StatisticsAgent.onEvent(item.getContext(), 14070902, "" + item.statPrefix + ""
                    +item.titleView.getText().toString() + "");
        } else {
            item.expanded = true;
            item.setBackgroundColor(item.getResources().getColor(R.color.navigation_close_bg));
            HeightAnimation animation = new HeightAnimation(item.expandedHeight, item.collapsedHeight, item);

            animation.setDuration(item.animationDuration);
            animation.setAnimationListener(item.toggleListener);
            RotateAnimation rotateAnimation = new RotateAnimation(90.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(item.animationDuration);

            item.moreImage.setBackgroundResource(R.drawable.navigation_form_drop_dowm_icon);
            item.startAnimation(animation);
            item.moreImage.startAnimation(rotateAnimation);
            StatisticsAgent.onEvent(item.getContext(), 14070902, "" + item.statPrefix + ""
                    +item.titleView.getText().toString() + "");
        }
    }
}
