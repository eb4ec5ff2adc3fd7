/*
 * Passes a click on the activity's OK button to ContactsActivity.applyRingtone, which writes the
 * ringtone for the selected contacts and then closes the screen.
 */
package com.baidu.dx.personalize.ring;

import android.view.View;

class ActivityOkClickListener implements View.OnClickListener {

    final ContactsActivity activity;

    ActivityOkClickListener(ContactsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.applyRingtone();
    }
}
