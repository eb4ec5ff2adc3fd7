/*
 * Orders move-desk cells row by row: by cellY first, then by cellX, returning 0 only for the same
 * cell. Sorting therefore runs top to bottom and left to right; for example, (x 3, y 0) sorts
 * before (x 0, y 1).
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import java.util.Comparator;

public class MoveDeskCellComparator implements Comparator{

	final MoveDeskBase controller;
	
	@Override
	public int compare(Object o1, Object o2) {		
		return compareCells((MoveDeskCellItem)o1, (MoveDeskCellItem)o2);
	}
	
	protected MoveDeskCellComparator(MoveDeskBase controller){
		this.controller = controller;
	}
	
	public int compareCells(MoveDeskCellItem cell1, MoveDeskCellItem cell2){		
		int cellX1 = cell1.getCellX();
		int cellY1 = cell1.getCellY();
		
		int cellX2 = cell2.getCellX();
		int cellY2 = cell2.getCellY();
		
		if(cellY1 < cellY2){			
			return -1;
		}else if(cellY1 > cellY2){			
			return 1;
		}else if(cellY1 == cellY2){			
			if(cellX1 < cellX2){				
				return -1;
			}else if(cellX1 > cellX2){				
				return 1;
			}else{
				return 0;
			}
		}else{
			return 0;
		}
	}

}
