/*
 * Download-button listener for the image-URL download dialog; it forwards each click, with its
 * dialog and button index, to the wrapped listener, and a null listener makes the click a no-op.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.DialogInterface;

class ImageDownloadClickListener implements DialogInterface.OnClickListener {
    
    ImageDownloadClickListener(DialogInterface.OnClickListener listener) {
        this.delegate = listener;
    }
    final private DialogInterface.OnClickListener delegate;
    
    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (null != delegate)
            delegate.onClick(dialog, which);
    }
}
