package com.baidu.dx.personalize.theme.shop.shop3;

import android.widget.CompoundButton;

/**
 * "Do not ask again" on the contacts recommendation: while checked, the recommendation is not
 * shown before later downloads.
 */
class DoNotAskAgainListener implements CompoundButton.OnCheckedChangeListener {
    final ThemeShopV2ThemeDetailNewActivity activity;

    DoNotAskAgainListener(ThemeShopV2ThemeDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saves every toggle at once, so unchecking it again brings the recommendation back before
        // later downloads.
        ThemeShopV2ForManageSetting.setDownloadContacts(activity, isChecked);
    }
}
