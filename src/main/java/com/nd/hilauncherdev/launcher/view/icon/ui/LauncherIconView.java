/*
 * Abstract launcher icon view: subclasses provide attribute setup, icon data creation and layout.
 * The tag holds the item and its plugin binder. Attaching to a window registers a broadcast
 * receiver when the binder supplies filters, then asks the binder for the icon bitmap. Detaching
 * unregisters the receiver. Each layout recomputes the icon data regions and truncates the title
 * to the new width. drawComponents lets every mask layer of the render state draw in turn with the
 * same icon and label rects.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.FontHelper;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.support.AppCache;
import com.nd.hilauncherdev.launcher.view.icon.plugin.BaseIconPlugin;
import com.nd.hilauncherdev.launcher.view.icon.receiver.IconViewCallback;
import com.nd.hilauncherdev.launcher.view.icon.receiver.LauncherIconViewReceiver;
import com.nd.hilauncherdev.launcher.view.icon.receiver.ReceiverRegistrar;
import com.nd.hilauncherdev.launcher.view.icon.ui.factory.ThemeIconUtils;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.IconMaskLayer;

/**
 * 支持渲染层，为shell或child view提供基础绘制功能
 */
public abstract class LauncherIconView extends View implements IconViewCallback {

    /**
     * Created lazily by initRenderState, which subclasses are expected to call from
     * setupAttributes before anything reads it.
     */
    protected IconStateHolder renderState;
    protected LauncherIconData data;

    protected boolean laidOut;

    /**
     * Kept so that onLayout can truncate the title again once the width is known.
     */
    protected String title;

    /**
     * Passed to the binder's icon loading call, together with the render state.
     */
    public Handler loadHandler;

    /**
     * 在onAttachedToWindow和onDetachedFromWindow中用于动态注册和注销广播接收
     */
    protected BaseIconPlugin binder;
    public Bitmap icon;
    public ShortcutInfo tagInfo;
    /**
     * Set only when registration succeeded, so detaching unregisters only what was registered.
     */
    protected LauncherIconViewReceiver receiver;

    /**
     * When false, neither attach nor detach touches broadcast receivers.
     */
    protected boolean receiverEnabled = true;

    /** Called when a view animation of this icon ends (also the callback's hook). */
    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
    }

    public LauncherIconView(Context context) {
        super(context);
        // The handler exists before setupAttributes runs, so subclass setup can rely on it.
        this.loadHandler = new IconViewHandler(this);
        this.setupAttributes(null);
    }

    public LauncherIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.loadHandler = new IconViewHandler(this);
        this.setupAttributes(attrs);
    }

    public LauncherIconView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        this.loadHandler = new IconViewHandler(this);
        this.setupAttributes(attrs);
    }

    protected void initRenderState(AttributeSet attrs) {
        if (renderState == null) {
            this.renderState = new IconStateHolder(this.getContext());
        }
        if (data == null) {
            // 初始化一个icon数据类
            data = createIconData(attrs);
        }
    }

    protected abstract void setupAttributes(AttributeSet attrs);

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        // The layout is computed before setTitle, because truncation needs the width that the
        // layout sets.
        this.layoutIcon(width, height);
        data.setTitle(title);
        this.laidOut = true;
    }

    /**
     * 初始化icon数据堆，自定义规则实现子类
     */
    protected abstract LauncherIconData createIconData(AttributeSet attrs);

    /**
     * icon 布局，自定义规则由子类实现
     */
    protected abstract void layoutIcon(int width, int height);

    public void setIcon(Bitmap icon){
        this.icon = icon;
        data.setIcon(icon);
    }

    /**
     * 设置view的tag，自定义属性
     */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // binder在onAttachedToWindow和onDetachedFromWindow中用于注册接收器
        this.tagInfo = ThemeIconUtils.toItemInfo(tag);
        // The binder is replaced on every setTag. Attach and detach use whatever binder is current
        // at that time.
        this.binder = ThemeIconUtils.toIconView(tag);
    }

    public void setTitle(CharSequence title) {
        // An empty title only hides the text. The previously stored title and the data's title are
        // left as they were.
        if (StringUtils.isEmpty(title)) {
            renderState.setTextEnabled(false);
        } else {
            this.title = title.toString();
            data.setTitle(title);
            renderState.setTextEnabled(true);
        }
    }

    /**
     * 当view被绑定到窗体上的时候调用
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (receiverEnabled && binder != null) {
            LauncherIconViewReceiver receiver = new LauncherIconViewReceiver(this);
            // The receiver is kept only if at least one filter was registered.
            if (ReceiverRegistrar.registerReceiver(receiver, this.getContext(), binder.getFilters(this))) {
                this.receiver = receiver;
            }
        }

        this.reloadIcon();
    }

    /**
     * 当view从窗体解除绑定的时候调用
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiverEnabled && binder != null) {
            // The receiver may be null when registration found no filters; the registrar skips
            // null.
            ReceiverRegistrar.unregisterReceiver(receiver, this);
        }
    }

    public void reloadIcon() {
        Object tag = this.getTag();
        if (tag != null && binder != null) {
            // When the binder returns null, the icon is left unchanged here.
            Bitmap iconBitmap = this.binder.loadIcon(renderState, tag, this.getContext(), loadHandler);
            if (iconBitmap != null) {
                this.setIcon(iconBitmap);
                invalidate();
            }
        }
    }

    /**
     * 更新icon
     */
    public void refresh() {
        // Running setTag again with the same tag recomputes tagInfo and the binder from it.
        this.setTag(this.getTag());
    }

    public BaseIconPlugin getBinder() {
        return this.binder;
    }
    /**
     * 绘制顺序，请注意
     */
    protected void drawComponents(Canvas canvas, IconStateHolder renderState,
            LauncherIconData data) {
        SparseArray iconStates = renderState.getIconStates();
        Rect iconRect = data.getIconBounds(renderState);
        Rect labelRect = data.getLabelBounds(renderState);
        boolean isLauncherReady = renderState.isLauncherReady();
        boolean isTextBackgroundAllowed = AppCache
                .isTextBackgroundAllowed(this.getContext());
        if(tagInfo != null){
            // The item's label visibility is copied into the render state before any layer draws.
            renderState.setLabelVisible(tagInfo.labelVisible);
        }
        // SparseArray iterates keys in ascending order, so the key order is the drawing order;
        // later layers paint over earlier ones.
        for (int i = 0; i < iconStates.size(); i++) {
            ((IconMaskLayer) iconStates.get(iconStates.keyAt(i))).draw(canvas, renderState, data,
                    iconRect, labelRect, isLauncherReady, isTextBackgroundAllowed);
        }

    }

    public ShortcutInfo getTagInfo() {
        return this.tagInfo;
    }
    
    /**
     * The same region choice as the icon data, but size type 3 or any unknown type yields an empty
     * rect.
     */
    public Rect getIconBounds() {
        if(this.laidOut){
            if(renderState.isLauncherReady()){
                return data.layout.badgeArea.bounds;
            } else{
                if (SettingsPreference.getInstance().getIconSizeType() == 1) {
                    return data.layout.textArea.bounds;
                } else if (SettingsPreference.getInstance().getIconSizeType() == 0) {
                    return data.layout.iconArea.bounds;
                } else if (SettingsPreference.getInstance().getIconSizeType() == 2) {
                    return data.layout.badgeArea.bounds;
                }
            }
        }
        return new Rect();
    }
    
    /**
     * Reapplies the colour and name size preferences after they change. The text border paint gets
     * only the new colour.
     */
    public void updateTextPaint(){
        int color = SettingsPreference.getInstance().getAppColor();
        int shadow = ColorUtils.invertColor(255, color);
        Paint textPaint = data.textPaint;
        textPaint.setColor(color);
        data.textShadowPaint.setColor(color);
        textPaint.setShadowLayer(1.0f, 1.0f, 1.0f, shadow);
        textPaint.setTextSize(SettingsPreference.getInstance().getAppNameSize());
        FontHelper.applyTypeface(textPaint);
    }
}
