/*
 * Per-row cache of a history row's text view, which HistoryAdapter stores in the row's tag.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.widget.TextView;

public final class HistoryViewHolder {
    public TextView contentView;

	final HistoryAdapter adapter;

	public HistoryViewHolder(HistoryAdapter suggestAdapter) {
		this.adapter = suggestAdapter;
	}
}
