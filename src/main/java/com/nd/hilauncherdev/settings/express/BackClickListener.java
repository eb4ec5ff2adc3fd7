/*
 * Finishes the express activity when the title image this listener is attached to is tapped.
 */
package com.nd.hilauncherdev.settings.express;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final ExpressActivity activity;

    BackClickListener(ExpressActivity tongjiActivity){
        activity = tongjiActivity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
