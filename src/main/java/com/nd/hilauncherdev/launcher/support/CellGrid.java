/*
 * Describes a grid of columns by rows, with a map of occupied entries and a dirty flag that start
 * empty and false. area() gives the cell count, e.g. 4 columns by 5 rows is 20.
 */
package com.nd.hilauncherdev.launcher.support;

import java.util.HashMap;

class CellGrid
{
  final IconReorderHelper owner;
  int columns;
  int rows;
  HashMap occupied;
  boolean dirty;

  CellGrid(IconReorderHelper owner)
  {
    this.owner = owner;
    this.occupied = new HashMap();
    this.dirty = false;
  }

  int area() {
		return this.columns * this.rows;
	}
}
