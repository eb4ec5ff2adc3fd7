/*
 * Shows a drawer folder in the launcher's fullscreen folder layout on top of the app drawer and
 * restores the drawer when the folder closes. Opening hides the drawer only for mode 0. Closing
 * shows the drawer again, may re-sort and save the folder's item order, and frees the snapshot
 * bitmap and the views' drawing caches. Renames, item drops, screen changes, show and hide are
 * handed to the drawer view or to a background task. The two draw methods paint the drawer
 * background and the stored bitmaps at the alpha that the base class sets from the animation
 * progress.
 */
package com.nd.hilauncherdev.folder.popup;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.drawer.item.DrawerElement;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.framework.view.draggersliding.DrawerLayout;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DrawerFolderPanel extends FolderPanelBase {

    private int secondHeight;
    private int secondTop;
    private int lastHeight;
    private int lastTop;
    private int topOffset;
    private int visibleBottom;

    private DrawerMainView drawerView = null;
    private Bitmap snapshot = null;
    private Bitmap backgroundSnapshot = null;
    private Bitmap middleBitmap = null;
    private Bitmap bottomBitmap = null;
    private DrawerLayout drawerLayout;
    private LinearLayout contentLayout;
    private View folderLayout;
    private RelativeLayout bottomLayout;

    public DrawerFolderPanel(Launcher launcher, DrawerMainView drawerView) {
        // Set before attach so that bindLauncher gives the paint an alpha of 60 instead of the
        // base default of 140; prepare also returns this value.
        alpha = 60;
        attach(launcher);
        this.drawerView = drawerView;
    }

    @Override
    public void openFolder(int openAnim) {
        // Other modes leave the drawer visible underneath the folder layout.
        if (openAnim == 0) {
            drawerView.setVisibility(View.INVISIBLE);
        }
        contentView.requestFocus();
        contentView.setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.folder_layout).setVisibility(View.VISIBLE);
    }

    @Override
    public void closeFolder(FolderInfo folderInfo, boolean bShortCutReplace) {
        anchorView.setVisibility(View.VISIBLE);
        drawerView.setVisibility(View.VISIBLE);

        contentView.setVisibility(View.GONE);
        contentView.findViewById(R.id.folder_layout).setVisibility(View.GONE);
        contentView.setFocusable(false);
        // When bShortCutReplace is true, the item order is left untouched and nothing is saved.
        if (!bShortCutReplace) {
            sortItems(folderInfo);
        }
        if (folderInfo.folderIcon != null) {
            folderInfo.folderIcon.invalidate();
        }

        // The snapshot is recycled only if it is not recycled already, while backgroundSnapshot is
        // only dereferenced.
        if (snapshot != null && !snapshot.isRecycled()) {
            snapshot.recycle();
        }
        snapshot = null;
        backgroundSnapshot = null;

        // Release the drawing caches.
        if (contentLayout != null) {
            contentLayout.setDrawingCacheEnabled(false);
            contentLayout.destroyDrawingCache();
        }
        if (drawerLayout != null) {
            drawerLayout.setDrawingCacheEnabled(false);
            drawerLayout.destroyDrawingCache();
        }
        if (folderLayout != null) {
            folderLayout.setDrawingCacheEnabled(false);
            folderLayout.destroyDrawingCache();
        }
        if (bottomLayout != null) {
            bottomLayout.setDrawingCacheEnabled(false);
            bottomLayout.destroyDrawingCache();
        }

        // This only hints to the VM to collect the bitmaps and caches dropped above.
        System.gc();
    }

    /**
     * Folders whose host tag marks them as latest-installed or often-used, and drawer elements of
     * type 6, keep their order. Folders with fewer than two items return early because there is
     * nothing to reorder.
     */
    private void sortItems(FolderInfo folderInfo) {
        if (folderInfo.getHostView() != null && folderInfo.getHostView().getTag() instanceof DrawerElement) {
            DrawerElement tag = (DrawerElement) folderInfo.getHostView().getTag();
            if (tag.isLatestInstalledFolder() || tag.isOftenUsedFolder())
                return;
        }

        if (folderInfo instanceof DrawerElement
                && ((DrawerElement) folderInfo).getType() == 6)
            return;

        List itemsToSort = folderInfo.contents;
        if (itemsToSort.size() < 2)
            return;
        List list = new ArrayList();
        // Sorts folderInfo.contents in place, so the folder keeps the new order. The copy made
        // next is what gets passed on to be saved.
        Collections.sort(itemsToSort, new ItemOrderComparator(this));
        list.addAll(itemsToSort);
        DrawerAppFinder.updateItemsOrder(AppContextHolder.getContext(), list);
        list.clear();
    }

    @Override
    public void updateItems(FolderInfo folderInfo, ArrayList removedList) {
        drawerView.onItemsDropped(folderInfo, removedList);
    }

    @Override
    public void setItemTitle(FolderInfo folderInfo, String newTitle) {
        renameFolder(folderInfo, newTitle);
    }

    /**
     * The title and icon change at once on the calling thread, and ItemUpdateTask then saves the
     * name on the single executor. folderIcon must be a non-null FolderIconTextView for the cast
     * and the invalidate call.
     */
    private void renameFolder(FolderInfo fi, String newName) {
        fi.title = newName;
        ((FolderIconTextView) fi.folderIcon).setTitle(newName);
        fi.folderIcon.invalidate();

        ExecutorUtils.executeSingle(new ItemUpdateTask(this, newName, fi));
    }

    @Override
    public void setScreen(int screen) {
        drawerView.postScrollToFolder(screen, 1);
    }

    @Override
    public void show() {
        drawerView.onFolderUpdated();
    }

    @Override
    public void hide() {
        drawerView.onFolderRefresh();
    }

    /**
     * The canvas is shifted by the topOffset parameter, but the rectangles use the field
     * this.topOffset. Source rows 0 to the rect height minus the field are drawn from the field's
     * value downward. For example, rect 100..900 with field 50 gives source 0..750 and destination
     * 50..800.
     */
    @Override
    public void drawBackground(Canvas canvas, Rect rect, int topOffset, int leftOffset, int animProgress) {
        super.drawBackground(canvas, rect, topOffset, leftOffset, animProgress);
        canvas.save();
        canvas.translate(0, topOffset);
        canvas.clipRect(rect);
        drawDrawerBackground(canvas);
        srcRect.left = 0;
        srcRect.top = 0;
        srcRect.right = width;
        srcRect.bottom = rect.bottom - rect.top - this.topOffset;
        dstRect.left = 0;
        dstRect.top = this.topOffset;
        dstRect.right = width;
        dstRect.bottom = srcRect.bottom + this.topOffset;
        if (backgroundSnapshot != null) {
            canvas.drawBitmap(backgroundSnapshot, srcRect, dstRect, paint);
        }
        if (snapshot != null) {
            // Drawn with a null paint, so the snapshot stays fully opaque whatever animProgress
            // is. It is shifted up by clipRect.top.
            canvas.drawBitmap(snapshot, location[0], location[1] - clipRect.top, null);
        }
        canvas.restore();
    }

    @Override
    public void drawForeground(Canvas canvas, Rect rect, int topOffset, int unused, int animProgress) {
        super.drawForeground(canvas, rect, topOffset, unused, animProgress);
        canvas.save();
        canvas.translate(0, topOffset);
        canvas.clipRect(rect);
        drawDrawerBackground(canvas);

        // Draw the part of the background snapshot below the top of the rect
        srcRect.left = 0;
        srcRect.right = width;
        // Source row rect.top minus the field lands at rect.top, the same mapping drawBackground
        // uses. For example, rect.top 300, field 50 and visibleBottom 900 give source 250..900 and
        // destination 300..950.
        srcRect.top = rect.top - this.topOffset;
        srcRect.bottom = visibleBottom;
        dstRect.left = 0;
        dstRect.right = width;
        dstRect.top = rect.top;
        dstRect.bottom = rect.top + (srcRect.bottom - srcRect.top);
        if (backgroundSnapshot != null) {
            canvas.drawBitmap(backgroundSnapshot, srcRect, dstRect, paint);
        }

        srcRect.left = 0;
        srcRect.right = width;
        srcRect.top = 0;
        // The middle and bottom bitmaps are each drawn from their own row 0, at the stored top
        // positions.
        srcRect.bottom = secondHeight;
        dstRect.left = 0;
        dstRect.right = width;
        dstRect.top = secondTop;
        dstRect.bottom = secondTop + secondHeight;
        if (middleBitmap != null) {
            canvas.drawBitmap(middleBitmap, srcRect, dstRect, paint);
        }

        srcRect.left = 0;
        srcRect.right = width;
        srcRect.top = 0;
        srcRect.bottom = lastHeight;
        dstRect.left = 0;
        dstRect.right = width;
        dstRect.top = lastTop;
        dstRect.bottom = lastTop + lastHeight;
        if (bottomBitmap != null) {
            canvas.drawBitmap(bottomBitmap, srcRect, dstRect, paint);
        }

        // Draw the snapshot at its stored location
        if (snapshot != null) {
            canvas.drawBitmap(snapshot, location[0], location[1] - clipRect.top, null);
        }
        canvas.restore();
    }

    private void drawDrawerBackground(Canvas canvas) {
        Drawable bgToDraw = drawerView.getBackground();
        if (bgToDraw != null) {
            // The bounds cover the whole panel, and the clip set by the caller limits what
            // actually shows.
            bgToDraw.setBounds(0, 0, width, height);
            bgToDraw.draw(canvas);
        }
    }
}
