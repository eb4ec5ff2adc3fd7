/*
 * Tidies the current dockbar page. It compacts the page, then checks the first hidden child
 * against the favorites table and either shows it again or removes it. Next it closes gaps and
 * moves any view that findViewAtCell(i, true) returns into an empty column. Finally it writes
 * every changed position back through BaseLauncherModel. The steps run in this order so that the
 * gap-closing loops see the final child count.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.database.Cursor;
import android.os.Build;
import android.view.View;

import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.model.LauncherUris;

class RearrangeCellsRunnable implements Runnable {

    final BaseMagicDockbar dockbar;
    RearrangeCellsRunnable(BaseMagicDockbar dockbar) {
        this.dockbar = dockbar;
    }

    public void run() {
        dockbar.compactPage(dockbar.currentPage);
        DockbarCellLayout group = (DockbarCellLayout) dockbar.getChildAt(dockbar.currentPage);
        int childCount = group.getChildCount();
        // Only the first child that is not VISIBLE is checked; any later hidden children are left
        // untouched.
        View expanded = null;
        //look for expanded cell
        for (int k = 0; k < childCount; k ++) {
            View v = group.getChildAt(k);
            if(v==null)continue;
            if(v.getVisibility()!=View.VISIBLE){
                expanded = v;
                break;
            }
        }
        if(expanded!=null){
            ItemInfo info = (ItemInfo) expanded.getTag();
            //verify legality
            Cursor cursor = null;
            try{
                // The cell is kept only if the query finds a favorites row with the item's id in
                // the queried container. Any exception, including a null cursor, is printed and
                // leaves the cell hidden.
                cursor = dockbar.getContext().getContentResolver().query(
                        LauncherUris.getFavoritesUri(), null,
                        "_id=? and container = -101",
                        new String[] {
                            String.valueOf(info.id)
                        }, null);
                if(cursor.getCount()>0){
                    expanded.setVisibility(View.VISIBLE);
                }else{
                    group.removeView(expanded);
                    // childCount is lowered so the loops below match the shorter child list.
                    childCount-=1;
                }
            }catch (Exception e) {
                e.printStackTrace();
            }finally{
                if(cursor!=null){
                    cursor.close();
                }
            }
        }

        int k, i;
        boolean changed = false;
        // Moves empty cell left
        for (i = 0; i < childCount; i++) {
            if(dockbar.getCellView(i)==null){
                for(k=i+1;k<childCount+1;k++){ // It is +1 here for looking for the last cell
                    View shortcut = dockbar.getCellView(k);
                    if(shortcut!=null){
                        ((DockbarCellLayout.LayoutParams)shortcut.getLayoutParams()).column = i;
                        changed = true;
                        break;
                    }
                }
            }
        }

        // Moves expanded cell
        for (i = 0; i < childCount; i++) {
            // Same right-then-left search for an empty column as CellLayoutAnimator.compactCells.
            // changed is set for every view found, even when no empty column exists.
            View v = dockbar.findViewAtCell(i, true);
            if(v!=null){
                DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams)v.getLayoutParams();
                boolean moved = false;
                //expand to right
                for (k = i+1; k < childCount; k++) {
                    if(dockbar.getCellView(k)==null){
                        lp.column = k;
                        moved = true;
                        break;
                    }
                }
                if(!moved){
                    //expand to left
                    for (k = i - 1; k >= 0; k--) {
                        if(dockbar.getCellView(k)==null){
                            lp.column = k;
                            break;
                        }
                    }
                }
                changed = true;
            }
        }
        if(changed||Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            //to properly resort the layout params
            group.requestLayout();
        }
        // move the datas to suppport column
        if(changed){
            // Each child's cellX is replaced by cellToPixels of its column, and only items whose
            // value actually differs are written to the database.
            for (int k1 = 0; k1 < childCount; k1 ++) {
                View v = group.getChildAt(k1);
                DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams)v.getLayoutParams();
                ItemInfo info = (ItemInfo) v.getTag();
                int oldPosition = info.cellX;
                int column = dockbar.cellToPixels(lp.column);
                info.cellX = column;
                if (oldPosition != info.cellX) {
                    //update info
                    BaseLauncherModel.updateItemInDatabase(dockbar.getContext(), info);
                }
            }
        }
    }
}
