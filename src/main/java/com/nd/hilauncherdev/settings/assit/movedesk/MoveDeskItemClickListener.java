/*
 * Handles a tap on one preview cell: the highlight and home flag move from the activity's
 * previously selected cell to the tapped one, the preview jumps to that screen, and footer button
 * 1 is enabled. All state read and written lives on the shared activity, so each cell's listener,
 * built with that cell's position, coordinates with the others only through it.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.view.View;

class MoveDeskItemClickListener implements View.OnClickListener

    {
    
    	final MoveDeskItemPreActivity activity;
        private int position = -1;

        public MoveDeskItemClickListener(final MoveDeskItemPreActivity activity, int position) {
        	this.activity = activity;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
        	v.invalidate();
        	if (activity.selectedIndex == position || activity.currentState == 10002) {
	            // Currently selected
	            return;
	        }
	        
	        if (!activity.isFirstMove) {
                return;
            }

            if (activity.selectedIndex != position) {
            	activity.isMoving = false;
            }
            
            activity.selectedIndex = position;

            
            // Skipped while no cell has been selected yet.
            if (activity.selectedCellView != null) {
            	activity.selectedCellView.setCellBackground(activity.normalCellBg);
            	activity.selectedCellView.setShowHomeFlag(false);
            	activity.selectedCellView.invalidate();
            }
            ((MoveDeskItemPreScaleCellView)v).setCellBackground(activity.pressedCellBg);
            activity.selectedCellView = (MoveDeskItemPreScaleCellView) v;
            activity.selectedCellView.setShowHomeFlag(true);;
            activity.selectedCellView.invalidate();
            
            activity.previewController.setScreenIndex(activity.selectedIndex);

            activity.bottomFooter.setButtonEnabled(1, true);
        }
    }
