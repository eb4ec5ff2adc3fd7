/*
 * Declares the operations a folder popup controller offers: preparing, opening with a state value
 * and closing, attaching to an anchor view, drawing background and foreground layers onto a
 * canvas, showing and hiding, choosing a screen and interaction, and updating a folder's items and
 * title.
 */
package com.nd.hilauncherdev.folder.popup;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.nd.hilauncherdev.launcher.info.FolderInfo;

import java.util.ArrayList;

public interface FolderController {

    public int prepare();

    public void openFolder(int folderState);

    public void attachView(View anchorView);

    public void closeFolder(FolderInfo folderInfo, boolean bShortCutReplace);

    /**
     * FolderOverlay's overriding version translates the canvas by offsetYFix before clipping to
     * rect, so rect is taken in the shifted coordinates.
     */
    public void drawBackground(Canvas canvas, Rect rect, int offsetYFix, int extraWidthFix, int extraHeightFix);

    public void drawForeground(Canvas canvas, Rect rect, int offsetYFix, int extraWidthFix, int extraHeightFix);

	public void show();

    public void hide();

    public void setScreen(int id);

    public void setInteractive(boolean focus);

    // update folder items
    public void updateItems(FolderInfo folderInfo, ArrayList items);

	// set folder title
	public void setItemTitle(FolderInfo folderInfo, String title);

}
