/*
 * Builds SQL for the dock_recommend_app table, keyed by package name, and runs schema statements
 * on the launcher database. createTable and addDescColumn each get the database, run one
 * statement, log any failure and close it. The build methods only return SQL strings for the
 * caller to run.
 */
package com.nd.hilauncherdev.app.dockrecommend;

import android.content.Context;

import com.nd.hilauncherdev.launcher.data.db.LauncherDatabase;

public class DockRecommendDb {

	/**
	 * 创建表
	 */
	public static void createTable(Context ctx) {
		// IF NOT EXISTS makes repeat calls harmless, and a table created here already has the desc
		// column.
		String sql = "CREATE TABLE IF NOT EXISTS 'dock_recommend_app' ('pck_name' TEXT PRIMARY KEY,'name' TEXT NOT NULL,'type' INTEGER NOT NULL,'icon_url' TEXT NOT NULL,'download_url' TEXT NOT NULL,'desc' TEXT)";
		LauncherDatabase ldb = null;
		try {
			ldb = LauncherDatabase.getInstance(ctx);
			ldb.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (ldb != null) {
				ldb.close();
				ldb = null;
			}
		}
	}

	public static String buildSelectByType(int type) {
		// The type is an int formatted with %d, so no quoting is needed.
		return String.format("SELECT * FROM dock_recommend_app WHERE type = %d", type);
	}

	public static String buildInsertSql(DockRecommendApp info) {
		// Values follow column order: pck_name, name, type, icon_url, download_url, desc. A null
		// field formats as the quoted text 'null', not SQL NULL.
		return String.format("INSERT INTO dock_recommend_app VALUES ('%s','%s','%d','%s','%s','%s')", escape(info.getPckName()), escape(info.getName()), info.getType(), escape(info.getIconUrl()), escape(info.getDownloadUrl()),
				escape(info.getDesc()));
	}

	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escape(String value) {
		// Doubling quotes keeps values inside their SQL literal; for example, O'Neil becomes
		// O''Neil.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 给已有的表添加desc列
	 */
	public static void addDescColumn(Context ctx) {
		// Running this on a table that already has desc fails with a duplicate-column error, which
		// the catch below logs.
		String sql = "alter table dock_recommend_app add column 'desc' TEXT";
		LauncherDatabase ldb = null;
		try {
			ldb = LauncherDatabase.getInstance(ctx);
			ldb.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (ldb != null) {
				ldb.close();
				ldb = null;
			}
		}
	}

}
