/*
 * Confirm button of the contact-picker dialog for an online song. It applies the song to the
 * picked contacts, refreshes the contact ringtone data, records a statistics event and closes the
 * dialog.
 */
package com.baidu.dx.personalize.ring.online;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.ring.ContactsAdapter;
import com.baidu.dx.personalize.ring.player.Song;
import com.baidu.dx.personalize.ring.ringtone.RingtoneUtils;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;

class SongContactConfirmListener implements OnClickListener {
	final OnLineSongListAdapter adapter;
	private final ContactsAdapter contactSelection;
	private final Song ring;
	private final Dialog dialog;

	SongContactConfirmListener(OnLineSongListAdapter adapter, ContactsAdapter contactSelection, Song ring, Dialog dialog) {
		this.adapter = adapter;
		this.contactSelection = contactSelection;
		this.ring = ring;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The action is refused only when both the checked and changed sets are empty; then a long
		// toast is shown and the dialog stays open. The statistics event is recorded only on the
		// success path.
		if (contactSelection.checkedContacts.size() == 0 && contactSelection.changedContacts.size() == 0) {
			Toast.makeText(adapter.context, adapter.context.getString(R.string.myphone_not_contact), Toast.LENGTH_LONG).show();
		} else {
			RingtoneUtils.setRingtoneForContacts(contactSelection.checkedContacts, contactSelection.changedContacts, adapter.context, ring);
			RingtoneUtils.loadContactRingtones(adapter.context);
			StatisticsAgent.recordEvent(adapter.context, 14071304, "");
			dialog.dismiss();
		}
	}
}
