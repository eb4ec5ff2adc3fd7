/*
 * Opens a dial screen for the telephone number of the tapped express entry.
 */
package com.nd.hilauncherdev.settings.express;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final ExpressActivity activity;

    ItemClickListener(ExpressActivity settingActivity){
        activity = settingActivity;

    }

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent darl = new Intent(Intent.ACTION_DIAL);
		// The dial intent goes to one explicitly named chooser component rather than to whatever
		// handles ACTION_DIAL.
		darl.setComponent(new ComponentName("com.daldato.dxhome","com.nd.hilauncherdev.app.activity.AppResolverSelectActivity"));
		darl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The number is read back through the activity's adapter at the clicked position and given
		// the tel: scheme, e.g. tel:12345.
		darl.setData(Uri.parse("tel:" + ((ExpressItem)activity.adapter.getItem(position)).getTelephone()));
		activity.startActivity(darl);
	}
}
