/*
 * Runnable posted to the UI thread that replaces the adapter's contents with a staged list of
 * FileItems and shows FileManager's current path. FileLoader and FileManager fill that list
 * through addItem or setItems, sort it and then post the updater.
 */
package com.nd.hilauncherdev.kitset.fileselector;

import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileListUpdater implements Runnable {
    private TextView pathView;
    private final ArrayAdapter adapter;
    private List items;
    private FileManager manager = FileManager.getInstance();

    FileListUpdater(ArrayAdapter adapter, TextView pathView) {
        this.adapter = adapter;
        this.pathView = pathView;
        this.items = new ArrayList(4);
    }

    public void run() {
        final List entries = this.items;
        final ArrayAdapter adapter = this.adapter;
        final int count = entries.size();
        adapter.clear();
        for (int i = 0; i < count; i++) {
            // Turn off notify for each add
            adapter.setNotifyOnChange(false);
            adapter.add((FileItem) entries.get(i));
        }

        // Now that all add are completed, notify one time for UI update
        adapter.notifyDataSetChanged();
        pathView.setText(manager.getCurrentPath());
        // Because the staged list is emptied here, the same list, including one handed over
        // through setItems, is empty after each run until it is refilled.
        entries.clear();

    }

    public void setItems(List items) {
        this.items = items;
    }

    void addItem(FileItem viewItem) {
        items.add(viewItem);
    }

    void sort(Comparator comparator) {
        Collections.sort(items, comparator);
    }

}
