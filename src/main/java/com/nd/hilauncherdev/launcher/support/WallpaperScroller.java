/*
 * Turns the launcher's horizontal page scrolling into a wallpaper x offset and can also paint a
 * static wallpaper itself, with a cross-faded wrap-around when pages cycle. onScroll derives
 * pageWidth, baseOffset and pageCount from the screen group. applyOffset then maps the pixel
 * scroll to a 0-to-1 fraction, keeps it in currentOffset and hands it to setOffsets. setOffsets
 * either forwards it to WallpaperManager or, when LauncherApp.drawWallpaperSelf is set, stores it
 * as scale and invalidates the drag layer so drawOverlayBitmap repaints. drawRollingWallpaper
 * reuses the currentOffset and baseOffset left by the last scroll. The screen group, workspace
 * layer and drag layer must be set first, and suggestWallpaperDimensions fills the suggested size
 * that bitmap loading and the size thread read.
 */
package com.nd.hilauncherdev.launcher.support;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.nd.hilauncherdev.framework.effect.WallpaperFilterView;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;
import com.nd.hilauncherdev.launcher.screens.DragLayer;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.screens.WorkspaceLayer;
import com.nd.hilauncherdev.theme.ThemeManager2;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class WallpaperScroller {

    private WallpaperManager wallpaperManager = null;

    /**
     * Last wallpaper x offset as a fraction from 0 to 1, written by applyOffset and
     * setLastPageOffset and read by drawRollingWallpaper to pick the opaque source slice.
     */
    private float currentOffset = 0;

    /**
     * Page width in pixels, taken from the screen group on the first onScroll and not refreshed
     * afterwards; it stays zero until then, so every fraction computed here depends on onScroll
     * having run.
     */
    private int pageWidth = 0;

    /**
     * Set when drawRollingWallpaper carries a last-screen offset past the other pages; cleared
     * only in a from-beginning draw, which moves the destination back by the same amount.
     */
    private boolean wrapAdjusted = false;

    /**
     * Cleared when a rolling draw throws; nothing in this class sets it back to true, so rolling
     * drawing stays off after the first failure.
     */
    private boolean rollingEnabled = true;

    /**
     * Number of wallpaper positions the offset is divided over: the page count, or one more in
     * endless or navigation-screen layouts.
     */
    private int pageCount = 0;

    /**
     * Pixel scroll position of the last page, set by onScroll: childCount times pageWidth when
     * scrolling is endless, one page less otherwise; for five 720-pixel pages that is 3600 or
     * 2880.
     */
    private int baseOffset = 0;

    /**
     * Copy of the rolling-cycle preference, refreshed on each onScroll; when true, scrolls past
     * either end fold the wallpaper toward the opposite side instead of clamping.
     */
    private boolean cycleEnabled = false;

    private static WallpaperScroller instance = new WallpaperScroller();

    private WorkspaceLayer workspaceLayer;

    private ScreenViewGroup screenGroup;

    /**
     * Direction of the latest scroll; both start false, each setter makes exactly one true, and
     * onScroll uses them to skip updates in endless mode.
     */
    private static boolean leftScrolling = false;

    private static boolean rightScrolling = false;

    public static void setLeftScrolling() {
        leftScrolling = true;
        rightScrolling = false;
    }

    public static void setRightScrolling() {
        leftScrolling = false;
        rightScrolling = true;
    }

    /**
     * Fetched lazily from the application context and cached for every later call.
     */
    public WallpaperManager getWallpaperManager() {
        if (wallpaperManager == null) {
            wallpaperManager = WallpaperManager.getInstance(LauncherApp.getContext());
        }
        return wallpaperManager;
    }

    private WallpaperScroller() {
    }

    public static WallpaperScroller getInstance() {
        return instance;
    }

    /**
     * Must be set before onScroll or any drawing, as those use the group directly.
     */
    public void setScreenGroup(ScreenViewGroup screen) {
        this.screenGroup = screen;
    }

    public void setWorkspaceLayer(WorkspaceLayer workspace) {
        this.workspaceLayer = workspace;
    }

    /**
     * 桌面滚动。
     */
    public void onScroll(Context context, int effectOffset, boolean fromBeginning) {

        // In endless mode, a leftward scroll not from the beginning or a rightward scroll from the
        // beginning leaves the wallpaper untouched; otherwise updates happen only while wallpaper
        // scrolling is enabled.
        if ((workspaceLayer.isEndlessScrolling() && leftScrolling && !fromBeginning)
                || (workspaceLayer.isEndlessScrolling() && rightScrolling && fromBeginning)) {

        } else if (DataChangeNotifier.isWallpaperScrollEnabled(context)) {
            cycleEnabled = SettingsPreference.getInstance().isRollingCycle();
            if (0 == pageWidth) {
                pageWidth = screenGroup.getPageWidth();
            }
            if (workspaceLayer.isEndlessScrolling())
                baseOffset = screenGroup.getChildCount() * pageWidth;
            else
                baseOffset = screenGroup.getChildCount() * pageWidth - pageWidth;

            // Every branch calls applyOffset the same way and differs only in pageCount; cycle
            // mode is tested first, so a navigation view in cycle mode keeps the plain page count
            // rather than one more.
            if (isCycleMode()) {
                pageCount = screenGroup.getChildCount();
                applyOffset(baseOffset, effectOffset, fromBeginning);
            } else if (workspaceLayer.isEndlessScrolling() || (SettingsPreference.getInstance().isNavigationView() && screenGroup.hasNavigationScreen())) {
                pageCount = screenGroup.getChildCount() + 1;
                applyOffset(baseOffset, effectOffset, fromBeginning);
            } else {
                pageCount = screenGroup.getChildCount();
                applyOffset(baseOffset, effectOffset, fromBeginning);
            }
        }
    }

    /**
     * The baseOffset parameter shadows the field, so the extra page added for a from-beginning
     * scroll affects only this call. Without a window token nothing is applied and currentOffset
     * keeps its old value.
     */
    private void applyOffset(int baseOffset, int effectOffset, boolean fromBeginning) {
        if (isCycleMode()) {
            // In cycle mode on the last screen of an endless workspace, offsets between one and
            // one-and-a-half pages are carried forward: with five 720-pixel pages, 900 becomes 900
            // + 3*720 = 3060.
            if (workspaceLayer.isEndlessScrolling() && effectOffset <= pageWidth + pageWidth / 2 && effectOffset >= pageWidth
                    && screenGroup.getCurrentScreen() == screenGroup.getChildCount() - 1 && !fromBeginning)
                effectOffset += (screenGroup.getChildCount() - 2) * pageWidth;
            // The next half page is carried one page further, so 1300 becomes 1300 + 4*720 = 4180.
            if (workspaceLayer.isEndlessScrolling() && effectOffset <= pageWidth * 2 && effectOffset >= pageWidth + pageWidth / 2
                    && screenGroup.getCurrentScreen() == screenGroup.getChildCount() - 1 && !fromBeginning)
                effectOffset += (screenGroup.getChildCount() - 1) * pageWidth;
            // Offsets half a page or more to the left of zero are moved back two pages.
            if (workspaceLayer.isEndlessScrolling() && effectOffset <= -pageWidth / 2
                    && screenGroup.getCurrentScreen() == screenGroup.getChildCount() - 1 && !fromBeginning)
                effectOffset -= pageWidth * 2;
        } else {
            // Endless and navigation-screen layouts shift both the offset and the local base one
            // page right when scrolling from the beginning, matching the extra position counted in
            // pageCount.
            if ((workspaceLayer.isEndlessScrolling() || (SettingsPreference.getInstance().isNavigationView() && screenGroup.hasNavigationScreen())) && fromBeginning) {
                baseOffset += pageWidth;
                effectOffset += pageWidth;
            }
            // On the last screen of an endless workspace, an offset between one and two pages is
            // carried past the last page: 1000 with five 720-pixel pages becomes 1000 + 4*720 =
            // 3880.
            if (workspaceLayer.isEndlessScrolling() && effectOffset <= pageWidth * 2 && effectOffset >= pageWidth
                    && screenGroup.getCurrentScreen() == screenGroup.getChildCount() - 1 && !fromBeginning)
                effectOffset += (screenGroup.getChildCount() - 1) * pageWidth;
        }

        IBinder token = screenGroup.getWindowToken();
        if (token != null) {
            // Step is one over pageCount minus one, so five positions report steps of 0.25.
            getWallpaperManager().setWallpaperOffsetSteps(1.0f / (pageCount - 1), 0);

            float effectOffsetX = 0.0f;
            // Reduces to cycleEnabled with an offset outside 0..baseOffset. Overshoot up to half a
            // page moves the wallpaper at half speed toward the end, and beyond that it jumps to
            // the start side. With pageWidth 720, pageCount 5 and baseOffset 2880, an offset of
            // 3000 gives min(60 + 2880, 3240) = 2940, a fraction of (4.083 + 0.5) / 5 = 0.917. An
            // offset of 3400 gives max(-100, -360) = -100, a fraction of 0.072.
            if (cycleEnabled && (!cycleEnabled || effectOffset < 0 || effectOffset > baseOffset)) {
                if (effectOffset > baseOffset) {
                    if (effectOffset <= pageWidth / 2 + baseOffset) {
                        effectOffsetX = offsetToFraction(Math.min((effectOffset - baseOffset) / 2 + baseOffset, pageWidth / 2 + baseOffset));
                    }
                    else {
                        effectOffsetX = offsetToFraction(Math.max((effectOffset - baseOffset - pageWidth) / 2, -pageWidth / 2));
                    }
                } else if (effectOffset < 0) {
                    if (effectOffset >= -pageWidth / 2) {
                        effectOffsetX = offsetToFraction(Math.max(effectOffset / 2, -pageWidth / 2));
                    } else {
                        effectOffsetX = offsetToFraction(Math.min((pageWidth + effectOffset) / 2 + baseOffset, pageWidth / 2 + baseOffset));
                    }
                }
            } else {
                // Normal case, clamped to 0..1; an offset of 0 with pageCount 5 gives 0.1, not 0,
                // because of the half-page bias in offsetToFraction.
                effectOffsetX = Math.max(0, Math.min(offsetToFraction(effectOffset), 1));
            }
            setOffsets(token, effectOffsetX, 0.0f);
            currentOffset = effectOffsetX;
        }
    }

    /**
     * Converts pixels to a fraction of pageCount positions, centred on a page: with pageWidth 720
     * and pageCount 5, 1440 gives (2 + 0.5) / 5 = 0.5.
     */
    private float offsetToFraction(int offset) {
        return (offset / (float) pageWidth + 0.5f) / pageCount;
    }

    /**
     * This and the next three helpers combine currentOffset with a pixel offset to choose the
     * faded second slice in drawRollingWallpaper; in cycle mode they convert the offset one page
     * earlier, and this one also halves its result.
     */
    private float adjustLeftOffset(float baseOffset, int offset) {
        if (isCycleMode()) {
            return (baseOffset - offsetToFraction(offset - pageWidth)) / 2.0f;
        } else {
            return baseOffset - offsetToFraction(offset);
        }
    }

    private float shiftRightOffset(float baseOffset, int offset) {
        if (isCycleMode()) {
            return 2 * baseOffset + offsetToFraction(offset - pageWidth);
        } else {
            return offsetToFraction(offset) + baseOffset;
        }
    }

    private float shiftLeftOffset(float baseOffset, int offset) {
        if (isCycleMode()) {
            return baseOffset - offsetToFraction(offset - pageWidth);
        } else {
            return baseOffset - offsetToFraction(offset);
        }
    }

    private float shiftCycleOffset(float baseOffset, int offset) {
        if (isCycleMode())
            return offsetToFraction(offset - pageWidth) + baseOffset;
        else
            return offsetToFraction(offset) + baseOffset;
    }

    /**
     * Paints the wallpaper twice into one destination: once opaque at currentOffset, then an
     * overlay slice whose alpha follows how far the offset has moved into its page, giving a
     * cross-fade. It does nothing for a live wallpaper or once rollingEnabled is cleared, and
     * returns before the filter view if no bitmap is available.
     */
    public void drawRollingWallpaper(Canvas canvas, boolean fromBeginning, int offset, int wallpaperRight, int wallpaperLeft) {
        if (rollingEnabled && getWallpaperManager().getWallpaperInfo() == null) {
            try {
                // Same last-screen wrap as in applyOffset; wrapAdjusted records it so the
                // from-beginning branch can move the destination back.
                if (workspaceLayer.isEndlessScrolling() && offset <= pageWidth * 2
                        && offset >= pageWidth
                        && screenGroup.getCurrentScreen() == screenGroup.getChildCount() - 1) {
                    offset += (screenGroup.getChildCount() - 1) * pageWidth;
                    wrapAdjusted = true;
                }

                // Source rows run from the top of the bitmap down to the bottom of the visible
                // frame, and the destination uses that same height.
                Rect rect = new Rect();
                screenGroup.getWindowVisibleDisplayFrame(rect);
                rect.top = 0;

                Paint paint = new Paint();

                Bitmap wallpaper = getWallpaperBitmap();
                if (wallpaper == null) return;

                int alpha;
                if (!fromBeginning) {
                    // Fade strength is the distance into the page, capped at one page: an offset
                    // of -180 with pageWidth 720 gives 180 / 720 * 255 = 63.
                    alpha = (int) ((float)Math.min(Math.abs(offset), pageWidth) / pageWidth * 255.0f);
                    // Up to half a page left, the overlay fades in with alpha; past that it uses
                    // 255 - alpha, so at -540 the overlay alpha is 64.
                    if (offset >= -pageWidth / 2) {
                        paint.setAlpha(255);

                        Rect src = new Rect();
                        // The fraction indexes the bitmap's spare width: 0.5 on a 1440-pixel
                        // bitmap with 720-pixel pages starts the slice at 360.
                        src.left = (int)(currentOffset * (wallpaper.getWidth() - pageWidth));
                        src.right = src.left + pageWidth;
                        src.top = rect.top;
                        src.bottom = rect.bottom;

                        Rect dst = new Rect();
                        dst.left = wallpaperLeft + offset;
                        dst.right = wallpaperRight + offset;
                        if (!workspaceLayer.isEndlessScrolling()) {
                            dst.left -= pageWidth;
                            dst.right -= pageWidth;
                        }
                        dst.top = 0;
                        dst.bottom = src.bottom - src.top;
                        canvas.drawBitmap(wallpaper, src, dst, paint);

                        paint.setAlpha(Math.max(Math.min(alpha, 255), 0));
                        // The overlay slice uses the baseOffset field from the last onScroll, not
                        // the offset argument.
                        src.left = (int)(shiftCycleOffset(currentOffset, baseOffset) * (wallpaper.getWidth() - pageWidth));
                        src.right = src.left + pageWidth;
                        src.top = rect.top;
                        src.bottom = rect.bottom;
                        canvas.drawBitmap(wallpaper, src, dst, paint);
                    } else {
                        paint.setAlpha(255);

                        Rect src = new Rect();
                        src.left = (int)(currentOffset * (wallpaper.getWidth() - pageWidth));
                        src.right = src.left + pageWidth;
                        src.top = rect.top;
                        src.bottom = rect.bottom;

                        Rect dst = new Rect();
                        dst.left = wallpaperLeft + offset;
                        dst.right = wallpaperRight + offset;
                        if (!workspaceLayer.isEndlessScrolling()) {
                            dst.left -= pageWidth;
                            dst.right -= pageWidth;
                        }
                        dst.top = 0;
                        dst.bottom = src.bottom - src.top;
                        canvas.drawBitmap(wallpaper, src, dst, paint);

                        paint.setAlpha(Math.max(Math.min(255 - alpha, 255), 0));

                        src.left = (int)(shiftLeftOffset(currentOffset, baseOffset) * (wallpaper.getWidth() - pageWidth));
                        src.right = src.left + pageWidth;
                        src.top = rect.top;
                        src.bottom = rect.bottom;
                        canvas.drawBitmap(wallpaper, src, dst, paint);
                    }
                } else {
                       // From the beginning, the fade is measured from baseOffset instead of zero,
                       // again capped at one page.
                       alpha = (int) ((float)Math.min(Math.abs(offset - baseOffset), pageWidth) / pageWidth * 255.0f);
                    if (offset <= baseOffset + pageWidth / 2) {
                        paint.setAlpha(255);

                        Rect src = new Rect();
                        src.left = (int)(currentOffset * (wallpaper.getWidth() - pageWidth));
                        src.right = src.left + pageWidth;
                        src.top = rect.top;
                        src.bottom = rect.bottom;

                        Rect dst = new Rect();
                        dst.left = wallpaperLeft + offset;
                        dst.right = wallpaperRight + offset;
                        if (!workspaceLayer.isEndlessScrolling()) {
                            dst.left -= pageWidth;
                            dst.right -= pageWidth;
                        }
                        // Consumes the flag set by the wrap check in this call or an earlier call,
                        // pulling the destination back by the pages that were added.
                        if (wrapAdjusted) {
                            wrapAdjusted = false;
                            dst.left -= (screenGroup.getChildCount() - 1) * pageWidth;
                            dst.right -= (screenGroup.getChildCount() - 1) * pageWidth;
                        }
                        dst.top = 0;
                        dst.bottom = src.bottom - src.top;
                        canvas.drawBitmap(wallpaper, src, dst, paint);

                        paint.setAlpha(Math.max(Math.min(alpha, 255), 0));

                        src.left = (int)(adjustLeftOffset(currentOffset, baseOffset) * (wallpaper.getWidth() - pageWidth));
                        src.right = src.left + pageWidth;
                        src.top = rect.top;
                        src.bottom = rect.bottom;
                        canvas.drawBitmap(wallpaper, src, dst, paint);
                    } else {
                        paint.setAlpha(255);

                        Rect src = new Rect();
                        src.left = (int)(currentOffset * (wallpaper.getWidth() - pageWidth));
                        src.right = src.left + pageWidth;
                        src.top = rect.top;
                        src.bottom = rect.bottom;

                        Rect dst = new Rect();
                        dst.left = wallpaperLeft + offset;
                        dst.right = wallpaperRight + offset;
                        if (!workspaceLayer.isEndlessScrolling()) {
                            dst.left -= pageWidth;
                            dst.right -= pageWidth;
                        }
                        if (wrapAdjusted) {
                            wrapAdjusted = false;
                            dst.left -= (screenGroup.getChildCount() - 1) * pageWidth;
                            dst.right -= (screenGroup.getChildCount() - 1) * pageWidth;
                        }
                        dst.top = 0;
                        dst.bottom = src.bottom - src.top;
                        canvas.drawBitmap(wallpaper, src, dst, paint);

                        paint.setAlpha(Math.max(Math.min(255 - alpha, 255), 0));

                        src.left = (int)(shiftRightOffset(currentOffset, baseOffset) * (wallpaper.getWidth() - pageWidth));
                        src.right = src.left + pageWidth;
                        src.top = rect.top;
                        src.bottom = rect.bottom;
                        canvas.drawBitmap(wallpaper, src, dst, paint);
                    }
                }
            } catch (Exception e) {
                // Any failure, including a non-bitmap wallpaper drawable failing the cast,
                // switches rolling off for good.
                rollingEnabled = false;
                Log.w("updateRollingCycleWallpaper error", e.toString());                   
            }
            
            // Drawn after both wallpaper layers so the filter lies on top.
            drawFilterView(canvas);
        }
    }

    public void reset() {
    }

    /**
     * 设置最后一页的偏移量。
     */
    public void setLastPageOffset(Context context, int effectOffset,
                                  int leftViewIndex, int rightViewIndex) {
        // Works from view geometry instead of baseOffset, and runs only with wallpaper scrolling
        // enabled and at least two pages.
        if (DataChangeNotifier.isWallpaperScrollEnabled(context)) {
            int i = screenGroup.getChildCount() - 1;
            int lastIndex = i - 1;
            if (lastIndex >= 0) {
                // The limit is the right edge of the second-to-last page, corrected by the
                // difference of the two view indexes.
                int j = screenGroup.getChildAt(lastIndex).getRight()
                        - (leftViewIndex - rightViewIndex);
                boolean bool = SettingsPreference.getInstance().isRollingCycle();
                IBinder token = screenGroup.getWindowToken();
                if (token != null) {
                    getWallpaperManager().setWallpaperOffsetSteps(1.0F / i, 0.0F);
                    float effectOffsetX = 0.0f;
                    // With rolling cycle on and the offset outside 0..limit, the wallpaper snaps
                    // to 0. Otherwise cycle mode adds one to the divisor, and navigation view also
                    // adds a page to the offset. With five 720-pixel pages in navigation view,
                    // 2160 becomes 2880 and (4 + 0.5) / 5 = 0.9.
                    if (bool && (!bool || effectOffset < 0 || effectOffset > j)) {
                        effectOffsetX = 0.0f;
                    } else {
                        if (isCycleMode()) {
                            i++;
                        } else {
                            if (SettingsPreference.getInstance().isNavigationView()) {
                                effectOffset += pageWidth;
                                i++;
                            }
                        }
                        effectOffsetX = Math.max(0, Math.min((effectOffset / (float) pageWidth + 0.5f) / i, 1));
                    }
                    setOffsets(token, effectOffsetX, 0.0f);
                    currentOffset = effectOffsetX;
                }
            }
        }
    }

    /**
     * Uses the same path as scrolling, so the self-drawn mode is centred too.
     */
    public void setCenterOffset() {
        applyWallpaperOffset(0.5F);
    }

    private void applyWallpaperOffset(float xOffset) {
        IBinder token = screenGroup.getWindowToken();
        if (token != null) {
            setOffsets(token, xOffset, 0.0f);
        }
    }

    /**
     * Below API 14 the display's own size is used directly; from 14 the real metrics are read and
     * the request is made on a background thread.
     */
    public void suggestWallpaperDimensions(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            suggestDimensionsBelow14(context);
        } else {
            suggestDimensionsAbove14(context);
        }
    }

    /**
     * Uses the shorter display side as the page width and the longer one as the height, and
     * suggests a wallpaper two pages wide. It also records the size for loadBitmapFromDrawable, so
     * a 480x800 display gives 960x800. On a compatibility device that is not a special tablet, the
     * height grows by a factor of 1.06.
     */
    public void suggestDimensionsBelow14(Context context) {
        BaseLauncher launcher = LauncherApp.getLauncher();
        if (launcher != null) {
            WallpaperManager wallapaperMan = WallpaperManager.getInstance(launcher);
            Display display = launcher.getWindowManager().getDefaultDisplay();
            boolean isHorizontal = display.getWidth() < display.getHeight();
            int mWallpaperWidth = isHorizontal ? display.getWidth() : display.getHeight();
            int mWallpaperHeight = (isHorizontal ? display.getHeight() : display.getWidth());
            if (isCompatDevice() && !isSpecialTablet()) {
                float ratio = 1.06f;
                if (ratio > 1) {
                    mWallpaperHeight = (int)(mWallpaperHeight * ratio);
                }
            }
    
            suggestedWidth = mWallpaperWidth * 2;
            suggestedHeight = mWallpaperHeight;
            wallapaperMan.suggestDesiredDimensions(mWallpaperWidth * 2, mWallpaperHeight);
        }
    }

    /**
     * Ignores its arguments and returns 1.10.
     */
    private float getFixedScale(int width, int height) {
        return 1.10f;
    }

    /**
     * Linear in width over height; called with (1280, 800), the ratio 1.6 gives about 1.5, so a
     * large 1280x800 screen is suggested about 1920 by 1408.
     */
    private float getScaleRatio(int width, int height) {
        float pixelDensity = (float) width / (float) height;
        float scaleRatio = (0.30769226f * pixelDensity) + 1.00769230f;
        return scaleRatio;
    }

    private boolean isScreenLarge(Context context) {
        // Keeps only the size bits of screenLayout; large and xlarge both count.
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        Log.e("screenSize", screenSize + "");
        boolean isScreenLarge = screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE
                || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        return isScreenLarge;
    }

    /**
     * Reads the real display size, which includes system decorations, through reflection on
     * getRealMetrics; any failure, such as the method being absent, falls back to the pre-14 path.
     */
    private void suggestDimensionsAbove14(Context context) {
        BaseLauncher launcher = LauncherApp.getLauncher();
        if (launcher != null) {
            try {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                Display dis = launcher.getWindowManager().getDefaultDisplay();

                Method mGetRawH = dis.getClass().getMethod("getRealMetrics", DisplayMetrics.class);
                mGetRawH.invoke(dis, displayMetrics);

                // Orientation-independent: height is the longer side and width the shorter.
                int height = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
                int width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);

                if (isScreenLarge(context)) {
                    Log.e("isScreenLarge", "isScreenLarge");
                    suggestedWidth = (int)(height * getScaleRatio(height, width));
                    suggestedHeight = (int)(height * getFixedScale(height, width));
                } else {
                    // Smaller screens get two page widths, but never less than the height:
                    // 1080x1920 gives 2160x1920.
                    suggestedWidth = Math.max(width * 2, height);
                    suggestedHeight = height;
                }
                // The thread reads suggestedWidth and suggestedHeight when it runs, so they are
                // written before it starts.
                WallpaperSizeThread wallpaperSizeThread = new WallpaperSizeThread(this, "setWallpaperDimension", context);
                wallpaperSizeThread.start();
            } catch (Exception e) {
                Log.e("suggestWallpaperDimensionsAbove14", e.toString());
                suggestDimensionsBelow14(context);
            }
        }
    }

    /**
     * 特殊处理的兼容性问题
     */
    private boolean isCompatDevice() {
        return ScreenUtil.isExtraWideScreen() || DeviceUtil.isTallWallpaperDevice() || DeviceUtil.isTallWallpaperRom();
    }

    /**
     * Extra-wide screens that are also tablets by device or ROM; they are excluded from the height
     * boost.
     */
    private boolean isSpecialTablet() {
        return ScreenUtil.isExtraWideScreen() && (DeviceUtil.isTabletDevice() || DeviceUtil.isTabletRom());
    }

    /**
     * Shared by drawOverlayBitmap and drawFilterView.
     */
    Paint paint = new Paint();
    /**
     * Self-drawn wallpaper, loaded lazily by drawOverlayBitmap or reloaded by refreshWallpaper.
     */
    Bitmap wallpaperBitmap;
    /**
     * Pixels by which the loaded bitmap is wider than the screen; multiplied by scale to get the
     * horizontal shift.
     */
    public float overflowWidth;
    public float scale;

    /**
     * In self-drawn mode the fraction is only stored, and the drag layer is repainted when it
     * changes, so dragLayer must be set and yOffset is ignored. Otherwise the offset goes to
     * WallpaperManager, and errors are printed and dropped.
     */
    private void setOffsets(IBinder token, float xOffset, float yOffset) {
        if (LauncherApp.drawWallpaperSelf) {
            setScale(xOffset);
            if (lastOffset != xOffset) {
                dragLayer.invalidate();
                lastOffset = xOffset;
            }

        } else {
            try {
                getWallpaperManager().setWallpaperOffsets(token, xOffset, yOffset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * In self-drawn mode it returns whatever is loaded, possibly null. Otherwise it uses the
     * manager's already-loaded drawable and returns null when that is smaller than the screen in
     * either dimension.
     */
    private Bitmap getWallpaperBitmap() {
        Bitmap wallpaper = null;
        if (LauncherApp.drawWallpaperSelf) {
            wallpaper = getLoadedWallpaperBitmap();
        } else {
            WeakReference<Drawable> wallpaperDrawable = new WeakReference<Drawable>(getWallpaperManager().peekDrawable());
            if (wallpaperDrawable != null && wallpaperDrawable.get() != null) {
                wallpaper = ((BitmapDrawable)wallpaperDrawable.get()).getBitmap();
                if (wallpaper.getHeight() < ScreenUtil.getScreenHeight(LauncherApp.getContext())
                        || wallpaper.getWidth() < ScreenUtil.getScreenWidth(LauncherApp.getContext()))
                    wallpaper = null;
            }
        }
        return wallpaper;
    }

    public void drawOverlayBitmap(Canvas canvas) {
        if (LauncherApp.drawWallpaperSelf) {
            if (null == wallpaperBitmap) {
                loadWallpaperBitmap();
            }
            // A bitmap recycled elsewhere is dropped rather than drawn, and the next call reloads
            // it.
            if (wallpaperBitmap != null && wallpaperBitmap.isRecycled()) {
                wallpaperBitmap = null;
            }
            if (wallpaperBitmap != null) {
                canvas.save();
                // A 1440-pixel bitmap on a 720-pixel screen has overflowWidth 720, so a fraction
                // of 0.5 draws it from x = -360.
                float translationX = overflowWidth * scale;
                if (matrix == null)
                    matrix = new Matrix();
                // The identity matrix replaces the canvas transform, so the wallpaper is placed in
                // screen coordinates; restore brings the previous transform back.
                matrix.setTranslate(0, 0);
                canvas.setMatrix(matrix);
                canvas.drawBitmap(wallpaperBitmap, -translationX, 0, paint);
                canvas.restore();
            }
        }
    }

    public void setScale(float xOffset) {
        this.scale = xOffset;
    }

    private Matrix matrix;

    public Bitmap getLoadedWallpaperBitmap() {
        return wallpaperBitmap;
    }

    private void loadWallpaperBitmap() {
        if (SettingsPreference.getInstance().isWallpaperFromTheme()) {
            loadBitmapFromTheme();
        } else {
            loadBitmapFromDrawable();
        }
    }

    /**
     * Resizes the system wallpaper to the suggested size when its width differs. Self-drawing is
     * turned off if the width still does not match suggestedWidth, including when no size has been
     * suggested yet, and on any error or out-of-memory.
     */
    private void loadBitmapFromDrawable() {
        try {
            wallpaperBitmap = ((BitmapDrawable) getWallpaperManager().getDrawable())
                    .getBitmap();
            overflowWidth = wallpaperBitmap.getWidth() - ScreenUtil.getScreenWH()[0];

            if (wallpaperBitmap != null
                    && wallpaperBitmap.getWidth() != suggestedWidth
                    && suggestedWidth != 0
                    && suggestedHeight != 0) {
                wallpaperBitmap = BitmapUtils.resizeBitmap(wallpaperBitmap, suggestedWidth,
                        suggestedHeight);
                overflowWidth = wallpaperBitmap.getWidth() - ScreenUtil.getScreenWH()[0];
            }

            if (wallpaperBitmap == null || wallpaperBitmap.getWidth() != suggestedWidth) {
                LauncherApp.drawWallpaperSelf = false;
            }
        } catch (OutOfMemoryError oom) {
            LauncherApp.drawWallpaperSelf = false;
            wallpaperBitmap = null;
            oom.printStackTrace();
        } catch (Exception e) {
            LauncherApp.drawWallpaperSelf = false;
            wallpaperBitmap = null;
            e.printStackTrace();
        }
        dragLayer.invalidate();
    }

    /**
     * Scales the theme wallpaper uniformly to cover two screen widths by one screen height, using
     * the larger factor. A 1080x1920 image on a 720x1280 screen uses max(1.333, 0.667), becoming
     * 1440x2560 with 720 pixels of overflow. On failure the bitmap is left null and
     * drawWallpaperSelf is not changed.
     */
    private void loadBitmapFromTheme() {
        try {
            Bitmap b = ThemeManager2.getInstance().getCurrentTheme().loadWallpaper();
            float sx = ScreenUtil.getScreenWH()[0] * 2f / b.getWidth();
            float sy = ScreenUtil.getScreenWH()[1] * 1f / b.getHeight();
            float scale = sx > sy ? sx : sy;
            wallpaperBitmap = BitmapUtils.scaleBitmap(b, scale);

            overflowWidth = wallpaperBitmap.getWidth() - ScreenUtil.getScreenWH()[0];

        } catch (OutOfMemoryError oom) {
            wallpaperBitmap = null;
            oom.printStackTrace();
        } catch (Exception e) {
            wallpaperBitmap = null;
            e.printStackTrace();
        }
        dragLayer.invalidate();
    }

    /**
     * Turns self-drawing on for a 320x480 screen with a static wallpaper or for a theme wallpaper,
     * then recycles the old bitmap and loads a new one; it never turns self-drawing off itself.
     */
    public void refreshWallpaper() {
        int[] screnesWH = ScreenUtil.getScreenWH();
        if (screnesWH[0] == 320 && screnesWH[1] == 480
                && getWallpaperManager().getWallpaperInfo() == null) {
            LauncherApp.drawWallpaperSelf = true;
        }
        if (SettingsPreference.getInstance().isWallpaperFromTheme()) {
            LauncherApp.drawWallpaperSelf = true;
        }
        if (LauncherApp.drawWallpaperSelf) {
            if ((null != wallpaperBitmap)) {
                // The field is cleared before recycling, so drawOverlayBitmap cannot pick up the
                // recycled bitmap.
                Bitmap bit = wallpaperBitmap;
                wallpaperBitmap = null;
                BitmapUtils.recycleBitmap(bit);
            }
            loadWallpaperBitmap();
        }
    }

    /**
     * Suggested wallpaper size, zero until suggestWallpaperDimensions runs; read by
     * loadBitmapFromDrawable and WallpaperSizeThread.
     */
    int suggestedWidth = 0;
    int suggestedHeight = 0;

    public void setDragLayer(DragLayer layer) {
        this.dragLayer = layer;
    }

    /**
     * Repainted when the offset changes or a bitmap loads; it must be set before either happens in
     * self-drawn mode.
     */
    DragLayer dragLayer;
    /**
     * Scratch array for the canvas matrix, reused on every filter draw.
     */
    float[] values = new float[9];

    // 滤镜view
    private void drawFilterView(Canvas canvas) {
        // Draws the filter bitmap centred on the screen, undoing the canvas's horizontal
        // translation (matrix entry 2) so it does not move with the pages. This happens only when
        // the drag layer's first child is a WallpaperFilterView and filters are enabled.
        if (dragLayer != null && dragLayer.getChildAt(0) != null
                && dragLayer.getChildAt(0) instanceof WallpaperFilterView) {
            if (LauncherApp.isFilterDisabled())
                return;

            Bitmap bitmap = ((WallpaperFilterView) dragLayer.getChildAt(0)).getWallpaper();
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.getMatrix().getValues(values);
                int[] sc = ScreenUtil.getScreenWH();
                int x = (sc[0] - bitmap.getWidth()) / 2;
                int y = (sc[1] - bitmap.getHeight()) / 2;
                int alpha = paint.getAlpha();
                canvas.save();
                canvas.translate(-values[2], 0);
                canvas.drawBitmap(bitmap, x, y, paint);
                canvas.restore();
                paint.setAlpha(alpha);
            }
        }
    }

    /**
     * Last fraction that triggered a repaint in self-drawn mode.
     */
    float lastOffset = 0.0f;

    /**
     * Needs navigation view on and scroll-on-zero-view off, read from settings on every call.
     */
    public boolean isCycleMode() {
        return SettingsPreference.getInstance().isNavigationView() 
                && !SettingsPreference.getInstance().isScrollOnZeroView();
    }
}
