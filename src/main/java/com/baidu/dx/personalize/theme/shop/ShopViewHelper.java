package com.baidu.dx.personalize.theme.shop;

import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers of the shop screens.
 */
public class ShopViewHelper {

    /** Gives the view a fixed height and width, keeping the kind of layout params its parent set. */
    public static void resizeView(View view, int height, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view without params gets plain ViewGroup.LayoutParams. Existing params are edited
            // in place, so their subclass and its margins stay. Note the argument order: height
            // comes before width.
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
