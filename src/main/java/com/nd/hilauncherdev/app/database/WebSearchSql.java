/*
 * Builds SQL statement text for the WebSearchEntryHistory table, passing every entry name through
 * escape before inserting it between quotes.
 */
package com.nd.hilauncherdev.app.database;

public class WebSearchSql {
	public static String selectByEntryName(String entryName) {
       return "select * from WebSearchEntryHistory where entryName = '" + escape(entryName) + "'";
    }

	private static String escape(String value) {
		// Doubles each single quote, so it's becomes it''s; a null name stays null and is printed
		// as null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 插入sql 
	 */
	public static String insertEntrySql(String entryName,long searchTime){
		String sql = "insert into WebSearchEntryHistory(entryName,searchTime) values('%s','%s')";
		// The long time is placed inside quotes, so 1500 becomes '1500'.
		return String.format(sql,escape(entryName),searchTime);
	}
	
	/**
	 * 更新搜索时间
	 */
	public static String updateSearchTimeSql(String entryName,long searchTime){
		String sql = "update WebSearchEntryHistory set searchTime='%s' where entryName='%s'";
		return String.format(sql,searchTime,escape(entryName));
	}
	
}
