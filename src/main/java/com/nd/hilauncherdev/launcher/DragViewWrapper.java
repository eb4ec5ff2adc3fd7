/*
 * Drag view that carries a stack of several selected items, drawing up to two of them as offset
 * copies behind the main content and animating proxy icons between the stack and their cells.
 * animateDropTo and animateStackFromCell first clear isAnimating and push it to the target sliding
 * view, then set it again when the stack holds more than one item; while it is set, setPosition
 * ignores moves so the drag view holds still. animateStackIntoPlace shrinks each item's proxy
 * toward the drag view, while animateStackFromCell grows proxies from the drag view's spot back to
 * each item's location, each with a listener built from the views involved.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.view.FolderBoxedViewGroup;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidePosition;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggedViewHolder;
import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;

public class DragViewWrapper extends DragView {
    /**
     * When true, setPosition drops position updates; the same value is pushed to a drawer or
     * folder sliding view as its pending flag.
     */
    boolean isAnimating = false;
    /**
     * drawExtras paints stacked items only while this is set.
     */
    boolean stackVisible = false;

    /**
     * Raw list of DraggedViewHolder entries; one may wrap contentView itself, which the loops skip
     * or treat specially.
     */
    ArrayList stackItems;
    /**
     * Scratch buffers for getLocationOnScreen, reused on each call; animateStackFromCell swaps
     * which location each one holds.
     */
    private int[] launcherLocation = new int[2];
    private int[] viewLocation = new int[2];

    public DragViewWrapper(Context context, View contentView, int registrationX,
            int registrationY, int extraWidth, int extraHeight, ArrayList stackItems) {
        super(context, contentView, registrationX, registrationY, extraWidth, extraHeight);

        this.stackItems = stackItems;
    }

    @Override
    public void drawExtras(Canvas canvas) {
        // Starts at three, so at most the first three entries are considered, walked from the
        // highest index down.
        int first = 3;
        int count = 0;
        View itemView;

        // A single-item stack has nothing extra to draw.
        if (stackItems != null && stackItems.size() > 1 && stackVisible) {

            if (stackItems.size() < 3) {
                first = stackItems.size();
            }

            // At most two extra items are drawn: with five items and contentView at index 0,
            // indexes 2 and 1 are drawn, shifted 10dp and 5dp right and up, giving a fanned stack
            // with the higher index painted first.
            for (int i = first - 1; i >= 0 && count < 2; i--) {
                itemView = ((DraggedViewHolder) stackItems.get(i)).getView();
                if (itemView != contentView) {
                    canvas.save();
                    canvas.translate(ScreenUtil.dipToPx(mContext, 5.0F) * i,
                            -ScreenUtil.dipToPx(mContext, 5.0F) * i);
                    // The badge or chosen marker is hidden only for this draw and shown again
                    // right after, so the live views keep displaying it.
                    if (itemView instanceof AppDrawerIconMaskTextView) {
                        ((AppDrawerIconMaskTextView) itemView).setBadgeVisible(false);
                    } else if (itemView instanceof FolderBoxedViewGroup) {
                        ((ImageView) itemView.findViewById(R.id.item_choosed_icon)).setVisibility(View.INVISIBLE);
                    }
                    itemView.draw(canvas);
                    if (itemView instanceof AppDrawerIconMaskTextView) {
                        ((AppDrawerIconMaskTextView) itemView).setBadgeVisible(true);
                    } else if (itemView instanceof FolderBoxedViewGroup) {
                        ((ImageView) itemView.findViewById(R.id.item_choosed_icon)).setVisibility(View.VISIBLE);
                    }
                    // Restoring undoes this item's translate before the next item is offset.
                    canvas.restore();
                    count++;
                }
            }
        }
    }

    public void animateDropTo(ViewGroup endteer, int x, int y) {
        // Cleared and pushed to the target before showing; animateStackIntoPlace sets it again if
        // there is a stack to animate.
        isAnimating = false;
        if (endteer instanceof DrawerSlidingView) {
            ((DrawerSlidingView) endteer).setPendingFlag(isAnimating);
        } else if (endteer instanceof FolderSlidingView) {
            ((FolderSlidingView) endteer).setPendingFlag(isAnimating);
        }

        // Attaches at the drop point before the proxies start moving toward it.
        showAt(x, y);
        animateStackIntoPlace(endteer);
    }

    public void animateStackIntoPlace(ViewGroup enterScreen) {

        View itemView;
        View draggedView;
        int currentScreen = 0;
        if (stackItems != null && stackItems.size() > 1) {
            isAnimating = true;
            if (enterScreen instanceof DrawerSlidingView) {
                ((DrawerSlidingView) enterScreen).setPendingFlag(isAnimating);
            } else if (enterScreen instanceof FolderSlidingView) {
                ((FolderSlidingView) enterScreen).setPendingFlag(isAnimating);
            }

            // Only these two view types carry a SlidePosition tag; other content leaves
            // currentScreen at 0.
            if (contentView instanceof AppDrawerIconMaskTextView
                    || contentView instanceof FolderBoxedViewGroup) {
                currentScreen = ((SlidePosition) contentView.getTag(R.id.common_view_holder)).currentIndex;
            }

            // Proxies are added to the content view's parent; if it is detached, the loop returns
            // at the first other item.
            ViewGroup draggedScreen = (ViewGroup) contentView.getParent();
            for (int i = 0; i < stackItems.size(); i++) {
                DraggedViewHolder mDraggedViewHolder = (DraggedViewHolder) stackItems.get(i);
                itemView = mDraggedViewHolder.getView();
                final ShortcutInfo shortcutInfo = mDraggedViewHolder.getItemInfo();
                if (itemView != contentView) {
                    if (draggedScreen == null) {
                        return;
                    }

                    if (itemView instanceof AppDrawerIconMaskTextView
                            || itemView instanceof FolderBoxedViewGroup) {
                        // Each proxy is an AppDrawerIconMaskTextView inflated from the boxed
                        // drawer layout, even for folder items, filled from the holder's
                        // ShortcutInfo and shown chosen with its badge.
                        AppDrawerIconMaskTextView textView = (AppDrawerIconMaskTextView) LayoutInflater
                                .from(this.mContext).inflate(R.layout.drawer_application_boxed, draggedScreen,
                                        false);
                        textView.setIconBitmap(shortcutInfo.iconBitmap);
                        textView.setTag(shortcutInfo);
                        textView.setTitle(shortcutInfo.title);
                        textView.setEnabledFlag(shortcutInfo.enabled);
                        textView.setBadgeVisible(true);
                        textView.setChosen(true);
                        int screen = ((SlidePosition) itemView.getTag(R.id.common_view_holder)).currentIndex;
                        // The proxy sits over the original item, shifted by whole screen widths
                        // for items on another page: an item on page 2 while page 1 is current, on
                        // a 720px-wide screen, moves 720px right.
                        textView.layout(
                                itemView.getLeft()
                                        + (screen - currentScreen)
                                        * ScreenUtil.getScreenWidth(this.mContext),
                                itemView.getTop(),
                                itemView.getRight()
                                        + (screen - currentScreen)
                                        * ScreenUtil.getScreenWidth(this.mContext),
                                itemView.getBottom());
                        draggedScreen.addView(textView);
                        draggedView = textView;
                    } else {
                        draggedView = null;
                    }

                    // Any other item type ends the whole method, so later stack entries get no
                    // animation.
                    if (draggedView == null) {
                        return;
                    }

                    // Both names alias the shared scratch arrays.
                    int draggedLoc[] = launcherLocation, itemLoc[] = viewLocation;
                    contentView.getLocationOnScreen(draggedLoc);
                    itemView.getLocationOnScreen(itemLoc);

                    AnimationSet animationSet = new AnimationSet(true);
                    // Moves the proxy from its own spot to the drag view's, plus 5dp right and 5dp
                    // up to match the first offset drawExtras uses.
                    TranslateAnimation translateAnim = new TranslateAnimation(0,
                            draggedLoc[0] - itemLoc[0] + ScreenUtil.dipToPx(this.mContext, 5.0F), 0,
                            draggedLoc[1] - itemLoc[1] - ScreenUtil.dipToPx(this.mContext, 5.0F));
                    // Pivot type 0 is Animation.ABSOLUTE, so the shrink to scaleFactor pivots on
                    // the drag view's position in the proxy's coordinates.
                    ScaleAnimation scaleAnim = new ScaleAnimation(1.0f,
                            scaleFactor, 1.0f, scaleFactor, 0, draggedLoc[0] - itemLoc[0],
                            0, draggedLoc[1] - itemLoc[1]);
                    // Fades to 155 of 255, about 61% opacity.
                    AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, (float) 155 / 255);
                    animationSet.addAnimation(translateAnim);
                    animationSet.addAnimation(scaleAnim);
                    animationSet.addAnimation(alphaAnim);
                    animationSet.setDuration(200);
                    // fillAfter holds the proxy at its end position, size and alpha after the
                    // 200ms run.
                    animationSet.setFillAfter(true);
                    animationSet.setAnimationListener(new DragAnimationEndListener(
                            this, draggedView, draggedScreen, enterScreen));
                    draggedView.startAnimation(animationSet);
                }
            }
        }
    }

    public void animateStackFromCell(int cellIndex, ViewGroup enterScreen,
            boolean leaveScreen, boolean inDrawer) {
        // Reset as in animateDropTo, so a single-item stack leaves the target's pending flag
        // false.
        isAnimating = false;
        if (enterScreen instanceof DrawerSlidingView) {
            ((DrawerSlidingView) enterScreen).setPendingFlag(isAnimating);
        } else if (enterScreen instanceof FolderSlidingView) {
            ((FolderSlidingView) enterScreen).setPendingFlag(isAnimating);
        }

        View itemView;
        View draggedView;
        if (stackItems != null && stackItems.size() > 1) {
            isAnimating = true;
            if (enterScreen instanceof DrawerSlidingView) {
                ((DrawerSlidingView) enterScreen).setPendingFlag(isAnimating);
            } else if (enterScreen instanceof FolderSlidingView) {
                ((FolderSlidingView) enterScreen).setPendingFlag(isAnimating);
            }

            // The container at cellIndex receives the proxies, and its first child gives the
            // reference bounds.
            ViewGroup draggedScreen = (ViewGroup) enterScreen.getChildAt(cellIndex);
            View draggedCell = draggedScreen.getChildAt(0);
            for (int i = 0; i < stackItems.size(); i++) {
                DraggedViewHolder mDraggedViewHolder = (DraggedViewHolder) stackItems.get(i);
                itemView = mDraggedViewHolder.getView();
                final ShortcutInfo shortcutInfo = mDraggedViewHolder.getItemInfo();
                // With leaveScreen set, the dragged content's own item is not animated back;
                // otherwise every item, contentView included, gets a proxy.
                if (leaveScreen && itemView == contentView) {
                    continue;
                }

                if (draggedScreen == null) {
                    return;
                }

                if (itemView instanceof AppDrawerIconMaskTextView
                        || itemView instanceof FolderBoxedViewGroup) {
                    AppDrawerIconMaskTextView textView = (AppDrawerIconMaskTextView) LayoutInflater
                            .from(this.mContext).inflate(R.layout.drawer_application_boxed, draggedScreen,
                                    false);
                    textView.setIconBitmap(shortcutInfo.iconBitmap);
                    textView.setTag(shortcutInfo);
                    textView.setTitle(shortcutInfo.title);
                    textView.setEnabledFlag(shortcutInfo.enabled);
                    textView.setBadgeVisible(true);
                    textView.setChosen(true);
                    // The proxy is laid on the cell's bounds, shifted by the on-screen gap between
                    // this drag view and the cell plus 5dp right and 5dp up, so it starts where
                    // the drag view appears.
                    getLocationOnScreen(launcherLocation);
                    draggedCell.getLocationOnScreen(viewLocation);
                    textView.layout(draggedCell.getLeft()
                            + (launcherLocation[0] - viewLocation[0] + ScreenUtil.dipToPx(
                                    this.mContext, 5.0F)), draggedCell.getTop()
                            + (launcherLocation[1] - viewLocation[1] - ScreenUtil.dipToPx(
                                    this.mContext, 5.0F)), draggedCell.getRight()
                            + (launcherLocation[0] - viewLocation[0] + ScreenUtil.dipToPx(
                                    this.mContext, 5.0F)), draggedCell.getBottom()
                            + (launcherLocation[1] - viewLocation[1] - ScreenUtil.dipToPx(
                                    this.mContext, 5.0F)));
                    draggedScreen.addView(textView);
                    draggedView = textView;
                } else {
                    draggedView = null;
                }

                if (draggedView == null) {
                    return;
                }

                // Roles swap here: viewLocation now holds the proxy's position and
                // launcherLocation the item's.
                int draggedLoc[] = viewLocation, itemLoc[] = launcherLocation;
                draggedView.getLocationOnScreen(draggedLoc);
                itemView.getLocationOnScreen(itemLoc);
                AnimationSet animationSet = new AnimationSet(true);
                // Reverse of animateStackIntoPlace: travels to the item's own spot, grows from
                // scaleFactor to full size and fades from 155/255 to opaque.
                TranslateAnimation translateAnim = new TranslateAnimation(0, itemLoc[0]
                        - draggedLoc[0], 0, itemLoc[1] - draggedLoc[1]);
                ScaleAnimation scaleAnim = new ScaleAnimation(scaleFactor, 1.0f,
                        scaleFactor, 1.0f, 0, itemLoc[0] - draggedLoc[0], 0, itemLoc[1]
                                - draggedLoc[1]);
                AlphaAnimation alphaAnim = new AlphaAnimation((float) 155 / 255, 1.0f);
                animationSet.addAnimation(translateAnim);
                animationSet.addAnimation(scaleAnim);
                animationSet.addAnimation(alphaAnim);
                animationSet.setDuration(200);
                animationSet.setFillAfter(true);
                // The listener gets the stack index and inDrawer along with the proxy, its
                // container and the target item view.
                animationSet.setAnimationListener(new DragAnimationStartListener(this,
                        i, inDrawer, enterScreen, draggedView, draggedScreen,
                        itemView));
                draggedView.startAnimation(animationSet);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without content there is nothing to size, so measuring is skipped.
        if (contentView != null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public void setPosition(int x, int y) {
        // Ignored during a stack animation so dragging does not move the view while proxies
        // travel.
        if (!isAnimating) {
            super.setPosition(x, y);
        }
    }

    @Override
    protected void adjustForOffset(int[] position) {
        super.adjustForOffset(position);
    }

    public void setStackItems(ArrayList stackItems) {
        this.stackItems = stackItems;
    }

    @Override
    public void showAt(int x, int y) {
        // Uses the content view's current size; the position goes through adjustForOffset on a
        // copy before attaching.
        int w = contentView.getWidth();
        int h = contentView.getHeight();

        int[] temp = { x, y };
        adjustForOffset(temp);
        super.attachWithBounds(temp[0], temp[1], w, h);

        ViewUtils.refreshLayout(this);
    }
}
