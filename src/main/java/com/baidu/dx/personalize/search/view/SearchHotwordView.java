package com.baidu.dx.personalize.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.TextStyle;

import java.util.List;

/**
 * The hot words of the search page, one line each; tapping one searches it through the toolbar.
 */
public class SearchHotwordView extends LinearLayout implements View.OnClickListener {

    private SearchToolbar toolbar;

    public SearchHotwordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setToolbar(SearchToolbar toolbar) {
        this.toolbar = toolbar;
    }

    /** Shows the words of the server's key list (TextStyle items; their title is the word). */
    public void setHotwords(List items) {
        // Replaces the previous words instead of appending to them. A null list throws, and an
        // item that is not a TextStyle throws ClassCastException.
        removeAllViews();
        for (Object item : items) {
            String word = ((TextStyle) item).title;
            TextView view = new TextView(getContext());
            view.setText(word);
            view.setTextSize(18);
            view.setPadding(24, 16, 24, 16);
            // The word is kept as the tag so onClick can read it back without the item.
            view.setTag(word);
            view.setOnClickListener(this);
            addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing until setToolbar has been called.
        if (toolbar != null) {
            toolbar.searchKeyword((String) v.getTag());
        }
    }
}
