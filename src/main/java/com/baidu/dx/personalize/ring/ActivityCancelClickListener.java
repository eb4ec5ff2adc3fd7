/*
 * Closes the ContactsActivity it was built with, so leaving the screen applies no ringtone; the
 * activity attaches it to its cancel button.
 */
package com.baidu.dx.personalize.ring;

import android.view.View;

class ActivityCancelClickListener implements View.OnClickListener {

    final ContactsActivity activity;

    ActivityCancelClickListener(ContactsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
