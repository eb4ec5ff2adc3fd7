/*
 * Confirm button of the contact-picker dialog for a local ring. It applies the ring to the
 * contacts picked in the adapter, refreshes the contact ringtone data and closes the dialog.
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

class ContactSelectConfirmListener implements OnClickListener {
	final LocalRingView localRingView;

	ContactSelectConfirmListener(LocalRingView localRingView, ContactsAdapter adapter, Song ring, Dialog dialog) {
		this.localRingView = localRingView;
		contactSelection = adapter;
		this.ring = ring;
		this.dialog = dialog;
	}

	private final ContactsAdapter contactSelection;
	private final Song ring;
	private final Dialog dialog;

	@Override
	public void onClick(View v) {
		// Both sets must be empty to block the action, so a pass that only unchecks contacts still
		// counts as a change. On the blocked path a long toast is shown and the dialog stays open
		// for another try.
		if (contactSelection.checkedContacts.size() == 0 && contactSelection.changedContacts.size() == 0) {
			Toast.makeText(localRingView.context, localRingView.context.getString(R.string.myphone_not_contact), Toast.LENGTH_LONG).show();
		} else {
			RingtoneUtils.setRingtoneForContacts(contactSelection.checkedContacts, contactSelection.changedContacts, localRingView.context, ring);
			RingtoneUtils.loadContactRingtones(localRingView.context);
			dialog.dismiss();
		}
	}
}
