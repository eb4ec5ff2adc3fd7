/*
 * Merges three recommendation sources, RecommendManager2, TableRecommendManager and
 * RecommendManager, for a launcher component. Each public method consults them in that same
 * priority order, and the first source that knows the component answers, so a package listed in
 * several sources is handled only by the highest one. isRecommendedComponent decides whether a
 * component counts as a recommendation, launchRecommended performs the matching click action, and
 * getComponentIcon picks the icon.
 */
package com.nd.hilauncherdev.recommend;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.AppAnalytics;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;

public class RecommendAppHelper {
    public static boolean isRecommendedComponent(Context context, ComponentName componentName) {
        // Installed packages are never treated as recommendations, so once the real app is present
        // the component gives false; a null context, null component or empty package name also
        // gives false.
        if (context == null || componentName == null || StringUtils.isEmpty((CharSequence) componentName.getPackageName()) || PackageUtil.isPackageInstalled(context, componentName.getPackageName())) {
            return false;
        }
        if (RecommendManager2.getInstance().findRecommend(context, componentName) != null) {
            return true;
        }
        if (TableRecommendManager.getInstance().isPackageListed(context, componentName.getPackageName())) {
            return true;
        }
        if (RecommendManager.getInstance().isRecommended(componentName.getPackageName())) {
            return true;
        }
        return false;
    }

    public static void launchRecommended(Context context, ComponentName componentName) {
        RecommendMeta findRecommend = RecommendManager2.getInstance().findRecommend(context, componentName);
        if (findRecommend != null) {
            if (!StringUtils.isEmpty((CharSequence) findRecommend.packageName)) {
                // These two packages get an extra analytics report before the normal click
                // handling; any other package goes straight to handleRecommendClick.
                if ("cn.opda.a.phonoalbumshoushou".equals(findRecommend.packageName)) {
                    AppAnalytics.report(context, "cn.opda.a.phonoalbumshoushou", 110);
                } else if ("com.meitu.meiyancamera".equals(findRecommend.packageName)) {
                    AppAnalytics.report(context, "com.meitu.meiyancamera", 110);
                }
            }
            RecommendManager2.getInstance().handleRecommendClick(context, findRecommend);
        } else if (TableRecommendManager.getInstance().isPackageListed(context, componentName.getPackageName())) {
            TableRecommendManager.getInstance().showDownloadDialog(context, componentName.getPackageName());
        } else if (RecommendManager.getInstance().isRecommended(componentName.getPackageName())) {
            RecommendManager.getInstance().installIfRecommended(context, componentName.getPackageName());
        }
    }

    public static Bitmap getComponentIcon(Context context, ComponentName componentName) {
        Bitmap icon;
        // A null component still needs a non-null context, since its resources supply the default
        // icon.
        if (componentName == null) {
            icon = BitmapUtils2.getDefaultIcon(context.getResources());
        } else {
            icon = TableRecommendManager.loadIconOrDefault(context, componentName.getPackageName());
            if (icon == null) {
                icon = RecommendManager2.getInstance().loadIcon(context, RecommendManager2.getInstance().findRecommend(context, componentName));
                if (icon == null) {
                    // Last fallback; RecommendManager.getIcon returns the default icon when no
                    // item matches the package.
                    icon = RecommendManager.getInstance().getIcon(componentName, context.getResources());
                }
            }
        }
        return icon;
    }
}
