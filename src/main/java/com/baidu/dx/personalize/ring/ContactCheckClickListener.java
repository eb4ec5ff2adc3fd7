/*
 * Toggles one contact in the adapter's checkedContacts when its row checkbox is clicked. If a
 * preset contact is unchecked, it is also recorded once in changedContacts so the OK handler can
 * tell removals apart. No notifyDataSetChanged is needed because the CheckBox has already toggled
 * its own display.
 */
package com.baidu.dx.personalize.ring;

import android.view.View;

import com.baidu.dx.personalize.ring.model.RingItem;

class ContactCheckClickListener implements View.OnClickListener {

    final ContactsAdapter adapter;
    private final RingItem contact;

    ContactCheckClickListener(ContactsAdapter adapter, RingItem contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    public void onClick(View v) {
        if (adapter.checkedContacts.contains(contact.path)) {
            adapter.checkedContacts.remove(contact.path);
            if (adapter.presetContacts.contains(contact.path) && !adapter.changedContacts.contains(contact.path)) {
                adapter.changedContacts.add(contact.path);
            }
        } else {
            adapter.checkedContacts.add(contact.path);
        }
    }
}
