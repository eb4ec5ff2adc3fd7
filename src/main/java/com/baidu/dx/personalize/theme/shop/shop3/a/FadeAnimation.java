/*
 * Builds a one-second fade from 70% to full opacity that slows down through QuartOutInterpolator;
 * each create() call makes a new animation and overwrites the shared static instance.
 */
package com.baidu.dx.personalize.theme.shop.shop3.a;

import android.view.animation.AlphaAnimation;

public class FadeAnimation extends AlphaAnimation {
    public static FadeAnimation instance;

    private FadeAnimation(float fromAlpha, float toAlpha) {
        super(fromAlpha, toAlpha);
    }

    public static FadeAnimation create() {
        instance = new FadeAnimation(0.7f, 1.00f);
        QuartOutInterpolator interpolator = new QuartOutInterpolator();
        instance.setInterpolator(interpolator);
        instance.setDuration(1000);
        return instance;
    }
}
