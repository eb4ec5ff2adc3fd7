package com.nd.hilauncherdev.settings.assit.movedesk;

import android.view.View;
import android.widget.AdapterView;

/** A home picked in the list is marked, and "next" becomes available. */
class HomeListItemClickListener implements AdapterView.OnItemClickListener {
    final MoveDeskItemPreActivity activity;

    HomeListItemClickListener(MoveDeskItemPreActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.listAdapter.setSelectedPosition(position);
        activity.listAdapter.notifyDataSetChanged();
        activity.selectedDesk = activity.listAdapter.getSelectedItem();
        activity.bottomFooter.setButtonEnabled(1, true);
    }
}
