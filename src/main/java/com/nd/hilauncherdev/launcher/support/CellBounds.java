/*
 * Holds a mutable grid rectangle, a cell origin (x, y) plus spans in columns and rows, tied to an
 * IconReorderHelper owner.
 */
package com.nd.hilauncherdev.launcher.support;

class CellBounds
{
  final IconReorderHelper owner;
  int x;
  int y;
  int spanX;
  int spanY;

  public CellBounds(IconReorderHelper owner, int x, int y, int spanX, int spanY)
  {
  		this.owner = owner;
		this.x = x;
		this.y = y;
		this.spanX = spanX;
		this.spanY = spanY;
	}
}
