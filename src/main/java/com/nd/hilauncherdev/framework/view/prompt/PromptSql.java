/*
 * Builds the SQL text for the prompt table: creating it, selecting one record and updating one
 * record. Ids are quoted with their single quotes doubled.
 */
package com.nd.hilauncherdev.framework.view.prompt;

public class PromptSql {

	/** 创建表结构sql语句 */
	public static final String createTableSql = String
			.format(
					"CREATE TABLE IF NOT EXISTS '%s' ('_id' varchar(32) PRIMARY KEY NOT NULL, "
							+ "'pnum' INTEGER default 0, "
							+ "'pinorup' INTEGER NOT NULL,"
							+ "'isprompt' INTEGER NOT NULL,"
							+ "'versioncode' INTEGER NOT NULL,"
							+ "'p_time' INTEGER default 0"
							+ ")", "prompt_table");

	/** 查找指定id提示记录 */
	public static final String selectRecordSql(String id) {
		// The column order here fixes the cursor indexes that PromptDao reads.
		String sql = String
				.format("SELECT _id,pnum,pinorup,isprompt,versioncode,p_time from %s WHERE _id = '%s'", "prompt_table", escape(id));
		return sql;
	}

	/** 更新记录 */
	public static final String updateRecordSql(int pnum, int pinorup, int isprompt, int versioncode, long p_time, String id) {
		// Only rows whose _id matches are changed, and no row is ever inserted.
		String sql = String
				.format("update %s set pnum = %d,pinorup = %d,isprompt = %d,versioncode = %d,p_time = %d where _id = '%s'",
						"prompt_table", pnum, pinorup, isprompt, versioncode, p_time, escape(id));
		return sql;
	}

	/** 转义sql字符串中的单引号 */
	private static String escape(String value) {
		// For example, a'b becomes a''b, so the quote stays inside the SQL literal.
		return value == null ? null : value.replace("'", "''");
	}

}
