/*
 * Tracks which drawing phases an icon view currently uses, as a SparseArray from IconMaskPhase
 * ordinal to the painter IconPainterRegistry supplies for that phase. The context constructor
 * registers Prepare and Icon, plus TextBackground when the title background setting is on; the
 * setters add or remove single phases, while visibility and highlight flags are stored without
 * touching the array. SparseArray keeps keys ascending, so iterating by index visits phases in
 * enum declaration order.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui;

import android.content.Context;
import android.util.SparseArray;

import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.IconPainterRegistry;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.IconMaskPhase;

public class IconStateHolder {

    private SparseArray iconStates;

    private boolean newMaskEnabled = false;

    private boolean hintEnabled = false;

    protected boolean textBackgroundEnabled = false;

    private boolean iconEnabled = true;

    protected boolean textEnabled = true;

    private boolean newInstallEnabled = false;

    private boolean highlightEnabled = false;

    private boolean preparingEnabled = false;

    private boolean loadingEnabled = false;

    private Context context;

    private boolean textBackgroundAllowed = true;
    
    //是否可见，默认true，可见
    private boolean iconVisible = true;
    /**
     * Label and badge visibility are plain flags, defaulting to hidden, and do not affect the
     * painter array.
     */
    private boolean labelVisible = false;
    private boolean badgeVisible = false;

    /**
     * Leaves iconStates null, so getIconStates returns null and the phase setters throw
     * NullPointerException until the context constructor is used instead.
     */
    public IconStateHolder() {
    }

    public IconStateHolder(Context context) {
        this.context = context;

        iconStates = new SparseArray();
        iconStates.put(IconMaskPhase.Prepare.ordinal(),
                IconPainterRegistry.getInstance().getPainter(IconMaskPhase.Prepare));

        iconStates.put(IconMaskPhase.Icon.ordinal(),
                IconPainterRegistry.getInstance().getPainter(IconMaskPhase.Icon));

        // Unlike the update methods, this initial value is taken from settings without checking
        // textEnabled or textBackgroundAllowed.
        textBackgroundEnabled = SettingsPreference.getInstance()
                .isIconTitleBackground();

        if (textBackgroundEnabled) {
            iconStates.put(IconMaskPhase.TextBackground.ordinal(),
                    IconPainterRegistry.getInstance().getPainter(IconMaskPhase.TextBackground));
        }

        hintEnabled = false;
    }

    /**
     * Delegates to LauncherApp using the application context, not the context held here.
     */
    public boolean isLauncherReady() {
        return LauncherApp.isReady(LauncherApp.getContext());
    }

    /**
     * put replaces an existing painter for the phase, and removing an absent phase does nothing,
     * so repeated calls are harmless.
     */
    public void setNewMaskEnabled(boolean enabled) {
        this.newMaskEnabled = enabled;
        if (newMaskEnabled) {
            iconStates.put(IconMaskPhase.NewMask.ordinal(),
                    IconPainterRegistry.getInstance().getPainter(IconMaskPhase.NewMask));
        } else {
            iconStates.remove(IconMaskPhase.NewMask.ordinal());
        }
    }

    public void setHintEnabled(boolean enabled) {
        this.hintEnabled = enabled;
        if (hintEnabled) {
            iconStates.put(IconMaskPhase.Hint.ordinal(),
                    IconPainterRegistry.getInstance().getPainter(IconMaskPhase.Hint));
        } else {
            iconStates.remove(IconMaskPhase.Hint.ordinal());
        }
    }

    /**
     * Text background needs text enabled as well, so call setTextEnabled first; with text off this
     * removes the TextBackground painter.
     */
    public void updateTextBackgroundEnabled(boolean enabled) {
        this.textBackgroundEnabled = enabled && textEnabled
                && textBackgroundAllowed;
        if (textBackgroundEnabled) {
            iconStates.put(IconMaskPhase.TextBackground.ordinal(),
                    IconPainterRegistry.getInstance().getPainter(IconMaskPhase.TextBackground));
        } else {
            iconStates.delete(IconMaskPhase.TextBackground.ordinal());
        }
    }

    /**
     * Same effect as updateTextBackgroundEnabled.
     */
    public void refreshTextBackground(boolean enabled) {
        this.textBackgroundEnabled = enabled && textEnabled
                && textBackgroundAllowed;
        if (textBackgroundEnabled) {
            iconStates.put(IconMaskPhase.TextBackground.ordinal(),
                    IconPainterRegistry.getInstance().getPainter(IconMaskPhase.TextBackground));
        } else {
            iconStates.delete(IconMaskPhase.TextBackground.ordinal());
        }
    }

    /**
     * Does not revisit TextBackground: turning text off leaves that painter registered until
     * updateTextBackgroundEnabled or refreshTextBackground runs again.
     */
    public void setTextEnabled(boolean enabled) {
        this.textEnabled = enabled && textBackgroundAllowed;
        if (textEnabled) {
            iconStates.put(IconMaskPhase.Text.ordinal(),
                    IconPainterRegistry.getInstance().getPainter(IconMaskPhase.Text));
        } else {
            iconStates.delete(IconMaskPhase.Text.ordinal());
        }
    }

    public void setNewInstallEnabled(boolean enabled) {
        this.newInstallEnabled = enabled;
        if (enabled) {
            iconStates.put(IconMaskPhase.NewInstall.ordinal(),
                    IconPainterRegistry.getInstance().getPainter(IconMaskPhase.NewInstall));
        } else {
            iconStates.remove(IconMaskPhase.NewInstall.ordinal());
        }
    }

    /**
     * Only stores the flag; no painter is added or removed.
     */
    public void setHighlighted(boolean highlighted) {
        this.highlightEnabled = highlighted;
    }

    /**
     * Returns the live array, so changes made by callers affect this holder.
     */
    public SparseArray getIconStates() {
        return iconStates;
    }

    public boolean getPreparingEnabled() {
        return preparingEnabled;
    }

    public boolean getLoadingEnabled() {
        return loadingEnabled;
    }

    public boolean getIconVisible() {
        return iconVisible;
    }

    public void setIconVisible(boolean iconVisible) {
        this.iconVisible = iconVisible;
    }

	public boolean getLabelVisible() {
		return labelVisible;
	}

	public void setLabelVisible(boolean labelVisible) {
		this.labelVisible = labelVisible;
	}

	public boolean getBadgeVisible() {
		return badgeVisible;
	}

	public void setBadgeVisible(boolean badgeVisible) {
		this.badgeVisible = badgeVisible;
	}
}
