/*
 * Maps linear animation progress onto a curve that starts fast and decelerates, used by
 * FadeAnimation.
 */
package com.baidu.dx.personalize.theme.shop.shop3.a;

import android.view.animation.Interpolator;

public class QuartOutInterpolator implements Interpolator {
    public QuartOutInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        // Ease-out curve: (t - 1)^5 + 1
        float shifted = input - 1.0f;
        // Worked values: input 0 gives -1 + 1 = 0, input 0.5 gives -0.03125 + 1 = 0.96875, and
        // input 1 gives 1, so most of the change happens early.
        return shifted * (shifted * shifted * shifted * shifted) + 1.0f;
    }
}
