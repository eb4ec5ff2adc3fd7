/*
 * Saves the never-ask checkbox state on each toggle; checkAndShowDialog stops prompting while that
 * setting is true.
 */
package com.nd.hilauncherdev.launcher;

import android.widget.CompoundButton;

import com.nd.hilauncherdev.settings.LauncherSettings;

/**
 * 不再询问的事件监听
 */
class DoNotAskAgainListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
        LauncherSettings.getInstance2().setAutoWakeNeverHint(flag);
    }
}
