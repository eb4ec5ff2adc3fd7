/*
 * Describes one search result row: key, icon, title and summary, and optional values kept in a
 * lazily created map under string keys ("intent", "packageName", "imageUri", "positionInfo"). The
 * title can be highlighted by wrapping chosen character positions in HTML font tags of
 * highlightColor, and the result is cached. Two items count as equal exactly when their keys are
 * equal.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.model;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A model class represents a item in search result list.
 */
public class SearchItem {

    /**
     * The only field equals compares.
     */
    public String key = "";

    public Bitmap icon;

    public CharSequence title = "";

    public CharSequence summary = "";

    public int sortOrder = 0;

    public boolean checked = false;

    private String sortKey = "";

    private CharSequence highlightColor = "";

    private CharSequence text = "";

    /**
     * Cached result of getHighlightedTitle; "" means not yet computed.
     */
    private String highlighted = "";

    /**
     * Character positions in title to color; they must be ascending and smaller than the title
     * length.
     */
    private Integer[] highlightIndices;

    private final String highlightFormat = "<font color='%s'>%s</font>";

    /**
     * Created on the first putExtra, so getExtra returns null until then.
     */
    private Map extras;

    public SearchItem(CharSequence text, CharSequence hColor) {
        this.text = text;
        this.highlightColor = hColor;
    }


    public SearchItem(CharSequence text) {
        this(text, "");
    }

    public SearchItem() {
    }

    /**
     * The cast requires text to hold a String; another CharSequence type throws
     * ClassCastException.
     */
    public String getText() {
        return (String) this.text;
    }

    public Intent getIntent() {
        return (Intent) getExtra("intent");
    }

    public String getIntentUri() {
        Intent intent = getIntent();
        // Returns "" when no intent is stored, otherwise the intent as a URI string made with
        // flags 0.
        return intent == null ? "" : intent.toUri(0);
    }

    public void setIntentUri(String uri) {
        Intent intent;
        try {
            // If the URI can't be parsed the exception is printed and any intent already stored is
            // kept.
            intent = Intent.parseUri(uri, 0);
            this.putExtra("intent", intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setIntent(Intent intent) {
        putExtra("intent", intent);
    }

    public void setPackageName(String packageName) {
        putExtra("packageName", packageName);
    }

    public String getPackageName() {
        return (String) getExtra("packageName");
    }

    public String getImageUri() {
        return (String) getExtra("imageUri");
    }

    public void setImageUri(String imageUri) {
        putExtra("imageUri", imageUri);
    }

    public TaggedPosition getPositionInfo() {
        return (TaggedPosition) getExtra("positionInfo");
    }

    public void setPositionInfo(TaggedPosition positionInfo) {
        putExtra("positionInfo", positionInfo);
    }

    public void putExtra(Object key, Object value) {
        if (extras == null) {
            extras = new HashMap();
        }
        extras.put(key, value);
    }

    public Object getExtra(Object key) {
        return extras == null ? null : extras.get(key);
    }

    /**
     * Computed once and then reused, so calling setHighlightIndices or changing title afterwards
     * doesn't change the result. An empty or null title gives "", which is recomputed on each
     * call.
     */
    public String getHighlightedTitle() {
        if ("".equals(this.highlighted)) {
            this.highlighted = this.highlight((String) this.title);
        }
        return this.highlighted;
    }

    /**
     * Null becomes ""; like getText, any non-String CharSequence fails the cast.
     */
    public String getSummary() {
        if (this.summary == null) {
            return "";
        } else {
            return (String) this.summary;
        }

    }

    public void setHighlightIndices(Integer[] indices) {
        this.highlightIndices = indices;
    }

    /**
     * Set the given color to the indices text
     */
    private String highlight(String text) {
        // Without indices, or with an empty or null title, the plain text or "" is returned.
        if (this.highlightIndices == null || TextUtils.isEmpty(text)) {
            return text == null ? "" : text;
        }

        StringBuilder highlighted = new StringBuilder();
        int i = 0;
        // Copies the text between matches and wraps each indexed character. For "Hello", indices
        // [1, 3] and color "#f00", it builds "H", a font tag around "e", "l", a font tag around
        // "l", then the tail "o". A descending or out-of-range index makes charAt or substring
        // throw.
        for (int n = 0; n < this.highlightIndices.length; n++) {
            int index = this.highlightIndices[n];
            char cchar = text.charAt(index);
            String ch = String.format(highlightFormat, highlightColor, cchar);
            highlighted.append(text.substring(i, index)).append(ch);
            i = index + 1;
        }

        if (i < text.length()) {
            highlighted.append(text.substring(i));
        }

        return highlighted.toString();
    }

    /**
     * Compares keys only, so two items with the same key are equal even if every other field
     * differs.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof SearchItem) {
            SearchItem another = (SearchItem) o;
            return this.key.equals(another.key);
        }
        return false;
    }

}
