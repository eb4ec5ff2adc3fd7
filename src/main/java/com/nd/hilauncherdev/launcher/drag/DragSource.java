/*
 * Marks where a drag starts; its one call toggles an item view's highlight.
 */
package com.nd.hilauncherdev.launcher.drag;

import android.view.View;

public interface DragSource {
    void setHighlighted(View item, boolean bHighlight);
}
