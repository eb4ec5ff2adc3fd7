package com.nd.hilauncherdev.launcher.view.icon.ui.layer;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;

/**
 * One layer of an icon view's drawing (background, icon, mask, label, hint, "new" mark...). The
 * view draws its layers in their phase order.
 */
public abstract class IconMaskLayer {

    /**
     * A layer may paint nothing. IconFrontgroundPainter does that when the theme has no cover.
     */
    public abstract void draw(Canvas canvas, IconStateHolder state, LauncherIconData data, Rect iconRect,
                              Rect textRect, boolean isFolder, boolean drawHint);
}
