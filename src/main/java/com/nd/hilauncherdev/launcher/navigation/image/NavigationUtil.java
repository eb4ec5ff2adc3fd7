/*
 * Holds shared text-shadow sizes and helpers for navigation views: opening a clicked item's URL or
 * a search URL through DefaultLauncherHelper, ASCII letter tests, and truncating labels by
 * weighted character width.
 */
package com.nd.hilauncherdev.launcher.navigation.image;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.navigation.model.NavigationItem;
import com.nd.hilauncherdev.settings.assit.DefaultLauncherHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <br>
 * 类描述: 导航常量与工具方法
 * 
 */
public class NavigationUtil {
    public static String sourceTag = "";
    public static String titleHint = "";
    public static String urlHint = "";
    public static String labelHint = "";
    public static String fromTag = "";
    public static String toTag = "";
    public static String defaultText = "";
    
    public static int shadowRadius = 2;
    public static int shadowDy = 2;
    private static String cachedValue = null;

    public static void logItemClick(NavigationItem item) {
        if (item != null) {
            String url = item.getUrl();
            // An item without a URL does nothing; otherwise its category must be set, because its
            // column count is read.
            if (url != null) {
                String title = item.getTitle();
                int columns = item.getCategory().getColumns();               
                JSONObject sparam = new JSONObject();
                try {
                    sparam.put("title", title);
                    sparam.put("url", url);
                    sparam.put("tabid", columns);
                } catch (JSONException e) {
                }
                DefaultLauncherHelper.openUrlWithStat(AppContextHolder.getAppContext(), url, item.getExtra(), false);
            }
        }
    }

    public static void logSearch(String url) {
        DefaultLauncherHelper.openUrl(AppContextHolder.getAppContext(), url, "from_nav");
    }

    /**
     * Only ASCII letters count, so accented or full-width letters fall into the weight-2 branch of
     * truncateForDisplay.
     */
    static public boolean isUpperCase(char c) {
        return c >= 'A' && c <= 'Z';
    }

    static public boolean isLowerCase(char c) {
        return c >= 'a' && c <= 'z';
    }
    
    
    /**
     * Strings no longer than column characters come back unchanged. Longer ones keep characters
     * until the summed weight exceeds column*2-1, where lowercase letters and digits weigh 1,
     * uppercase letters 1.5 and all others 2. For column 2 the limit is 3: "abcdef" keeps "abcd"
     * (weights reach 1, 2, 3, then 4 stops), while a five-character Chinese string keeps two
     * characters (2, then 4). in must be non-null.
     */
    static public String truncateForDisplay(String in, int column) {
        if (in.length() > column) {
            double inTextDepth = 0;
            int inTextCutPoint;
            int dep = column * 2 - 1;
            for (inTextCutPoint = 0; inTextDepth <= dep && inTextCutPoint < in.length(); ++inTextCutPoint ) {
                char c = in.charAt(inTextCutPoint);
                if (NavigationUtil.isLowerCase(c) || Character.isDigit(c)) {
                    ++inTextDepth;
                } else if (NavigationUtil.isUpperCase(c)) {
                    inTextDepth += 1.5;
                } else {
                    inTextDepth += 2;
                }
            }
            in = in.substring(0, inTextCutPoint);
        }
        return in;
    }
}
