package com.nd.hilauncherdev.app.database;

public class WebSearchSql {
	public static String selectByEntryName(String entryName) {
       return "select * from WebSearchEntryHistory where entryName = '" + entryName + "'";
    }
	
	/**
	 * 插入sql 
	 */
	public static String insertEntrySql(String entryName,long searchTime){
		// searchTime is written as quoted text. SQLite's INTEGER affinity stores well-formed
		// integer text as an integer.
		String sql = "insert into WebSearchEntryHistory(entryName,searchTime) values('%s','%s')";
		return String.format(sql,entryName,searchTime);
	}
	
	/**
	 * 更新搜索时间
	 */
	public static String updateSearchTimeSql(String entryName,long searchTime){
		// Updates every row with this entryName.
		String sql = "update WebSearchEntryHistory set searchTime='%s' where entryName='%s'";
		return String.format(sql,searchTime,entryName);
	}
	
}
