/*
 * Handles OK in the contacts dialog built by SongListAdapter.createContactsDialog. When both
 * checkedContacts and changedContacts are empty it only shows a toast and keeps the dialog open.
 * Otherwise it applies the song to the ticked contacts and passes the unticked presets to
 * RingtoneUtils, reloads the stored contact ringtones, sends message 1003 to the adapter's handler
 * if one is set, and dismisses the dialog.
 */
package com.baidu.dx.personalize.ring;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.ring.player.Song;
import com.baidu.dx.personalize.ring.ringtone.RingtoneUtils;

class ContactsOkClickListener implements View.OnClickListener {

    final SongListAdapter adapter;

    ContactsOkClickListener(SongListAdapter songlistadapter, ContactsAdapter contactsadapter, Song item,
            Dialog dialog) {
        adapter = songlistadapter;
        contactsAdapter = contactsadapter;
        ringItem = item;
        this.dialog = dialog;
    }

    private final ContactsAdapter contactsAdapter;
    private final Song ringItem;
    private final Dialog dialog;

    @Override
    public void onClick(View v) {
        // Both lists must be empty for the warning, so unticking every preset still goes on to
        // apply the change.
        if (contactsAdapter.checkedContacts.size() == 0 && contactsAdapter.changedContacts.size() == 0) {
            Toast.makeText(adapter.context, adapter.context.getString(R.string.myphone_not_contact),
                    Toast.LENGTH_LONG).show();
        } else {
            RingtoneUtils.setRingtoneForContacts(contactsAdapter.checkedContacts, contactsAdapter.changedContacts,
                    adapter.context, ringItem);
            // Refreshes RingtoneUtils.contactRingtones, which createContactsDialog reads when it
            // marks presets, so the next dialog shows the new state.
            RingtoneUtils.loadContactRingtones(adapter.context);
            if (adapter.handler != null) {
                adapter.handler.sendEmptyMessage(1003);
            }
            dialog.dismiss();
        }
    }
}
