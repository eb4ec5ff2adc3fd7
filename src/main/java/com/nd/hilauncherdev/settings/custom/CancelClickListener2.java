/*
 * Closes the owning text-size dialog without saving, so the stored app-name size stays as it was.
 */
package com.nd.hilauncherdev.settings.custom;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
	final TextSizeDialog owner;

	CancelClickListener2(TextSizeDialog owner){this. owner = owner;}
	@Override
	public void onClick(View v) {
		owner.getDialog().dismiss();
	}
}
