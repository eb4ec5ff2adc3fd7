/*
 * Keeps the indicator dots in step with the gallery selection, with galleryHeight holding the
 * index of the single disabled dot.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;
import android.widget.AdapterView;

class ThemeDetailMostIndicatorListener implements AdapterView.OnItemSelectedListener {

    final ThemeShopV2ThemeDetailMostActivity activity;

    ThemeDetailMostIndicatorListener(ThemeShopV2ThemeDetailMostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        // Positions outside the galleryWidth dots, or equal to the current one, are ignored. For
        // example, with 6 dots, selecting position 6 leaves the indicator unchanged.
        if (position >= 0 && position <= activity.galleryWidth - 1
                && activity.galleryHeight != position) {
            activity.imageViews[activity.galleryHeight].setEnabled(true);
            activity.imageViews[position].setEnabled(false);
            activity.galleryHeight = position;

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
