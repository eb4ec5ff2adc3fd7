package com.nd.hilauncherdev.drawer.apphide;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.SystemUtil;

class FindPwdClickListener implements View.OnClickListener {
    final AppHideEncriptEntranceActivity activity;

    FindPwdClickListener(AppHideEncriptEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // "Find password": answer the security questions (state 1) to set a new password.
        Intent intent = new Intent(activity, MiBaoActivity.class);
        intent.putExtra(MiBaoActivity.EXTRA_STATE, MiBaoActivity.STATE_VERIFY);
        SystemUtil.startActivitySafely(activity, intent);
        // Closes the entrance, so going back from the questions doesn't return to the password
        // prompt.
        activity.finish();
    }
}
