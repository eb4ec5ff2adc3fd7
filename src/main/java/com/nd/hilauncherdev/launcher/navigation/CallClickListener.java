/*
 * Dials the phone number held in a search item's summary when its call area is tapped, starting
 * the call through the context of the adapter's search layout.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;

/**
 * Click listener for the call action on an item.
 */
class CallClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    private final SearchItem item;

    CallClickListener(SearchResultAdapter adapter, SearchItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // ACTION_CALL places the call directly, so the app needs the CALL_PHONE permission.
        Intent call = new Intent(Intent.ACTION_CALL);
        call.setData(Uri.parse("tel:" + item.getSummary()));
        adapter.searchLayout.context.startActivity(call);
    }
}
