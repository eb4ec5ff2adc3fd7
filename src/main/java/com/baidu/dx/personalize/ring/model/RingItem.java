/*
 * Mutable record of a name, sort index and path; RingNameComparator orders these items by name.
 */
package com.baidu.dx.personalize.ring.model;

/**
 * 铃声排序实体
 */
public class RingItem {
	public String name;
	public int sortIndex;

	public String path;

}
