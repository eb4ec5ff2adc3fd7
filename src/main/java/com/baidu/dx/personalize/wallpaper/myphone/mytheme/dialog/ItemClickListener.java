/*
 * Click handler for one option row: it reports the chosen option to the caller and then closes the
 * dialog.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.dialog;

import android.view.View;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.CacheOption;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.ResultListener;

class ItemClickListener implements View.OnClickListener {

    final SelectAdapter adapter;
    private final ResultListener callback;
    private final CacheOption item;

    ItemClickListener(SelectAdapter selectAdapter, ResultListener callback,
                CacheOption item) {
        this.adapter = selectAdapter;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Passes both the clicked option and the adapter's whole list, so the receiver can change
        // other options' selected flags.
        callback.onResult(item, adapter.items);
        adapter.dialog.dismiss();
    }
}
