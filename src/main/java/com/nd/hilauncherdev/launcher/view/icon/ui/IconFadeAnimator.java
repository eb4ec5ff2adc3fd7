/*
 * Drives a scale-and-fade effect around an icon, using a folder background drawable chosen by the
 * folder style setting. The caller owns the timing: it sets the fading flags, the start time and a
 * progress value, then calls fadeIn or fadeOut each frame. Those calls resize the drawable around
 * the icon's active region and change the alpha of the shadow paints in the shared
 * LauncherIconData. stepFadeOut ends an outward fade by restoring the text and shadow state.
 * setScale reads iconData.layout, so the data must have been laid out first.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;

/**
 * 图标淡入淡出效果
 */
public class IconFadeAnimator {

    /**
     * These two flags are set only by the caller, and isAnimating reports true while either one is
     * set.
     */
    private boolean fadingIn = false;
    private boolean fadingOut = false;
    private long startTime;
    /**
     * Progress is expected in the range 0 to 255, where it serves as both alpha and scale
     * fraction.
     */
    private long progress;
    private Drawable drawable;
    private LauncherIconData iconData;
    private IconStateHolder renderState;

    public IconFadeAnimator(Context context, LauncherIconData iconData,
            IconStateHolder renderState) {
        Resources resources = context.getResources();
        // Style 0 and style 1 each have their own background, and any other value uses the
        // alternate one.
        if (SettingsPreference.getInstance().getFolderStyle() == 0) {
            drawable = new BitmapDrawable(resources,
                    IconBitmapCache.getInstance().getFolderBackground(resources));
        } else if (SettingsPreference.getInstance().getFolderStyle() == 1) {
            drawable = new BitmapDrawable(resources,
                    IconBitmapCache.getInstance().getAndroidFolderBackground(resources));
        } else {
            drawable = new BitmapDrawable(resources,
                    IconBitmapCache.getInstance().getFolderBackgroundAlt(resources));
        }

        this.iconData = iconData;
        this.renderState = renderState;
    }

    public void resetScale() {
        // 1.2 is the full size that the fades grow to or shrink from.
        setScale(1.2f);
    }

    public void setScale(float scale) {
        // The region is picked the same way as the icon bounds: the badge area when the launcher
        // is ready, the text area for size type 1, and otherwise the icon area.
        int size;
        int centerY;
        if (renderState.isLauncherReady()) {
            size = iconData.layout.badgeArea.bounds.height();
            centerY = iconData.layout.badgeArea.bounds.top + size / 2;
        } else {
            if (SettingsPreference.getInstance().getIconSizeType() == 1) {
                size = iconData.layout.textArea.bounds.height();
                centerY = iconData.layout.textArea.bounds.top + size / 2;
            } else {
                size = iconData.layout.iconArea.bounds.height();
                centerY = iconData.layout.iconArea.bounds.top + size / 2;
            }
        }

        // The square is centered horizontally on the icon data's width and vertically on the
        // region. For example, width 80, region top 10 and height 40, with scale 1.2, give a
        // center of (40, 30) and a side of 48.
        drawable.setBounds(BitmapUtils.getCenteredRect(iconData.width / 2,
                centerY, size * scale, size * scale));
    }

    public boolean stepFadeOut() {
        boolean result = true;
        // Finishing a fade-out shows the text again, clears the selection and restores the shadow
        // alpha 150 set by the constructor, then reports true.
        if (fadingOut) {
            renderState.setTextEnabled(true);
            iconData.setSelected(false);
            iconData.shadowPaint.setAlpha(150);
            fadingOut = false;
        } else {
            // With no fade-out pending, the drawable returns to full size and false is returned.
            resetScale();
            result = false;
        }

        return result;
    }

    public void fadeIn() {
        // The scale grows from 0 at progress 0 to 1.2 at progress 255; progress 128 gives about
        // 0.60.
        float scale = (progress) * 1.2f / 255;
        int alpha = (int) (255 - progress);
        // This is integer division: blur is 1 only at alpha 255 (progress 0), and 0 for every
        // lower alpha.
        float blur = alpha / 255;

        setScale(scale);
        iconData.setSelected(true);
        iconData.getTextShadowPaint().setAlpha(alpha);
        iconData.getTextShadowPaint().setShadowLayer(blur, 1.0f, 1.0f,
                Color.BLACK);
        iconData.shadowPaint.setAlpha(alpha);
    }

    public void fadeOut() {
        // The mirror of fadeIn: the scale goes from 1.2 down to 0, and the paint alphas rise with
        // progress.
        float scale = 1.2f - ((progress) * 1.2f / 255);
        setScale(scale);
        iconData.setSelected(true);
        // This is long division, so blur stays 0 below progress 255.
        float blur = progress / 255;
        iconData.getTextShadowPaint().setAlpha((int) (progress));
        iconData.getTextShadowPaint().setShadowLayer(blur, 1.0f, 1.0f,
                Color.BLACK);
        // The shadow alpha is scaled to at most 150, the resting value that stepFadeOut restores.
        iconData.shadowPaint.setAlpha((int) (150.0f * (progress) / 255));
    }

    public boolean isAnimating() {
        return fadingIn || fadingOut;
    }

    public boolean isFadingIn() {
        return fadingIn;
    }

    public void setFadingIn(boolean fadingIn) {
        this.fadingIn = fadingIn;
    }

    public boolean isFadingOut() {
        return fadingOut;
    }

    public void setFadingOut(boolean fadingOut) {
        this.fadingOut = fadingOut;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Call this after the folder style changes, since the drawable chosen in the constructor is
     * not updated otherwise.
     */
    public void reloadDrawable(Context context) {
        Resources resources = context.getResources();
        if (SettingsPreference.getInstance().getFolderStyle() == 0) {
            drawable = new BitmapDrawable(resources,
                    IconBitmapCache.getInstance().getFolderBackground(resources));
        } else if (SettingsPreference.getInstance().getFolderStyle() == 1) {
            drawable = new BitmapDrawable(resources,
                    IconBitmapCache.getInstance().getAndroidFolderBackground(resources));
        } else {
            drawable = new BitmapDrawable(resources,
                    IconBitmapCache.getInstance().getFolderBackgroundAlt(resources));
        }
    }
}
