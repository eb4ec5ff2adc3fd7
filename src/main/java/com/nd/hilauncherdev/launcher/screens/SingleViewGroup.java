package com.nd.hilauncherdev.launcher.screens;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The page beside the workspace that holds one full-size view (the navigation page), added to
 * the WorkspaceLayer by the launcher.
 */
public class SingleViewGroup extends FrameLayout {

    public SingleViewGroup(Context context) {
        super(context);
        // Fills the layer both ways, so the page takes the whole area the workspace would
        // otherwise show.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
