/*
 * Backs the contact picker dialog that SongListAdapter builds. It holds contact RingItems whose
 * path is the contact id, and tracks three lists of those ids. presetContacts holds contacts that
 * already have this song, checkedContacts holds what is ticked now and starts as a copy of the
 * presets, and changedContacts holds presets the user has unticked. Row clicks and checkbox clicks
 * (through ContactCheckClickListener) apply the same toggle rule, and the OK listener reads the
 * two public lists.
 */
package com.baidu.dx.personalize.ring;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.ring.model.RingItem;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private List contacts = null;
    /**
     * Contact ids currently ticked; getView reads this list to set every checkbox.
     */
    public List checkedContacts = null;
    /**
     * Preset ids the user has unticked; each is added at most once.
     */
    public List changedContacts = null;
    /**
     * Ids of contacts whose sortIndex was 1 when the adapter was built.
     */
    List presetContacts = null;
    private LayoutInflater inflater = null;

    public ContactsAdapter(List contacts, Context context) {
        Log.i("ContactsAdapter", "ContactsAdapter");
        this.contacts = contacts;
        checkedContacts = new ArrayList();
        presetContacts = new ArrayList();
        changedContacts = new ArrayList();
        inflater = LayoutInflater.from(context);
        // Runs after the lists are created, because it fills presetContacts and checkedContacts.
        loadPresets(contacts);
    }

    public int getCount() {
        return contacts.size();
    }

    public RingItem getContact(int position) {
        return (RingItem) contacts.get(position);
    }

    public Object getItem(int position) {
        return getContact(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, because the items carry no separate numeric key.
        return position;
    }

    /**
     * Recycled rows keep their holder in the view tag, so inflating and lookups happen only for
     * new rows.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ContactViewHolder holder = null;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.ring_myphone_mybackup_backupdata_item, parent, false);
            holder = new ContactViewHolder(this);
            holder.icon = (ImageView) rowView.findViewById(R.id.item_image);
            // Contact rows show no icon, so the image view is hidden once when the row is created.
            holder.icon.setVisibility(View.GONE);
            holder.title = (TextView) rowView.findViewById(R.id.item_text);
            holder.checkBox = (CheckBox) rowView.findViewById(R.id.ck_item);
            rowView.setTag(holder);
        } else {
            holder = (ContactViewHolder) rowView.getTag();
        }

        RingItem item = getContact(position);
        holder.title.setText(item.name);
        // The checkbox state is set on every bind, so a recycled row never keeps the previous
        // contact's tick.
        if (this.checkedContacts.contains(item.path)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // A new listener is attached on each bind because a recycled checkbox must act on the
        // contact now shown.
        holder.checkBox.setOnClickListener(new ContactCheckClickListener(this, item));
        return rowView;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        RingItem item = getContact(position);
        if (this.checkedContacts.contains(item.path)) {
            this.checkedContacts.remove(item.path);
            // Unticking a preset is remembered so the ringtone can later be removed from that
            // contact.
            if (this.presetContacts.contains(item.path) && !this.changedContacts.contains(item.path)) {
                this.changedContacts.add(item.path);
            }
        } else {
            this.checkedContacts.add(item.path);
        }
        // Redraws the rows so the checkbox reflects the change made by a tap on the row.
        notifyDataSetChanged();
    }

    private void loadPresets(List list) {
        if (this.presetContacts != null && this.presetContacts.size() > 0) {
            this.presetContacts.clear();
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Only contacts with sortIndex 1 count as presets.
                if (((RingItem) list.get(i)).sortIndex == 1) {
                    // A repeated id toggles membership, so an id listed twice with sortIndex 1
                    // ends up absent.
                    if (this.presetContacts.contains(((RingItem) list.get(i)).path)) {
                        this.presetContacts.remove(((RingItem) list.get(i)).path);
                    } else {
                        this.presetContacts.add(((RingItem) list.get(i)).path);
                    }
                }
            }
        }
        if (this.presetContacts != null && this.presetContacts.size() > 0) {
            // Presets start ticked; a list with no presets leaves checkedContacts empty.
            this.checkedContacts.addAll(this.presetContacts);
        }
    }

}
