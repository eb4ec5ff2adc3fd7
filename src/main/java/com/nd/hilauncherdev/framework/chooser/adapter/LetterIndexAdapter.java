package com.nd.hilauncherdev.framework.chooser.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 列表侧边的字母索引: "#" 与 a-z
 */
public class LetterIndexAdapter extends BaseAdapter {

    /**
     * Position 0 is "#", 1 is "a" and 26 is "z". Entries are lowercase to match pinyin and are
     * shown in upper case.
     */
    public static final String[] LETTERS = {"#", "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m",
            "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};

    private final Context context;

    public LetterIndexAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return LETTERS.length;
    }

    @Override
    public Object getItem(int position) {
        return LETTERS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled TextView is reused; any other view is replaced with a new one.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(LETTERS[position].toUpperCase());
        return tv;
    }
}
