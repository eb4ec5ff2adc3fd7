/*
 * Per-row cache of a suggestion row's text and icon views, kept in the row tag by
 * SuggestAdapter.getView.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.widget.ImageView;
import android.widget.TextView;

public final class SuggestViewHolder {
    public TextView textView;
    public ImageView iconView;

	final SuggestAdapter adapter;

	public SuggestViewHolder(SuggestAdapter suggestAdapter) {
		this.adapter = suggestAdapter;
	}
}
