/*
 * Click handler that closes the dialog given to it; it keeps a reference to the song list adapter
 * but never reads it.
 */
package com.baidu.dx.personalize.ring.online;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class SongDialogDismissListener implements OnClickListener {
	final OnLineSongListAdapter adapter;
	private final Dialog dialog;

	SongDialogDismissListener(OnLineSongListAdapter adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
