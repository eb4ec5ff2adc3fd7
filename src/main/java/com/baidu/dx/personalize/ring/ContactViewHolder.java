/*
 * Caches a contact row's icon, title and checkbox so ContactsAdapter.getView can rebind a recycled
 * row without looking its children up again.
 */
package com.baidu.dx.personalize.ring;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder {

    final ContactsAdapter adapter;
    public ImageView icon;
    public TextView title;
    public CheckBox checkBox;

    ContactViewHolder(ContactsAdapter adapter) {
        this.adapter = adapter;
    }

}
