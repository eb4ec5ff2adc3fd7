/*
 * Callback that receives the TaggedPosition of a selected search result.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.hilauncherdev.drawer.view.searchbox.model.TaggedPosition;

public interface OnHotwordSelectListener {
    void onResultSelected(TaggedPosition p);

}
