/*
 * Serializable item for a sliding page that identifies a theme by themeId. It stores the slide
 * amount it is given as its progress and always reports sliding as disabled.
 */
package com.baidu.dx.personalize.theme.shopapi;

import java.io.Serializable;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;

public class SlidingThemeItem implements SlidingController, Serializable {

    public String title;
    public String path;
    public int themeId;

    public int position;

    @Override
    public boolean equals(Object o) {
        if (o instanceof SlidingThemeItem) {
            // Equality compares only themeId, so items with different titles or paths but the same
            // id are equal.
            if (((SlidingThemeItem) o).themeId == this.themeId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSlideAmount(int slideAmount) {
        position = slideAmount;
    }

    @Override
    public int getProgress() {
        return position;
    }

    @Override
    public boolean isSlideEnabled() {
        return false;
    }
}
