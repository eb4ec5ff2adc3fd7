/*
 * Builds SQL strings for AppTable: a query for visible programs ordered by last use, and an insert
 * built from a shortcut's component, title, position, time and system flag.
 */
package com.nd.hilauncherdev.app.database;

import com.nd.hilauncherdev.drawer.item.DrawerElement;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

public class AppTableQueries {

    /**
     * 根据最后使用时间将应用排序
     * @param limit 显示个数
     * @return 查询语句
     */
    public static String recentAppsQuery(int limit) {
        String formatSql = "SELECT * from AppTable where type = %d and sub_type = %d and ishidden != 1 order by %s " +
                " desc limit %d";
        // type 0 with sub_type 2 selects ordinary programs, and rows with ishidden 1 are left out.
        // A limit of 5 returns at most five rows, with the most recent time first.
        return String.format(formatSql, 0, 2, "time", limit);
    }

	public static String insertAppSql(ShortcutInfo info){
		
		String formatSql = "insert into AppTable(%s, %s, %s, %s, %s, %s, %s) values('%s', '%s', '%s', %d, %d, %d, %d)";
		// 2 matches the sub_type column default; a DrawerElement supplies its own type instead.
		int sub_type = 2;	//默认为程序
		if(info instanceof DrawerElement){
			sub_type = ((DrawerElement)info).getType();
		}

        // Only the title goes through StringUtils.escape, and a null title becomes empty text;
        // package and class names are inserted as they are. %d needs integral position, time and
        // isSystem values, otherwise String.format throws.
        return String.format(formatSql, "pck", "cls", "tit", "pos", "time", "issys", "sub_type", info.componentName.getPackageName(),
                info.componentName.getClassName(), info.title == null ? "" : StringUtils.escape(info.title)
                , info.position, info.time, info.isSystem, sub_type);
	}
}
