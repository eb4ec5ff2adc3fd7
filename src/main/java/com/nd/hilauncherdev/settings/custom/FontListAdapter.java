/*
 * Adapter for the font picker list. Each row is a checked text view that shows a font file's name
 * in that font, and it is checked when its path equals the owner's current font. Rows are recycled
 * through FontItemHolder tags, and the path stored in each holder is what FontItemClickListener
 * reads on a tap.
 */
package com.nd.hilauncherdev.settings.custom;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.wallpaper.locker.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class FontListAdapter extends BaseAdapter {

    final SystemFontStylePreference owner;

    @Override
    public Object getItem(int position) {
        return getItemPath(position);
    }

    /**
     * Raw list of font paths as strings; it is never null after construction, so a null argument
     * gives a count of 0.
     */
    private List fontPaths;

    public FontListAdapter(SystemFontStylePreference owner, List fontPaths) {
        this.owner = owner;
        if (fontPaths == null)
            this.fontPaths = new ArrayList(0);
        else
            this.fontPaths = fontPaths;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view is inflated and the holder built only for new rows; recycled rows keep their
        // holder in the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(owner.context)
                    .inflate(R.layout.preference_font_list_item, null);
            FontItemHolder holder = new FontItemHolder();
            holder.nameView = (CheckedTextView) convertView.findViewById(R.id.font_style_item_view);
            holder.nameView.setSingleLine(false);
            convertView.setTag(holder);
        }
        FontItemHolder holder1 = (FontItemHolder) convertView.getTag();
        String fontPath = (String) fontPaths.get(position);
        // The path is set again on every bind so that a recycled row carries the path of the item
        // it now shows.
        holder1.fontPath = fontPath;
        File fontFile = new File(fontPath);
        // Typeface, text and check state are set only when the file exists.
        if (fontFile.exists()) {
            try {
                // A file that cannot be loaded as a typeface is logged, and the row keeps its
                // previous typeface.
                Typeface typeface = Typeface.createFromFile(fontFile);

                holder1.nameView.setTypeface(typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The format string gets only the file name, so a path ending in fonts/Hei.ttf passes
            // Hei.ttf.
            holder1.nameView.setText(owner.context.getString(R.string.settings_font_style_name,
                    fontFile.getName()));

            if (fontPath.equals(owner.currentFont)) {
                holder1.nameView.setChecked(true);
            } else {
                holder1.nameView.setChecked(false);
            }
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return fontPaths.size();
    }

    public String getItemPath(int position) {
        return (String) fontPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
