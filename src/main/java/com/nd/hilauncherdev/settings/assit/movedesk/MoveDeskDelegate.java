/*
 * Contract a move-desk screen uses to drive a controller: prepare, arrange, persist and release,
 * plus accessors for the cell cache, items per screen, backup items and grid sizes.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import java.util.Map;

public interface MoveDeskDelegate {
	
	void prepare();
	void arrangeScreen(int screenIndex);
	void setHomeInfo(MoveableHomeInfo info);
	void persistItems();
	void release();

	Map getCellCache();
	Map getItemsByScreen();
	Map getBackupItems();
	
	int[] getCellCount();
	int[] getMaxCellCount();
	
}
