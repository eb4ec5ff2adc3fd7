/*
 * Draws one app-drawer entry on a Canvas: an icon bitmap, which can be stretched over a themed
 * backing plate, a centred and possibly truncated label, a count badge, and a chosen or close
 * overlay. Both onMeasure and onLayout call isInsideBounds, which fills the shared geometry fields
 * (iconRect, backgroundRect, centerX, centerY, scale, labelOffset) that onDraw and its helpers
 * read. When the view is attached with a ShortcutInfo tag, it registers a broadcast receiver and
 * resolves the icon from that tag, either at once or by handing off to background tasks. The drag
 * callbacks set the hovering and returning flags and record a start time. onDraw then animates a
 * scaled folder background over 255 ms, invalidating itself on each frame. A touch-down sets a
 * one-shot flag that shrinks the next frame.
 */
package com.nd.hilauncherdev.app.view;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nd.hilauncherdev.app.PresetAppComponents;
import com.nd.hilauncherdev.app.iconload.IconBitmapLoader;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.BadgeProvider;
import com.nd.hilauncherdev.drawer.item.DrawerElement;
import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.framework.DragListener;
import com.nd.hilauncherdev.framework.IdleTaskFactory;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.FontHelper;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.support.AppCache;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconBitmapCache;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.EditableIconView;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.nd.hilauncherdev.theme.manager.ThemeManager;

/**
 * 应用抽屉里应用桌面皮肤支持版TextView
 * 此TextView增加了对桌面皮肤的支持
 */
public class AppDrawerIconMaskTextView extends EditableIconView implements DragListener {

    boolean highlighted;
    boolean enabled = false; // 是否已启用
    private boolean chosen = false; // 图标旁边是否显示Chosen图标
    private boolean dimmed = false; // 图标是否变暗
    /**
     * Applied in onDraw around (centerX, centerY) for a single frame after ACTION_DOWN.
     */
    float pressScale = 0.9f; // 点击图标时，缩放的比例

    /**
     * While null, onDraw draws nothing and schedules a retry instead.
     */
    Bitmap iconBitmap; // view上显示的图标
    /**
     * Its bounds are rewritten on every animation frame by drawDragAnimation, which scales them
     * about the icon centre.
     */
    Drawable iconDrawable; // 拖动悬停时绘制的背景
    int textColor; // 标签颜色
    int shadowColor; // 阴影颜色

    /**
     * Read once in init. When true, the icon bitmap is stretched into backgroundRect rather than
     * iconRect, and the label baseline sits under the plate.
     */
    boolean isBackgroundStyle = false;  // 是否支持底板
    private int backgroundLeft; // 底板左
    private int backgroundTop;// 底板top
    private int backgroundSize;// 底板大小

    /**
     * Reused on every draw to hold the full source bounds of iconBitmap, so no Rect is allocated
     * per frame.
     */
    private Rect srcRect = new Rect();
    private Rect iconRect = new Rect();
    private Rect backgroundRect = new Rect();


    // /////拖动过程的动画变量////////////////
    private boolean hovering; // 拖动过程中，此view是否被hover
    private boolean returning; // 拖动结束后，此view是否在复原
    private long animStartTime; // 动画开始时的系统时间
    private long animElapsed; // 动画经历的时间
    // /////////////////////////////////////

    private int badgeCount = 0; // 通知数字
    private boolean badgeVisible = true; // 是否绘制通知数字
    private Bitmap badgeBitmap;//通知图片

    Paint textPaint; // 文字的画笔
    private Paint iconPaint; // 图标的画笔
    private Paint badgeTextPaint;

    private int iconSize; // 图标的大小
    private int minPadding; // 图标周围最小Padding
    private int textDrawPadding; // 标签跟图标的最小间距

    private int iconLeft; // 图标左坐标
    private int iconTop; // 图标上坐标
    private boolean showLabel2 = true; // 是否显示文字

    private boolean dragEnabled = true; // 是否允许拖动
    /**
     * The value -1 means no uniform canvas scaling. isInsideBounds sets it only when the
     * horizontal and vertical shrink factors differ.
     */
    private float scale = -1f; // 图标的缩放比例
    private float labelOffset = 0;// 标签X的偏移量



    /**
     * The full text, kept even when labelText holds a truncated prefix of it.
     */
    private CharSequence title; // 文字
    private CharSequence labelText; // 文字
    private int fontHeight; // 字体高度
    /**
     * Measured label width, set to the view width when setTitle truncates. getTextX centres on it.
     */
    private int textWidth;
    private float textX = -1f;
    /**
     * Despite its name, this holds the vertical space the icon layout needs, compared against the
     * view height in isInsideBounds.
     */
    private int contentTop; // 图标+标签所需的总高度
    private int contentHeight;
    private float centerX; // 图标中间位置的横坐标，用于计算文字中间位置
    private float centerY; // 图标中间位置的纵坐标
    /**
     * Bound to the thread that created the view; used only to post retryDrawRunnable.
     */
    Handler handler4 = new Handler();
    /**
     * onDraw posts a retry only while this is below 3, and resets it to 0 once a bitmap exists.
     */
    int drawRetryCount = 0;

    private IconMaskThemeReceiver refreshReceiver; // 接受应用数据改变、语言环境改变、主题改变等的广播接收者
    Refreshable callback; // 当升级、卸载、应用程序时调用

    /**
     * Turns on bitmap filtering and anti-aliasing so the stretched or scaled icon is smoothed.
     */
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG); // 绘图时用于平滑

    /**
     * Cached from the tag on attach. registerRefreshReceiver and the battery-entry fallback in
     * applyItemInfo both read it.
     */
    ShortcutInfo itemInfo = null;

    /**
     * 按下时为true，下一次绘制时按比例缩小图标
     */
    private boolean pressed2 = false;

    /**
     * Every constructor routes through init. Code-created views pass null attrs, which init
     * ignores.
     */
    public AppDrawerIconMaskTextView(Context context) {
        super(context);
        init(context, null);
    }

    public AppDrawerIconMaskTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AppDrawerIconMaskTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Paints, sizes, the folder hover background, the badge bitmap and the plate flag are all read
     * once here at construction.
     */
    private void init(Context context, AttributeSet attrs) {
        Resources r = context.getResources();

        textPaint = new Paint();

        iconPaint = new Paint();

        textColor = LauncherSettings.getInstance2().getAppColor();
        shadowColor = ColorUtils.invertColor(255, textColor);

        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);

        textPaint.setShadowLayer(1, 1, 1, shadowColor);

        textPaint.setTextSize(LauncherSettings.getInstance2().getAppNameSize());
        FontHelper.applyTypeface(textPaint);

        iconPaint.setDither(true);
        iconPaint.setAntiAlias(true);

        badgeTextPaint = new Paint();
        badgeTextPaint.setDither(true);
        badgeTextPaint.setAntiAlias(true);
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setShadowLayer(1, 1, 1, Color.BLACK);
        // This paint also draws the fading copy of the label during the drag animation, so that
        // animation changes its alpha and shadow.
        badgeTextPaint.setTextSize(r.getDimensionPixelSize(com.wallpaper.locker.app.R.dimen.text_size));

        minPadding = r.getDimensionPixelSize(com.wallpaper.locker.app.R.dimen.min_padding);
        textDrawPadding = r.getDimensionPixelSize(com.wallpaper.locker.app.R.dimen.text_drawpadding);
        iconSize = r.getDimensionPixelSize(com.wallpaper.locker.app.R.dimen.app_icon_size);
        backgroundSize = mContext.getResources().getDimensionPixelSize(com.wallpaper.locker.app.R.dimen.app_background_size);

        // 拖动悬停时的背景，随样式设置而不同
        if (SettingsPreference.getInstance().getFolderStyle() == 0) {
            // Folder style 0 and 1 pick dedicated backgrounds; any other value falls through to
            // the alternate background.
            iconDrawable = new BitmapDrawable(r, IconBitmapCache.getInstance().getFolderBackground(r));
        } else if (SettingsPreference.getInstance().getFolderStyle() == 1) {
            iconDrawable = new BitmapDrawable(r, IconBitmapCache.getInstance().getAndroidFolderBackground(r));
        } else {
            iconDrawable = new BitmapDrawable(r, IconBitmapCache.getInstance().getFolderBackgroundAlt(r));
        }

        // 通知数字背景
        badgeBitmap = BadgeProvider.getInstance().getBadgeBitmap(r);

        isBackgroundStyle = AppContextHolder.hasIconBackground();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Geometry is computed from the spec sizes here so that it is ready early. onLayout
        // recomputes it from the real bounds, so the layout values are the ones that last.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        isInsideBounds(width, height);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = right - left;
        int height = bottom - top;

        isInsideBounds(width, height);

    }

    /**
     * 根据视图尺寸计算图标、底板、标签的位置和缩放比例
     */
    void isInsideBounds(int newWidth, int newHeight) {

        // getFontMetricsInt(null) returns the recommended line spacing, which is then raised to
        // AppContextHolder.minFontHeight if it is smaller.
        fontHeight = textPaint.getFontMetricsInt(null);
        fontHeight = fontHeight < AppContextHolder.minFontHeight ? AppContextHolder.minFontHeight : fontHeight;

        // Example: iconSize 48, minPadding 4, fontHeight 20, textDrawPadding 6 gives 48 + 8 + 20 +
        // 6 = 82 px. Plate style leaves out textDrawPadding.
        contentTop = iconSize + minPadding * 2 + fontHeight + (isBackgroundStyle ? 0 : textDrawPadding);

        contentHeight = backgroundSize + minPadding * 2 + fontHeight;

        // Reset on every pass so a layout that fits clears any scale left from an earlier,
        // narrower one.
        scale = -1;
        textX = -1;

        float iconScaleX = 1.0f;
        float iconScaleY = 1.0f;

        // A view narrower than the icon plus one padding gets a shrink factor, and its icon is
        // pinned at minPadding. Example: width 40 with 48 + 4 gives 40 / 52 ≈ 0.77.
        if (newWidth < iconSize + minPadding) {
            iconScaleX = 1.0f * newWidth / (iconSize + minPadding);

            iconLeft = (minPadding);
        } else {
            iconLeft = (newWidth - iconSize) / 2;
        }

        // The same rule applies vertically against contentTop. For example, height 60 against 82
        // gives ≈ 0.73.
        if (newHeight < contentTop) {
            iconScaleY = 1.0f * newHeight / contentTop;
            // 图标Y坐标
            iconTop = (minPadding);
        } else {
            // 图标Y坐标
            iconTop = (newHeight - contentTop) / 2;
        }

        float bgScaleX = 1.0f;
        float bgScaleY = 1.0f;

        // The plate uses the same shrink-and-pin rule, measured against backgroundSize and
        // contentHeight.
        if (newWidth < backgroundSize + minPadding) {
            bgScaleX = 1.0f * newWidth / (backgroundSize + minPadding);

            backgroundLeft = (minPadding);
        } else {
            backgroundLeft = (newWidth - backgroundSize) / 2;
        }

        if (newHeight < contentHeight) {
            bgScaleY = 1.0f * newHeight / contentHeight;
            // 底板Y坐标
            backgroundTop = (minPadding);
        } else {
            // 底板Y坐标
            backgroundTop = (newHeight - contentHeight) / 2;
        }

        // 图标中心X坐标
        centerX = (newWidth / 2);

        // 图标中心Y坐标
        centerY = isBackgroundStyle ? backgroundTop + backgroundSize / 2 : iconTop + iconSize / 2;

        // scale is set only when the two factors differ, taking the smaller one. Equal factors,
        // including both at 1, leave it at -1, so onDraw applies no scaling.
        if (isBackgroundStyle) {
            if (bgScaleX != bgScaleY) {
                scale = bgScaleX < bgScaleY ? bgScaleX : bgScaleY;
                // In plate style the icon rect is recentred inside the plate, so later reads of
                // iconTop and iconLeft refer to that centred position.
                iconTop = backgroundTop + (backgroundSize - iconSize) / 2;
                iconLeft = backgroundLeft + (backgroundSize - iconSize) / 2;
            }
        } else {
            if (iconScaleX != iconScaleY) {
                scale = iconScaleX < iconScaleY ? iconScaleX : iconScaleY;
            }
        }

        // iconRect and backgroundRect are returned by getIconRect, so callers see these live
        // instances.
        iconRect.top = iconTop;
        iconRect.left = iconLeft;
        iconRect.bottom = iconTop + iconSize;
        iconRect.right = iconLeft + iconSize;

        backgroundRect.top = backgroundTop;
        backgroundRect.left = backgroundLeft;
        backgroundRect.bottom = backgroundTop + backgroundSize;
        backgroundRect.right = backgroundLeft + backgroundSize;


        // The extra height left after the icon and two label rows is split in half and pushed down
        // to centre the block vertically. For example, height 100 with iconTop 10, 48 + 6 + 28
        // gives (100 − 92) / 2 = 4. The offset is clamped at 0 so the icon never moves up. The
        // whole rect moves, so the drawn bitmap keeps its size.
        if (!isBackgroundStyle) {
            labelOffset = (newHeight - (iconTop + iconSize + textDrawPadding + fontHeight * 2)) / 2.0f;
            labelOffset = labelOffset < 0 ? 0 : labelOffset;

            iconRect.top += (int) labelOffset;
            iconRect.bottom += (int) labelOffset;
        } else {
            // The plate variant takes the same half of the spare height, but measures it from the
            // plate bottom with no text padding.
            labelOffset = (newHeight - (backgroundTop + backgroundSize + fontHeight * 2)) / 2.0f;
            labelOffset = labelOffset < 0 ? 0 : labelOffset;
            backgroundRect.top += (int) labelOffset;
            backgroundRect.bottom += (int) labelOffset;
        }
    }

    /*
     * 可以重写此方法实现自己的绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // No bitmap yet, for example while an asynchronous icon load is still running: nothing is
        // drawn and a retry is scheduled instead.
        if (iconBitmap == null) {// 图标没有获取到

            if (drawRetryCount < 3) {
                // Posts IconRefreshTask after 500 ms; this is skipped once drawRetryCount reaches
                // 3.
                handler4.postDelayed(retryDrawRunnable, 500);
            }
            return;
        } else {
            drawRetryCount = 0;
        }

        canvas.setDrawFilter(drawFilter);

        // Scaling pivots on (centerX, 0), so a shrunken entry stays centred horizontally but moves
        // toward the top edge.
        if (this.scale != -1) {
            canvas.scale(scale, scale, centerX, 0);
        }

        // The flag is cleared here, so only the first frame after ACTION_DOWN is shrunk. Later
        // redraws during the same press are drawn at full size.
        if (this.pressed2) {
            // 按下状态只缩小绘制一次
            pressed2 = false;
            canvas.scale(pressScale, pressScale, centerX, centerY);

        }

        // 如果是编辑模式先按下图标，则设置透明度为原来的60%
        if ((editMode && pressed && !touchInside) || dimmed) {
            // 155 of 255 is about 61 % opacity, applied to both the icon and the label paints.
            iconPaint.setAlpha(155);
            textPaint.setAlpha(155);
        } else {
            iconPaint.setAlpha(255);
            textPaint.setAlpha(255);
        }

        // The hover background is drawn before the icon so that the icon appears on top of it.
        int saveCount = drawDragAnimation(canvas);

        drawIconAndLabel(canvas);


        if (saveCount != -1)
            canvas.restoreToCount(saveCount);

        drawBadge(canvas);

        drawNewFlag(canvas);

        drawLabel(canvas);

        // When chosen, the choose overlay replaces the drawer_close_normal_btn /
        // drawer_close_pressed_btn state pair at the origin.
        if (chosen) {
            drawOverlay(canvas, 0, 0, com.wallpaper.locker.app.R.drawable.drawer_choosed_icon, iconPaint);
        } else {
            drawStateBitmap(canvas, 0, 0, com.wallpaper.locker.app.R.drawable.drawer_close_normal_btn, com.wallpaper.locker.app.R.drawable.drawer_close_pressed_btn);
        }
    }


    /**
     * 绘制拖动动画
     *
     * @param canvas
     * @return 总是返回-1
     */
    private int drawDragAnimation(Canvas canvas) {

        float iScale;
        int alpha;
        float blur;

        // When idle, no background is drawn at all.
        if (!hovering && !returning)
            return -1;

        animElapsed = System.currentTimeMillis() - animStartTime;

        // After 255 ms, a return finishes and restores the label. A hover keeps the background
        // fixed at 1.15× size and stops invalidating, so the animation stops there.
        if (animElapsed >= 255) {
            if (returning) {
                showLabel2 = true;
                returning = false;
                return -1;
            } else {
                if (isBackgroundStyle) {
                    iconDrawable.setBounds(BitmapUtils2.centeredRect(centerX, centerY,
                            backgroundSize * 1.15f, backgroundSize * 1.15f)); // 放大后的边界
                } else {
                    iconDrawable.setBounds(BitmapUtils2.centeredRect(centerX, centerY,
                            iconSize * 1.15f, iconSize * 1.15f)); // 放大后的边界
                }
            }

        } else if (hovering) {
            // The background grows linearly from 0 to 1.15× over 255 ms. At 128 ms the factor is ≈
            // 0.577, so a 48 px icon gives a background about 27.7 px square.
            iScale = 1.15f * animElapsed / 255;

            if (isBackgroundStyle) {
                float w = backgroundSize * iScale;
                float h = backgroundSize * iScale;

                // The label copy fades out as time passes; at 128 ms its alpha is 127.
                alpha = (int) (255 - animElapsed); // 透明度
                blur = alpha / 255; // 阴影的模糊半径

                iconDrawable.setBounds(BitmapUtils2.centeredRect(centerX, centerY, w, h));

                badgeTextPaint.setAlpha(alpha);
                badgeTextPaint.setShadowLayer(blur, 1, 1, Color.BLACK);

                // drawIconAndLabel hides the real label while hovering, so this fading copy is
                // drawn at the same baseline in its place.
                canvas.drawText(labelText.toString(), getTextX(), backgroundTop + backgroundSize + fontHeight,
                        badgeTextPaint);
            } else {
                float w = iconSize * iScale;
                float h = iconSize * iScale;


                alpha = (int) (255 - animElapsed); // 透明度
                blur = alpha / 255; // 阴影的模糊半径

                iconDrawable.setBounds(BitmapUtils2.centeredRect(centerX, centerY, w, h));

                badgeTextPaint.setAlpha(alpha);
                badgeTextPaint.setShadowLayer(blur, 1, 1, Color.BLACK);

                canvas.drawText(labelText.toString(), getTextX(), iconTop + iconSize + textDrawPadding + fontHeight,
                        badgeTextPaint);
            }
            // Requesting another frame keeps the animation running until the 255 ms branch stops
            // it.
            invalidate();
        } else if (returning) {
            // The background shrinks linearly from 1.15× back to 0. At 128 ms the factor is ≈
            // 0.573.
            iScale = 1.15f - animElapsed * 1.15f / 255;
            if (isBackgroundStyle) {

                float w = backgroundSize * iScale;
                float h = backgroundSize * iScale;

                blur = animElapsed / 255; // 阴影的模糊半径

                iconDrawable.setBounds(BitmapUtils2.centeredRect(centerX, centerY, w, h));

                // The label copy fades back in, with its alpha rising with elapsed milliseconds.
                badgeTextPaint.setAlpha((int) animElapsed);
                badgeTextPaint.setShadowLayer(blur, 1, 1, Color.BLACK);


                canvas.drawText(labelText.toString(), getTextX(), backgroundTop + backgroundSize + fontHeight,
                        badgeTextPaint);
            } else {
                float w = iconSize * iScale;
                float h = iconSize * iScale;

                blur = animElapsed / 255; // 阴影的模糊半径

                iconDrawable.setBounds(BitmapUtils2.centeredRect(centerX, centerY, w, h));

                badgeTextPaint.setAlpha((int) animElapsed);
                badgeTextPaint.setShadowLayer(blur, 1, 1, Color.BLACK);


                canvas.drawText(labelText.toString(), getTextX(), iconTop + iconSize + textDrawPadding + fontHeight,
                        badgeTextPaint);
            }

            invalidate();
        }

        // Drawn directly when there is no scroll. Otherwise the canvas is moved to the scroll
        // offset and then moved back, so later drawing is unaffected.
        if ((mScrollX | mScrollY) == 0) {
            iconDrawable.draw(canvas);// 没有滚动偏移，直接绘制
        } else {
            canvas.translate(mScrollX, mScrollY);
            iconDrawable.draw(canvas);
            canvas.translate(-mScrollX, -mScrollY);
        }


        return -1;
    }

    /**
     * 绘制图标和标签
     *
     * @param canvas
     */
    private void drawIconAndLabel(Canvas canvas) {
        // 画图标
        srcRect.top = 0;
        // The whole bitmap is stretched into a square destination, so a source of any size ends up
        // iconSize or backgroundSize wide.
        srcRect.left = 0;
        srcRect.bottom = iconBitmap.getHeight();
        srcRect.right = iconBitmap.getWidth();

        if (isBackgroundStyle) {
            canvas.drawBitmap(iconBitmap, srcRect, backgroundRect, iconPaint);
        } else {
            canvas.drawBitmap(iconBitmap, srcRect, iconRect, iconPaint);
        }

        // 画标签
        if (showLabel2 && !StringUtils.isEmpty(labelText)) {

            // The baseline is the icon or plate bottom plus fontHeight, plus textDrawPadding when
            // there is no plate.
            if (isBackgroundStyle) {
                canvas.drawText(labelText.toString(), getTextX(), backgroundTop + backgroundSize + fontHeight, textPaint);
            } else {
                canvas.drawText(labelText.toString(), getTextX(), iconTop + iconSize + textDrawPadding + fontHeight, textPaint);
            }
        }

    }

    /** Shows or hides the badge without changing its count. */
    public void setBadgeVisible(boolean visible) {
        badgeVisible = visible;
    }

    /**
     * 绘制通知数字
     *
     * @param canvas
     */
    private void drawBadge(Canvas canvas) {
        // A zero count or a hidden badge draws nothing.
        if (badgeCount == 0 || !badgeVisible)
            return;
        // The badge is pinned to the right edge, with its top aligned to iconTop.
        canvas.drawBitmap(badgeBitmap, getWidth() - badgeBitmap.getWidth(), iconTop, null);
        Paint mPaint = new Paint();
        mPaint.setTextSize(mContext.getResources().getDimensionPixelSize(com.wallpaper.locker.app.R.dimen.frame_viewpager_tab_textsize));
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        // The number is centred inside the badge. Example: width 100, badge 30 px, text 10 px
        // gives x = 70 + 10 = 80. y adds half the badge height plus a third of fontHeight to
        // approximate vertical centring.
        canvas.drawText(badgeCount + "", getWidth() - badgeBitmap.getWidth() + (badgeBitmap.getWidth() - mPaint.measureText(badgeCount + "")) / 2, iconTop
                + badgeBitmap.getHeight() / 2 + fontHeight / 3, mPaint);
    }

    /**
     * 获取标签X坐标，水平居中显示
     *
     * @return 标签X坐标
     */
    private float getTextX() {
        // Before layout the width is 0, so the label starts at 0.
        if (getWidth() == 0)
            return 0;
        // Example: view 100 px, text 64 px gives (100 − 64) / 2 = 18. Text wider than the view
        // would go negative and is clamped to 0.
        textX = (getWidth() - textWidth) / 2;
        textX = textX < 0 ? 0 : textX;
        return textX;
    }


    /**
     * 图标的bitmap就是原来默认的图标，所以不用crop
     *
     * @param b
     */
    public void setIconBitmap(Bitmap b) {
        // Only stores the bitmap; no redraw is requested here.
        iconBitmap = b;
    }

    /**
     * 获取标签，无论多长
     *
     * @return 完整标签
     */
    public CharSequence getTitle() {
        return title;
    }

    /**
     * 设置标签，超出视图宽度时截断显示
     */
    public void setTitle(CharSequence title) {
        // labelText starts as the full title and is replaced only when the measured width exceeds
        // a known, non-zero view width. Before layout nothing is truncated.
        this.title = title;
        labelText = this.title;// 设置显示文字
        if (StringUtils.isEmpty(title)) {
            textWidth = 0;
        } else {
            textWidth = (int) textPaint.measureText(title.toString());// 文字的长度

            if (getWidth() != 0 && textWidth > getWidth()) {
                int length = 0;
                // Finds the first prefix length i whose width exceeds the view, then keeps i − 1
                // characters. Example: 15 px per character in a 100 px view fails at i = 7 (105
                // px), so 6 characters (90 px) are shown. If only the full title overflows, the
                // loop never fires and the full title is kept.
                for (int i = 0; i < title.length(); i++) {
                    if ((int) textPaint.measureText(title, 0, i) > getWidth()) {
                        length = i;
                        break;
                    }
                }
                if (length != 0) {
                    length = length - 1;
                    labelText = title.subSequence(0, length);
                } else {
                    labelText = title;
                }
                // Pinning textWidth to the view width makes getTextX return 0 for a truncated
                // label.
                textWidth = getWidth();
            }
        }
    }

    /**
     * 重绘
     */
    private Runnable retryDrawRunnable = new IconRefreshTask(this);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Without a tag, no receiver is registered and no icon is resolved.
        if (getTag() == null) {
            return;
        }

        // This must run before registerRefreshReceiver, because the preset check there reads
        // itemInfo.
        itemInfo = getItemInfo();

        registerRefreshReceiver();
        applyTag();
    }

    private ShortcutInfo getItemInfo() {
        Object tagObj = getTag();
        if (tagObj == null)
            return null;
        else if (!(tagObj instanceof ShortcutInfo))
            return null;
        else
            return (ShortcutInfo) tagObj;
    }

    /**
     * 注册广播接受者，用于接收应用数据改变、语言环境改变、主题改变等
     */
    private void registerRefreshReceiver() {
        refreshReceiver = new IconMaskThemeReceiver(this);

        // The receiver listens for app changes, app-name refreshes and theme changes.
        IntentFilter filter = new IntentFilter(HiBroadcastReceiver.ACTION_APP_CHANGED);
        filter.addAction("nd.panda.action.internal.refresh.app.name");
        filter.addAction(HiBroadcastReceiver.ACTION_THEME_CHANGED);

        // Preset-app changes are added only for items that PresetAppComponents recognises as
        // preset.
        if (PresetAppComponents.getInstance().isPresetItem(itemInfo)) {
            filter.addAction(HiBroadcastReceiver.ACTION_PRESET_APP_CHANGED);
        }

        // One registration per attach. onDetachedFromWindow undoes it, so each attach and detach
        // pair stays balanced.
        mContext.registerReceiver(refreshReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check covers an attach that returned early without a tag, when nothing was
        // registered.
        if (refreshReceiver != null) {
            mContext.unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
    }

    /**
     * 从tag中获取启动应用
     */
    final void applyTag() {
        Object tag = getTag();
        if (tag == null) {
            return;
        }
        if (tag instanceof ShortcutInfo) {
            applyItemInfo((ShortcutInfo) tag);
        }
    }

    /**
     * 加载应用数据
     *
     * @param info
     */
    private void applyItemInfo(ShortcutInfo info) {
        Bitmap icon;
        // With no intent nothing is loaded, iconBitmap stays null, and onDraw keeps retrying.
        if (info.intent == null) {
            return;
        }

        // 我的手机快捷方式
        if (info.itemType == 2012) {
            // The battery entry prefers a theme drawable. When the theme lacks one, the app-cache
            // icon is used and the item is flagged as needing refresh.
            if (MyPhoneShortcuts.isBatteryEntry(info)) {
                Drawable d = ThemeManager.getInstance().getThemeInfo().getResourceManager().getDrawable(
                        "com_nd_hilauncherdev_myphone_battery_mybattery_mybatteryactivity", false);
                if (d == null) {
                    info.iconNeedsRefresh = true;
                    icon = AppContextHolder.<AppCache>getAppCache().getIconForIntent(itemInfo.intent);
                    setIconBitmap(icon);
                    info.icon = icon;
                } else {
                    info.iconNeedsRefresh = false;
                    icon = BitmapUtils2.drawableToBitmap(d);
                    setIconBitmap(icon);
                    info.icon = icon;
                }
            } else {
                if (!info.iconLoaded && info.componentName != null) {
                    // Example: class name a.b.MyActivity becomes the key a_b_myactivity. Items
                    // already loaded, or without a component name, are left as they are.
                    String cacheKey = info.componentName.getClassName().toLowerCase().replaceAll("\\.", "_");
                    icon = IconBitmapLoader.resolveItemIcon(info, null, cacheKey);
                    info.icon = icon;
                    setIconBitmap(icon);
                }
            }
        } else {
            // Web-app elements are loaded on the cached executor, and the method returns with no
            // bitmap set yet.
            if (info instanceof DrawerElement) {
                DrawerElement de = (DrawerElement) info;
                // webapp的图标异步加载
                if (de.isWebApp()) {
                    AppCache appCache = AppContextHolder.getAppCache();
                    String webAppId = ((DrawerItem) info).webAppId;

                    ExecutorUtils.executeCached(new IconLoadTask(this, webAppId, appCache, info));
                    return;
                }
                // An element that already carries a bitmap uses it directly and marks it as not
                // needing refresh.
                Bitmap oIcon = de.getIcon();
                // 自带图标不为空，就使用此图标
                if (oIcon != null) {
                    info.iconNeedsRefresh = false;
                    icon = oIcon;
                    info.icon = icon;
                    setIconBitmap(icon);
                    return;
                }
            }

            // Runs only for items not yet loaded. When iconLoaded is already true, this method
            // sets no bitmap.
            if (!info.iconLoaded) {
                if (info.intent.getAction() != null
                        && info.intent.getAction().equals("com.daldato.dxhome.OPEN_DRAWER")) {//如果是打开抽屉的
                    // The open-drawer action is resolved at once from the theme's tray icon.
                    icon = DrawableUtils.toBitmap(ThemeManager.getInstance().getDrawableByName("pandahome_style_icon_tray_expand"), mContext);
                    setIconBitmap(icon);
                } else {
                    // 异步获取图标
                    ExecutorUtils.executeSecondSingle(IdleTaskFactory.createItemResolverTask(mContext,
                            Looper.myQueue(), info, new IdleRefreshHandler(this, info)));
                }
            }
        }
    }

    public void setBadgeBitmap(Bitmap badge) {
        // A null badge is ignored, so the previous badge bitmap is kept.
        if (badge != null) {
            badgeBitmap = badge;
        }
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setEnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }


    @Override
    public void onDragStart(DragView dragView) {
        //图标不透明设定为255；
        iconPaint.setAlpha(255);
        // Resets to idle without requesting a redraw.
        showLabel2 = true;
        hovering = false;
        returning = false;
    }

    @Override
    public void onDragMove(DragView dragView) {
        // Invisible or drag-disabled views ignore drag callbacks, so they never animate.
        if (getVisibility() != VISIBLE || !dragEnabled)
            return;

        iconPaint.setAlpha(55); // 设置图标透明度
        showLabel2 = false; // 不显示标签，然后显示拖动图标
        hovering = true;
        returning = false;
        dragView.setAnimationMode(1);
        // Each call restarts the grow animation from zero elapsed time.
        animStartTime = System.currentTimeMillis();
        invalidate(); // 启动动画
    }

    @Override
    public void onDragEnd(DragView dragView) {
        if (getVisibility() != VISIBLE || !dragEnabled)
            return;

        // Restores full icon opacity and starts the 255 ms shrink. The label returns once that
        // shrink completes.
        iconPaint.setAlpha(255); // 设置图标透明度
        hovering = false;
        returning = true;
        dragView.setAnimationMode(0);
        animStartTime = System.currentTimeMillis();
        invalidate(); // 启动动画
    }

    @Override
    public boolean isDragEnabled() {
        // Reports true only while the hover or return animation is active; the dragEnabled field
        // is not read here.
        return hovering || returning;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // These flags affect only drawing; event handling and the return value come from the
        // superclass.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下时标记，下一次绘制缩小图标
                pressed2 = true;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed2 = false;
                invalidate();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置刷新回调
     *
     * @param refreshable
     */
    public void setCallback(Refreshable refreshable) {
        this.callback = refreshable;
    }

    /**
     * 设置是否显示选中标记
     *
     * @param chosen
     */
    public void setChosen(boolean chosen) {
        // No redraw is requested here, so the overlay changes on the next draw.
        this.chosen = chosen;
    }

    public void setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
    }

    public Rect getIconRect() {
        // Returns the live internal rect, which the next isInsideBounds call overwrites.
        return isBackgroundStyle ? backgroundRect : iconRect;
    }
}
