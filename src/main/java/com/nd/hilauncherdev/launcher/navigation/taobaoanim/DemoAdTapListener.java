/*
 * Tap handler for the demo ad: it opens the demo's url, falling back to the shared
 * LayoutDemo.adUrl when that is null or empty, and then sends the click to two statistics
 * services.
 */
package com.nd.hilauncherdev.launcher.navigation.taobaoanim;

import android.text.TextUtils;
import android.view.View;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.theme2.StatReporter;

class DemoAdTapListener implements View.OnClickListener{

    final LayoutDemo demo;

    DemoAdTapListener(LayoutDemo demo){
        this.demo = demo;
    }

    @Override
    public void onClick(View v) {
        if(!TextUtils.isEmpty(demo.url)){
            PasswordDialogConfirmListener.openUrl(demo.getContext(), demo.url);
        }else{
            PasswordDialogConfirmListener.openUrl(demo.getContext(), LayoutDemo.adUrl);
        }
        /* 打点 */
        StatisticsAgent.onEvent(demo.getContext(), 15100903, "");
        // The reports are sent after opening, no matter which URL was used.
        StatReporter.reportStat(demo.getContext(), 32, "");
    }
}
