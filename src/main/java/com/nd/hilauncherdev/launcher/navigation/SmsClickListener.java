package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;

/**
 * Opens a new message to the number of a contact row (its summary).
 */
class SmsClickListener implements View.OnClickListener {
    private final Context context;
    private final SearchItem item;

    SmsClickListener(Context context, SearchItem item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The row's summary becomes the message recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + this.item.getSummary()));
        // Started without FLAG_ACTIVITY_NEW_TASK, so the context is expected to be an activity.
        context.startActivity(intent);
    }
}
