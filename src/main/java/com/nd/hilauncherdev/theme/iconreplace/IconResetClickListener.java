package com.nd.hilauncherdev.theme.iconreplace;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Listener for the reset button: the item gets back its default icon (the one shown at the top).
 */
class IconResetClickListener implements View.OnClickListener {

    final IconReplaceActivity activity;

    IconResetClickListener(IconReplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A default icon from the launcher's theme is stored as nothing, so it follows the theme.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("icon", activity.currentIcon);
        // isDefault tells the caller to drop the custom icon. The icon extra carries the default
        // icon shown at the top.
        resultIntent.putExtra("isDefault", true);
        resultIntent.putExtra("isShortcutIconResourceExist", activity.isShortcutIconExist);
        // These flags are passed back unchanged, so the caller can restore the icon from the right
        // source.
        resultIntent.putExtra("isDockSpecialIcon", activity.iconFromLauncher);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }
}
