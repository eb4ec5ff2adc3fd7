/*
 * Maps each drawing phase to the one layer object that paints it, creating that layer on first
 * request and caching it. Callers get the registry through getInstance, ask getPainter for a
 * phase, and then call the returned layer's draw with the canvas, icon state, icon data, and the
 * icon and text rectangles. The cache is a SparseArray keyed by the phase's ordinal. Each layer it
 * holds is the single instance returned by that painter class's own getInstance, so every caller
 * shares the same layer objects.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.layer;

import android.util.SparseArray;

import com.nd.hilauncherdev.launcher.view.icon.ui.layer.painter.EmptyLargeIconBackgroundPainter;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.painter.EmptyMaskPainter;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.painter.HintPainter;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.painter.IconBackgroundPainter;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.painter.IconFrontgroundPainter;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.painter.IconPainter;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.painter.NewInstallPainter;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.painter.NewMaskPainter;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.painter.PreparePainter;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.painter.TextBackgroundPainter;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.painter.TextPainter;

/**
 * 图标绘制器注册表
 */
public class IconPainterRegistry {

    /**
     * Created on the first getInstance call and then reused; the private constructor makes this
     * the only instance.
     */
    private static IconPainterRegistry instance;

    /**
     * Cache from IconMaskPhase ordinal to layer. It is a raw SparseArray holding Object, which is
     * why getPainter casts what it reads. Put and get both use the ordinal, so the keys follow the
     * enum's declaration order.
     */
    private SparseArray painters = new SparseArray();

    private IconPainterRegistry() {
    }

    /**
     * Builds the registry on the first call; every later call returns that same object.
     */
    public static IconPainterRegistry getInstance() {
        if (instance == null) {
            instance = new IconPainterRegistry();
        }
        return instance;
    }

    /**
     * Looks up the layer for a phase and fills the cache from the matching painter class on a
     * miss. LargeIconBackgroud and IconMask get painters that draw nothing; the other mapped
     * phases each get their own painter. NewFunction matches no branch, and neither does a null
     * phase, since the checks use ==. Both return null without touching the cache, so callers must
     * handle a null result.
     */
    public IconMaskLayer getPainter(IconMaskPhase phase) {
        IconMaskLayer painter = null;
        if (phase == IconMaskPhase.Prepare) {
            // SparseArray.get returns null on a miss, which triggers the fetch and store below;
            // later calls for the phase hit the cache.
            painter = (IconMaskLayer) painters.get(IconMaskPhase.Prepare.ordinal());
            if (painter == null) {
                painter = PreparePainter.getInstance();
                painters.put(IconMaskPhase.Prepare.ordinal(), painter);
            }
        } else if (phase == IconMaskPhase.LargeIconBackgroud) {
            painter = (IconMaskLayer) painters.get(IconMaskPhase.LargeIconBackgroud.ordinal());
            if (painter == null) {
                painter = EmptyLargeIconBackgroundPainter.getInstance();
                painters.put(IconMaskPhase.LargeIconBackgroud.ordinal(), painter);
            }
        } else if (phase == IconMaskPhase.Icon) {
            painter = (IconMaskLayer) painters.get(IconMaskPhase.Icon.ordinal());
            if (painter == null) {
                painter = IconPainter.getInstance();
                painters.put(IconMaskPhase.Icon.ordinal(), painter);
            }
        } else if (phase == IconMaskPhase.IconMask) {
            painter = (IconMaskLayer) painters.get(IconMaskPhase.IconMask.ordinal());
            if (painter == null) {
                painter = EmptyMaskPainter.getInstance();
                painters.put(IconMaskPhase.IconMask.ordinal(), painter);
            }
        } else if (phase == IconMaskPhase.IconFrontground) {
            painter = (IconMaskLayer) painters.get(IconMaskPhase.IconFrontground.ordinal());
            if (painter == null) {
                painter = IconFrontgroundPainter.getInstance();
                painters.put(IconMaskPhase.IconFrontground.ordinal(), painter);
            }
        } else if (phase == IconMaskPhase.IconBackGround) {
            painter = (IconMaskLayer) painters.get(IconMaskPhase.IconBackGround.ordinal());
            if (painter == null) {
                painter = IconBackgroundPainter.getInstance();
                painters.put(IconMaskPhase.IconBackGround.ordinal(), painter);
            }
        } else if (phase == IconMaskPhase.TextBackground) {
            painter = (IconMaskLayer) painters.get(IconMaskPhase.TextBackground.ordinal());
            if (painter == null) {
                painter = TextBackgroundPainter.getInstance();
                painters.put(IconMaskPhase.TextBackground.ordinal(), painter);
            }
        } else if (phase == IconMaskPhase.Text) {
            painter = (IconMaskLayer) painters.get(IconMaskPhase.Text.ordinal());
            if (painter == null) {
                painter = TextPainter.getInstance();
                painters.put(IconMaskPhase.Text.ordinal(), painter);
            }
        } else if (phase == IconMaskPhase.Hint) {
            painter = (IconMaskLayer) painters.get(IconMaskPhase.Hint.ordinal());
            if (painter == null) {
                painter = HintPainter.getInstance();
                painters.put(IconMaskPhase.Hint.ordinal(), painter);
            }
        } else if (phase == IconMaskPhase.NewMask) {
            painter = (IconMaskLayer) painters.get(IconMaskPhase.NewMask.ordinal());
            if (painter == null) {
                painter = NewMaskPainter.getInstance();
                painters.put(IconMaskPhase.NewMask.ordinal(), painter);
            }
        } else if (phase == IconMaskPhase.NewInstall) {
            painter = (IconMaskLayer) painters.get(IconMaskPhase.NewInstall.ordinal());
            if (painter == null) {
                painter = NewInstallPainter.getInstance();
                painters.put(IconMaskPhase.NewInstall.ordinal(), painter);
            }
        }
        return painter;
    }
}
