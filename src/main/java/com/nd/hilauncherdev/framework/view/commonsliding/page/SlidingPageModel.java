/*
 * Mutable SlidingPage implementation that keeps a page's grid size, items, index, offset, and its
 * drag, scroll and item bookkeeping in fields, filled by the constructor and setters. Apart from
 * getPageCount, every accessor stores or returns its field unchanged. getPageCount derives how
 * many grid pages the item list fills from rows times columns. loaded starts false, and tag,
 * dragging and the scroll and item fields keep Java defaults until set.
 */
package com.nd.hilauncherdev.framework.view.commonsliding.page;

import java.util.List;

/**
 * 滑动页面的数据对象
 * 
 */
public class SlidingPageModel implements SlidingPage {

	private boolean loaded = false;

	private int columns;

	private int rows;

	private Object tag;

	private List items;

	private int pageIndex;

	private int pageOffset;

	private boolean dragging;

	private int scrollState;

	private int scrollOffset;

	private int itemOffset;

	private int itemCount;

	// 构造方法
	public SlidingPageModel(int pageIndex, int pageOffset, int columns, int rows, List items) {
		this.pageIndex = pageIndex;
		this.pageOffset = pageOffset;
		this.columns = columns;
		this.rows = rows;
		this.items = items;
	}

	@Override
	public boolean isLoaded() {
		return loaded;
	}

	@Override
	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	@Override
	public int getColumns() {
		return columns;
	}

	@Override
	public int getRows() {
		return rows;
	}

	@Override
	public Object getTag() {
		return tag;
	}

	@Override
	public void setTag(Object tag) {
		this.tag = tag;
	}

	@Override
	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getPageCount() {
		// Ceiling division of the item count by rows*columns, with at least one page for a null or
		// empty list. For example, 13 items on a 3x4 grid give (13-1)/12+1 = 2, and 12 items give
		// 1. If items are present and rows or columns is zero, the division throws
		// ArithmeticException.
		return ((items == null || items.size() == 0) ? 1 : ((items.size() - 1) / (rows * columns) + 1));
	}

	@Override
	public int getPageIndex() {
		return pageIndex;
	}

	@Override
	public int getPageOffset() {
		return pageOffset;
	}

	@Override
	public boolean isDragging() {
		return dragging;
	}

	public void setColumns(int columns) {
		this.columns = columns;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public void setPageOffset(int pageOffset) {
		this.pageOffset = pageOffset;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	@Override
	public void setDragging(boolean dragging) {
		this.dragging = dragging;
	}

	@Override
	public void setScrollState(int scrollState) {
		this.scrollState = scrollState;
	}

	@Override
	public int getScrollState() {
		return scrollState;
	}

	@Override
	public void setScrollOffset(int scrollOffset) {
		this.scrollOffset = scrollOffset;
	}

	@Override
	public int getScrollOffset() {
		return scrollOffset;
	}

	@Override
	public int getItemOffset() {
		return itemOffset;
	}

	@Override
	public int getItemCount() {
		return itemCount;
	}

	@Override
	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	@Override
	public void setItemOffset(int itemOffset) {
		this.itemOffset = itemOffset;
	}

}
