/*
 * Expands and collapses the settings area of a song row, keeping at most one row open through the
 * adapter's openSettingsPosition and expandedHolder. Clicking the open row closes it, and clicking
 * another row closes the old one first. It then posts a DetailScrollRunnable so the list scrolls
 * after this click has been handled.
 */
package com.baidu.dx.personalize.ring;

import android.view.View;

class DetailToggleClickListener implements View.OnClickListener {

    final SongListAdapter adapter;
    private final int position;
    private final ItemHolder holder;
    private final String path;

    DetailToggleClickListener(SongListAdapter adapter, int position, ItemHolder holder, String path) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.path = path;
    }

    public void onClick(View v) {
        if (adapter.openSettingsPosition == position) {
            adapter.collapseHolder(holder);
            // -1 marks that no row is open; getView reads it to collapse every row.
            adapter.openSettingsPosition = -1;
            adapter.expandedHolder = null;
        } else {
            if (adapter.expandedHolder != null) {
                // Closes the previous row first, so only one row is ever shown expanded.
                adapter.collapseHolder(adapter.expandedHolder);
            }
            adapter.expandHolder(holder, path);
            adapter.openSettingsPosition = position;
            adapter.expandedHolder = holder;
        }
        adapter.uiHandler.post(new DetailScrollRunnable(this));
    }
}
