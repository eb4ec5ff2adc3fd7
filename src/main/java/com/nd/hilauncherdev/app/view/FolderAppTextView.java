/*
 * Icon view for folder items that can draw a download overlay over the normal masked icon: a cover
 * bitmap, a white ring with a coloured progress arc and ball, and a percentage or install hint.
 * The overlay is driven by the package-private downloadState and progress fields.
 * DownloadStateReceiver writes them from broadcasts while the view is attached, and
 * DownloadStateRefreshTask writes them after reloadIcon. updateState mirrors the state into the
 * item's FolderAppInfo. setDownloadEnabled must be called before attach or reload, because both
 * the receiver registration and the refresh task check it.
 */
package com.nd.hilauncherdev.app.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.nd.hilauncherdev.datamodel.BadgeProvider;
import com.nd.hilauncherdev.drawer.holder.FolderAppInfo;
import com.nd.hilauncherdev.drawer.holder.RecommendHelper;
import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.PaintPool;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.AppMaskTextView;
import com.wallpaper.locker.app.R;

/**
 * hi文件夹图标显示 TextView
 */

public class FolderAppTextView extends AppMaskTextView {
    /**
     * 下载状态，6 为无下载任务
     */
    int downloadState = 6;
    /**
     * Square side used to place the progress text, recomputed on every draw as the smaller of
     * width and height.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Non-null only between a registering attach and the next detach, which tells
     * onDetachedFromWindow whether to unregister.
     */
    protected BroadcastReceiver downloadReceiver;

    /**
     * 是否开启下载
     */
    private boolean downloadEnabled = false;
    /**
     * 进度条最大值
     */
    private int maxProgress = 100;

    /**
     * 进度
     */
    int progress = 0;
    /**
     * 当前显示的文字
     */
    private String progressText;
    /**
     * 文字的大小
     */
    private int textSize;
    /**
     * 文字宽度，用于居中显示
     */
    private int textWidth;

    /**
     * 弧形画笔宽度
     */
    private float strokeWidth = 1.8f;

    /**
     * 计算弧形进度头小球位置
     */
    private float arcRadius = 0, arcAngle = 0, arcX = 0.0f, arcY = 0;

    /**
     * 应用已安装时不再刷新下载状态
     */
    boolean showTip = false;
    /**
     * Shared by every ring and text draw; drawProgressRing resets it first so no style carries
     * over from the previous frame.
     */
    private Paint paint = new Paint();
    /**
     * Ring bounds, recomputed on each draw as the icon bounds inset by 8 px on every side.
     */
    private RectF arcRect = new RectF();

    public FolderAppTextView(Context context) {
        super(context);
    }

    public FolderAppTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FolderAppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The overlay goes over the finished icon; drawStateIcon and drawOverlay never both draw,
        // because drawOverlay returns for the four states drawStateIcon handles.
        super.onDraw(canvas);
        drawStateIcon(canvas);
        drawOverlay(canvas);
    }

    /**
     * Draws the overlay only for states 0, 1, 3 and 4; any other value, including 6, draws nothing
     * here.
     */
    private void drawStateIcon(Canvas canvas) {
        Rect dstRect = data.getIconBounds(renderState);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Both sides become the smaller one, e.g. 120x100 gives 100 for both, and drawProgressRing
        // uses that for text size and position.
        if (viewWidth != viewHeight) {
            viewWidth = viewHeight = Math.min(viewWidth, viewHeight);
        }

        // Example: icon bounds (10,10)-(110,110) give a ring rect of (18,18)-(102,102) with radius
        // 42.
        arcRect.set(dstRect.left + 8, dstRect.top + 8, dstRect.right - 8, dstRect.bottom - 8);
        Bitmap stateBmp;
        switch (downloadState) {
            case 0:
                canvas.drawBitmap(BadgeProvider.getInstance().getMaskBitmap(mContext),
                        null, dstRect, PaintPool.getDstInPaint(255));
                stateBmp = BadgeProvider.getInstance().getCoverBitmap(mContext);
                canvas.drawBitmap(stateBmp, null, dstRect, data.iconPaint);
                drawProgressRing(canvas, stateBmp);
                break;
            // State 1 draws the mask and cover like the others, then puts the waiting bitmap on
            // top.
            case 1:
                canvas.drawBitmap(BadgeProvider.getInstance().getMaskBitmap(mContext),
                        null, dstRect, PaintPool.getDstInPaint(255));
                canvas.drawBitmap(BadgeProvider.getInstance().getCoverBitmap(mContext),
                        null, dstRect, data.iconPaint);
                stateBmp = BadgeProvider.getInstance().getWaitingBitmap(mContext);
                canvas.drawBitmap(stateBmp, null, dstRect, data.iconPaint);
                drawProgressRing(canvas, stateBmp);
                break;
            // States 0, 3 and 4 draw the same mask and cover; they differ only in what
            // drawProgressRing adds.
            case 3:
                canvas.drawBitmap(BadgeProvider.getInstance().getMaskBitmap(mContext),
                        null, dstRect, PaintPool.getDstInPaint(255));
                stateBmp = BadgeProvider.getInstance().getCoverBitmap(mContext);
                canvas.drawBitmap(stateBmp, null, dstRect, data.iconPaint);
                drawProgressRing(canvas, stateBmp);
                break;
            case 4:
                canvas.drawBitmap(BadgeProvider.getInstance().getMaskBitmap(mContext),
                        null, dstRect, PaintPool.getDstInPaint(255));
                stateBmp = BadgeProvider.getInstance().getCoverBitmap(mContext);
                canvas.drawBitmap(stateBmp, null, dstRect, data.iconPaint);
                drawProgressRing(canvas, stateBmp);
                break;
            default:
                break;
        }
    }

    /**
     * Draws the recommend cover and badge for preset entries, but only when no download overlay
     * state is active.
     */
    private void drawOverlay(Canvas canvas) {
        if (downloadState == 0
                || downloadState == 1
                || downloadState == 3
                || downloadState == 4) {
            return;
        }
        Object tag = this.getTag();
        if (tag instanceof DrawerItem) {
            if (RecommendHelper.isPresetEntry((DrawerItem) tag)) {
                Rect dstRect = data.getIconBounds(renderState);
                canvas.drawBitmap(BadgeProvider.getInstance().getMaskBitmap(mContext),
                        null, dstRect, PaintPool.getDstInPaint(255));
                canvas.drawBitmap(BadgeProvider.getInstance().getRecommendCoverBitmap(mContext),
                        null, dstRect, data.iconPaint);
                canvas.drawBitmap(BadgeProvider.getInstance().getRecommendBadgeBitmap(mContext),
                        null, dstRect, data.iconPaint);
            }
        }
    }

    /**
     * 设置下载状态，直接重绘
     */
    public void setDownloadState(int downState) {
        // postInvalidate is used, which the platform allows from any thread; the new state is also
        // written to the item's FolderAppInfo.
        downloadState = downState;
        postInvalidate();
        updateState();
    }

    /**
     * Picks the icon source by tag. A DrawerItem with FolderAppInfo uses the recommend icon cache,
     * and DrawerItem types 7 and 8 use the item's own bitmap. Anything else falls back to the
     * parent. After that, if download is enabled and a package name is known, the download state
     * is refreshed on a background thread.
     */
    @Override
    public void reloadIcon() {
        Object tag = this.getTag();
        if (tag instanceof DrawerItem) {
            Object info = ((DrawerItem) tag).extra;
            if (info instanceof FolderAppInfo) {
                FolderAppInfo appInfo = (FolderAppInfo) info;
                // If iconUrl is empty or does not start with the package name, the package name
                // becomes the cache key instead.
                if (!StringUtils.isEmpty((CharSequence) appInfo.iconUrl)
                        && appInfo.iconUrl.startsWith(appInfo.packageName)) { // iconUrl 以 iconKey 开头时，直接用 iconUrl 加载图标
                    tagInfo.icon = RecommendHelper.loadCachedIcon(appInfo.iconUrl);
                } else {
                    tagInfo.icon = RecommendHelper.loadCachedIcon(appInfo.packageName);
                    // The cached icon is set right away even if not yet present;
                    // FolderIconSaveTask downloads it and replaces the icon once the file exists.
                    if (!RecommendHelper.isIconCached(appInfo.packageName)) {
                        ExecutorUtils.executeCached(new FolderIconSaveTask(this, appInfo));
                    }
                }
                setIcon(tagInfo.icon);
            } else if (((DrawerItem) tag).type == 7
                    || ((DrawerItem) tag).type == 8) {
                Bitmap iconBmp = ((DrawerItem) tag).getIcon();
                // A null bitmap leaves the current icon in place.
                if (iconBmp != null) {
                    tagInfo.icon = iconBmp;
                    setIcon(iconBmp);
                    postInvalidate();
                }
            } else {
                super.reloadIcon();
            }
        } else {
            super.reloadIcon();
        }

        // tagInfo may still be null for an untagged view, so the refresh is skipped then.
        if (tagInfo != null && tagInfo.packageName != null
                && downloadEnabled) {
            // 下载状态更新
            ExecutorUtils.executeCached(new DownloadStateRefreshTask(this));
        }
    }

    public void setDownloadEnabled(boolean downloadEnabled) {
        this.downloadEnabled = downloadEnabled;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check on downloadReceiver prevents a second registration if attach runs again
        // without a detach.
        if (downloadEnabled && downloadReceiver == null && tagInfo != null
                && tagInfo.packageName != null) {
            downloadReceiver = new DownloadStateReceiver(this);
            mContext.registerReceiver(downloadReceiver, new IntentFilter("com.daldato.dxhome_APK_DOWNLOAD_STATE"));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the field lets the next attach register a fresh receiver.
        if (downloadReceiver != null) {
            mContext.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    /** The "new" mark, the badge and the kitset/game mark of the item shown in a folder. */
    public void setNewFlag(boolean newFlag) {
        renderState.setNewMaskEnabled(newFlag);
    }

    public void setShowBadge(boolean showBadge) {
        renderState.setBadgeVisible(showBadge);
    }

    public void setShowMarked(boolean showMarked) {
        renderState.setHintEnabled(showMarked);
    }

    public void setShowTip(boolean showTip) {
        this.showTip = showTip;
    }

    /**
     * 画白色圆环进度
     */
    private void drawProgressRing(Canvas canvas, Bitmap stateBitmap) {
        // 重置画笔
        paint.reset();
        // 设置抗锯齿
        paint.setAntiAlias(true);
        // 默认全白
        paint.setColor(Color.WHITE);
        // 画笔宽度
        paint.setStrokeWidth(strokeWidth);
        // 使用空心圆绘制
        paint.setStyle(Paint.Style.STROKE);
        // 画白色圆环
        canvas.drawArc(arcRect, -90, 360, false, paint);

        // The coloured arc uses the download_color resource; the white full ring drawn above shows
        // through the unfilled part.
        paint.setColor(getResources().getColor(R.color.download_color));
        // States 0 and 4 draw arc, ball and percentage; state 1 draws arc and ball only; state 3
        // draws a full coloured ring and the install hint string.
        switch (downloadState) {
            case 0:
            case 4:
                // 画彩色圆环
                canvas.drawArc(arcRect, -90, 360
                        * ((float) progress / (float) maxProgress), false, paint);

                // 球半径长度
                arcRadius = arcRect.width() / 2;

                // 计算球位置
                arcAngle = (progress / (float) maxProgress) * 360 - 90;
                // Example: progress 25 of 100 gives arcAngle 0, so with centre (60,60) and radius
                // 42 the ball centre is (102,60); progress 0 gives -90, the top, matching the
                // arc's start angle.
                arcX = (float) (arcRect.centerX() + arcRadius
                        * Math.cos((arcAngle * Math.PI) / 180));
                arcY = (float) (arcRect.centerY() + arcRadius
                        * Math.sin((arcAngle * Math.PI) / 180));
                Bitmap mProgressBallButton = BadgeProvider.getInstance().getProgressBallBitmap(mContext);
                // Subtracting half the bitmap size centres the ball on the arc end instead of
                // putting its top-left corner there.
                arcX -= mProgressBallButton.getWidth() / 2;
                arcY -= mProgressBallButton.getHeight() / 2;
                // 画球
                canvas.drawBitmap(mProgressBallButton, arcX, arcY,
                        data.iconPaint);

                paint.setStrokeWidth(1);
                paint.setColor(Color.WHITE);

                // 绘制进度显示内容
                progressText = progress + "%";

                // 设置字体大小
                textSize = viewHeight / 7;
                // Example: viewHeight 140 gives size 20, and the baseline at 70 + 5 = 75 shifts
                // the text down by a quarter of its size around the middle.
                paint.setTextSize(textSize);
                // 计算字体宽度
                textWidth = (int) paint.measureText(progressText, 0, progressText.length());
                // Fill style is needed for solid glyphs, since the paint was in stroke style for
                // the rings.
                paint.setStyle(Paint.Style.FILL);
                // 画字体
                canvas.drawText(progressText, viewWidth / 2 - textWidth / 2,
                        viewHeight / 2 + textSize / 4, paint);
                break;
            case 1:
                // 画彩色圆环
                canvas.drawArc(arcRect, -90, 360
                        * ((float) progress / (float) maxProgress), false, paint);

                // 球半径长度
                arcRadius = arcRect.width() / 2;

                // 计算球位置
                arcAngle = (progress / (float) maxProgress) * 360 - 90;
                arcX = (float) (arcRect.centerX() + arcRadius
                        * Math.cos((arcAngle * Math.PI) / 180));
                arcY = (float) (arcRect.centerY() + arcRadius
                        * Math.sin((arcAngle * Math.PI) / 180));
                // Here the ball is drawn with this white paint rather than iconPaint as in states
                // 0 and 4.
                paint.setColor(Color.WHITE);
                Bitmap bitmap2 = BadgeProvider.getInstance().getProgressBallBitmap(mContext);
                arcX -= (bitmap2.getWidth() / 2);
                arcY -= (bitmap2.getHeight() / 2);
                canvas.drawBitmap(bitmap2, arcX, arcY, paint);
                break;
            case 3:
                // 满值彩色圆环
                canvas.drawArc(arcRect, -90, 360, false, paint);

                paint.setStrokeWidth(1);
                paint.setColor(Color.WHITE);

                // 绘制安装提示文字
                progressText = mContext.getResources().getString(R.string.recommend_install_tip_title);

                // 设置字体大小
                textSize = viewHeight / 7;
                // Same size and centring rule as the percentage text, applied to the install hint
                // string.
                paint.setTextSize(textSize);
                // 计算字体宽度
                textWidth = (int) paint.measureText(progressText, 0,
                        progressText.length());
                paint.setStyle(Paint.Style.FILL);
                // 画字体
                canvas.drawText(progressText, viewWidth / 2 - textWidth / 2, viewHeight / 2 + textSize / 4, paint);
                break;
            default:
                break;
        }
    }

    /**
     * Writes downloadState into the tag's FolderAppInfo so the item model holds the same state as
     * the view; other tags are left alone.
     */
    final void updateState() {
        Object tag = this.getTag();
        if (tag instanceof DrawerItem) {
            Object info = ((DrawerItem) tag).extra;
            if (info instanceof FolderAppInfo) {
                FolderAppInfo appInfo = (FolderAppInfo) info;
                appInfo.setState(downloadState);
            }
        }
    }
}
