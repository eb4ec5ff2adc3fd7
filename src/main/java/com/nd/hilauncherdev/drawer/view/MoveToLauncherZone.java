/*
 * Text-view drop zone in the drawer for sending dragged items back to the launcher workspace. A
 * drop from DrawerSlidingView, while the workspace is unlocked, adds the dropped item and the
 * handler's drag items to the workspace, and leaves hide-app mode if select mode was on. Entering
 * while the drawer is searching and not animating highlights the zone and closes the drawer after
 * 300 ms. Leaving clears the highlight and cancels that pending close.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.launcher.DragDropHandler;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.drag.DragListener;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;

public class MoveToLauncherZone extends TextView implements DragListener {
	
	/**
	 * Every callback reads this field, so it must be set before drags reach this zone.
	 */
	Launcher launcher ;
	
	public MoveToLauncherZone(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MoveToLauncherZone(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean acceptDrop(DragSource source, int x, int y, int xOffset,
            int yOffset, DragView dragView, Object dragInfo) {
		return true;
	}
	
	/* 在已经拖动的情况下，拖到 拖动回Launcher的区域 */
	@Override
	public void onDrop(DragSource source, int x, int y, int xOffset,
            int yOffset, DragView dragView, Object dragInfo) {
		if(!launcher.getWorkspace().isLocked())
		if( source instanceof DrawerSlidingView){
			DragDropHandler dragDropHandler = (DragDropHandler)launcher.getDragController();
			ArrayList objectInfo = dragDropHandler.getDragItems();
			launcher.getWorkspace().addItemsFromDrawer(dragInfo , objectInfo);
			DrawerSlidingView dramWorkform = (DrawerSlidingView) source;
			if(dramWorkform.isSelectMode()){
				dramWorkform.setHideAppMode(false);
			}
		}
	}
	
	 /* 当拖动时区域进入 */
	@Override
	public void onDragEnter(DragSource source, int x, int y, int xOffset,
            int yOffset, DragView dragView, Object dragInfo) {
		// While the drawer view still has an unfinished animation, entering does nothing.
		if(((View) launcher.getDrawerView()).getAnimation() != null && !((View) launcher.getDrawerView()).getAnimation().hasEnded()){
			
		}else{
			if(launcher.getDrawerView().isSearching()){
				setBackgroundResource(R.drawable.drawer_drag_enter_bg);
				// A new runnable is made on each entry and kept in expandRunnable, so onDragExit
				// can cancel the latest one.
				expandRunnable = new ExpandZoneRunnable(this);
				getHandler().postDelayed(expandRunnable, 300);
			}
		}
	}
	
	private ExpandZoneRunnable expandRunnable;
	
    /* 当拖动时区域被离开 */
	@Override
	public void onDragExit(DragSource source, int x, int y, int xOffset,
            int yOffset, DragView dragView, Object dragInfo) {
		setBackgroundDrawable(null);
		if(expandRunnable!= null){
			getHandler().removeCallbacks(expandRunnable);
		}
	}
	
	@Override
	public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
    }

	@Override
	public int getTargetIndex() {
		if( launcher.getDrawerView().isSearching() )
			return 0;
		else
			return 1;
	}
}
