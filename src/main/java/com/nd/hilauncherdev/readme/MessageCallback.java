/*
 * Handler callback on the activity's thread. For what 1 it shows the recommend checkbox with the
 * tip text; for what 0 it hides the checkbox with INVISIBLE, which keeps its space.
 */
package com.nd.hilauncherdev.readme;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MessageCallback implements Handler.Callback {

    final ReadMeNewActivity activity;

    MessageCallback(ReadMeNewActivity context) {
        this.activity = context;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// 正常加载推荐应用
                activity.recommendCheck.setVisibility(View.VISIBLE);
                activity.recommendCheck.setText(msg.obj.toString());
                break;
            case 0:// 没有推荐应用
                activity.recommendCheck.setVisibility(View.INVISIBLE);
                break;
        }
        // Returning false lets the Handler also call its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }
}
