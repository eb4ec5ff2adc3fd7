/*
 * Dialog click listener that forwards each cancel click, with the same dialog and button index, to
 * the wrapped listener, and does nothing if that listener is null.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    CancelClickListener(DialogInterface.OnClickListener listener) {
        this.delegate = listener;
    }
    final private DialogInterface.OnClickListener delegate;
    
    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (null != delegate)
            delegate.onClick(dialog, which);
    }

}
