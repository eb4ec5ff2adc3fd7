/*
 * Reports a click in a navigation category to the statistics agent. The subtype code is chosen by
 * matching the section title against six fixed titles, and the item's extra value is sent as the
 * order.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hilauncherdev.kitset.codes.CodeTable;
import com.nd.hilauncherdev.launcher.navigation.model.NavigationItem;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;

public class NavigationStats {

    public static void reportCategoryClick(Context context, NavigationItem item, String title) {
        if (item == null || TextUtils.isEmpty(title)) return;
        try {
            // A non-numeric extra throws here, and the empty catch drops the report without
            // notice.
            int order = Integer.valueOf(item.getExtra());
            int result = -1;
            if (title.equals("大家都在看")) result = CodeTable.subtypeCodes[0];
            else if (title.equals("手机酷站")) result = CodeTable.subtypeCodes[1];
            else if (title.equals("新闻资讯")) result = CodeTable.subtypeCodes[2];
            else if (title.equals("娱乐休闲")) result = CodeTable.subtypeCodes[3];
            else if (title.equals("网购大全")) result = CodeTable.subtypeCodes[4];
            else if (title.equals("便民生活")) result = CodeTable.subtypeCodes[5];
            // A title outside the six known ones leaves result at -1, so nothing is reported.
            if (result != -1) StatisticsAgent.reportEvent(context, 44010001, result, order, 12);
        } catch (Exception e) {
        }
    }
}
