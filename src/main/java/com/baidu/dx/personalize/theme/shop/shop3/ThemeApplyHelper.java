/*
 * Works out what theme to apply and prompts the user to apply it. applyThemePackage resolves the
 * target and hands it to showApplyThemeConfirm or showApplyThemeDialog. Those store a
 * LoadingDialog in ThemeShopV2ThemeDetailNewActivity.loadingDialog or, without an Activity, apply
 * in the background. Two helpers check whether a package is installed and URL-encode the name part
 * of a theme path.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;
import com.baidu.dx.personalize.theme.shop.util.ShopToast;
import com.nd.hilauncherdev.framework.view.LoadingDialog;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ThemeApplyHelper {

    /**
     * 应用主题包
     *
     * @return 应用的主题，未找到时为 null
     */
    public static String applyThemePackage(final Context context, final String apkFile,
                                           String themeId, String mTitle,
                                           String themeSource) {
        String tempApkFile = apkFile;
        // A null, empty or "88" value, or one containing "#PANDORA", sends resolution through
        // themeSource or the stored theme id instead of apkFile.
        if (tempApkFile == null || "".equals(tempApkFile) || "88".equals(tempApkFile) || tempApkFile.contains("#PANDORA")) {
            //没有下载或者礼包直接应用,主题打包应用
            if (themeSource != null && themeSource.indexOf(".apk") > 0) {
                // For example, a themeSource of "a/b.apk.temp" becomes "a/b.apk". replace removes
                // every ".temp", and indexOf > 0 means a source starting with ".apk" does not
                // qualify.
                tempApkFile = themeSource.replace(".temp", "");
                ThemeApplyHelper.showApplyThemeConfirm(context, tempApkFile);
                return tempApkFile;
            } else {
                tempApkFile = ShopDataStore.getInstance(context).getNewThemeId(context, themeId);
                // If no id is stored yet, show the still-installing toast and return null without
                // a dialog.
                if (tempApkFile == null) {
                    ShopToast.show(context, R.string.theme_shop_v2_theme_detail_installing_txt);
                    return tempApkFile;
                }
            }
        }

        ThemeApplyHelper.showApplyThemeDialog(context, tempApkFile, mTitle, themeId);
        return tempApkFile;
    }

    /**
     * 加载指定主题
     */
    public static void showApplyThemeDialog(Context context, final String applyContent, final String mTitle, final String themeId) {
        // Only an Activity gets a dialog. Any other context applies at once on a cached executor
        // thread with nothing shown.
        if (context instanceof Activity) {
            ThemeShopV2ThemeDetailNewActivity.loadingDialog = new LoadingDialog(context,
                    ThemeShopUtils.getString(R.string.tab1_apply_theme), new ApplyThemeClickListener(applyContent), true);
        } else {
            ExecutorUtils.executeCached(new ApplyThemeRunnable(applyContent));
        }
    }

    /**
     * 礼包直接应用，主题安装确认
     */
    public static void showApplyThemeConfirm(final Context context, final String themeId) {
        ThemeShopV2ThemeDetailNewActivity.loadingDialog = new LoadingDialog(context,
                ThemeShopUtils.getString(R.string.tab1_apply_theme), new ThemeInstallClickListener(context, themeId), true);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo packageInfo = null;
        try {
            // The lookup is used only to learn whether the package exists. A missing package
            // throws and yields false.
            packageInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    public static String encodeThemeName(String themename) {
        // Only the part returned by getFileName is encoded, with '+' turned into %20. For example,
        // if it returns "a b.apk" for "x/a b.apk", the result is "x/a%20b.apk".
        String ext = ThemeShopUtils.getFileName(themename);
        String name = themename.replace(ext, "");
        String encodePackageName = themename;
        try {
            encodePackageName = URLEncoder.encode(ext, "UTF-8").replaceAll("\\+", "%20");
            encodePackageName = name + encodePackageName;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodePackageName;
    }

}
