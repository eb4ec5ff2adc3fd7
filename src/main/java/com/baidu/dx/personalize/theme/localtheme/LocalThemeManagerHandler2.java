/*
 * Handles messages for the local theme manager view: what 1 reports an install failure, and what 2
 * attaches the adapter to the grid and refreshes it; other values are ignored.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.dx.personalize.R;

class LocalThemeManagerHandler2 extends Handler {
    final LocalThemeManagerView view;

    LocalThemeManagerHandler2(LocalThemeManagerView localthememanagertwo) {
        view = localthememanagertwo;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The dialog is closed and the failure toast shown only when the dialog is showing
                // and was opened for message 1, so this message cannot close a dialog meant for
                // another message.
                if (view.progressDialog != null
                        && view.progressDialog.isShowing()
                        && msg.what == view.progressDialog.getMessageWhat()) {
                    view.progressDialog.dismiss();
                    Toast.makeText(view.context, view.context.getString(R.string.install_fail),
                                   Toast.LENGTH_SHORT).show();
                 }
                break;

            case 2:
                // Reattaches the adapter, scrolls to the theme in use, then notifies so cells
                // redraw from the current list.
                view.gridView.setAdapter(view.adapter);
                view.gridView.setSelection(view.currentThemeIndex);
                view.adapter.notifyDataSetChanged();
                break;
        }
    }
}
