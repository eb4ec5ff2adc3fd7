/*
 * Holds two fixed lists of integer codes, type codes and subtype codes, as public static arrays.
 */
package com.nd.hilauncherdev.kitset.codes;

/**
 * 客户端代码表
 */
public class CodeTable {

	public static final int[] typeCodes = {

	44010202,
			44010203,
			44010204,
			44010205,
			44010206,
			44010207,
			44010208,
			44010209,
	};

	public static final int[] subtypeCodes = {

	44010301,
			44010401,
			44010501,
			44010601,
			44010701,
			44010801,
	};

}
