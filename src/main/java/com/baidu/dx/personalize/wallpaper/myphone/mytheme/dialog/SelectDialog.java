/*
 * Dialog with an optional title and a list of options, filled by SelectAdapter when the dialog is
 * created.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.ResultListener;

import java.util.List;

/**
 * 提示框
 *
 */
class SelectDialog extends Dialog {

    private final int titleRes;
    /**
     * Context used by the adapter to inflate rows; it can differ from the context that owns the
     * dialog.
     */
    private final Context appContext;
    private final List items;
    private final ResultListener callback;

    SelectDialog(Context context, int theme, int titleRes, Context appContext,
        List p_message, ResultListener callback) {
        super(context, theme);
        this.titleRes = titleRes;
        this.appContext = appContext;
        this.items = p_message;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_net_traffic_simple_dialog);

        TextView titleT = (TextView) findViewById(R.id.dialog_title);
        // A title resource of -1 hides the title view instead of setting its text.
        if (titleRes == -1) {
            titleT.setVisibility(View.GONE);
        } else {
            titleT.setText(titleRes);
        }

        ListView listView = (ListView) findViewById(R.id.dialog_data);
        // The adapter keeps a reference to this dialog so that row clicks can dismiss it.
        listView.setAdapter(new SelectAdapter(this, appContext, items,
            callback));
    }


}
