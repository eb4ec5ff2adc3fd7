/*
 * Adapts a String array into plain rows that show black text from ring_myphone_simple_textview. A
 * recycled view is reused by casting it straight to TextView, so that layout's root has to be a
 * TextView. Positions serve as ids, and getItem returns the string itself.
 */
package com.baidu.dx.personalize.ring;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.dx.personalize.R;

public class DialogAdapter extends BaseAdapter {

    public String[] items = null;
    private Context context = null;

    public DialogAdapter(String[] items, Context context) {
        Log.i("DialogAdapter", "DialogAdapter");
        this.items = items;
        this.context = context;
    }

    public int getCount() {
        return items.length;
    }

    public String getText(int position) {
        return items[position];
    }

    public Object getItem(int position) {
        return getText(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView != null) {
            textView = (TextView) convertView;
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            textView = (TextView) inflater.inflate(R.layout.ring_myphone_simple_textview, parent, false);
        }
        // The colour is set on every bind, so a recycled view always shows black text.
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setText(getText(position));
        return textView;
    }
}
