/*
 * Cancel-button listener for the image-URL download dialog; it passes each click, with its dialog
 * and button index, to the wrapped listener and ignores the click when that listener is null.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.DialogInterface;

class ImageCancelClickListener implements DialogInterface.OnClickListener {
    
    ImageCancelClickListener(DialogInterface.OnClickListener listener) {
        this.delegate = listener;
    }
    final private DialogInterface.OnClickListener delegate;
    
    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (null != delegate)
            delegate.onClick(dialog, which);
    }
}
