/*
 * Base for the edit-mode entries: a public title, icon and int type code, plus a SlidingController
 * implementation whose answers never change.
 */
package com.nd.hilauncherdev.launcher.edit.item;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;

public class EditItem implements SlidingController {
    public String title;
    public Drawable icon;
    public int type;

    /**
     * Ignores its argument, so sliding state never moves: getProgress always reports 0 and
     * isSlideEnabled always reports false.
     */
    @Override
    public void setSlideAmount(int tabSpec) {


    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public boolean isSlideEnabled() {
        return false;
    }
}
