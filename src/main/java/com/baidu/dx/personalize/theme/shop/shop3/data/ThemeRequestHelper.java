/*
 * Builds theme-shop request URLs and runs one lookup with them. buildUrl picks one of two hosts
 * from ThemeShopUtils.usePrimaryHost. appendCommonParams adds device, session and network query
 * parameters to a StringBuffer in place. hasContactsApp combines both, fetches the response and
 * scans its JSON for the desktop contacts package.
 */
package com.baidu.dx.personalize.theme.shop.shop3.data;

import android.content.Context;
import android.util.Log;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shopapi.PhoneInfo;
import com.baidu.dx.personalize.theme.shopapi.ShopApi;
import com.nd.hilauncherdev.exception.JsonArrayWrapper;
import com.nd.hilauncherdev.exception.JsonConfig;
import com.nd.hilauncherdev.runtimestate.RuntimeStateHolder;
import com.nd.hilauncherdev.framework.network.UrlUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;

public class ThemeRequestHelper {

    public static final String TAG = ThemeRequestHelper.class.getSimpleName();

    /**
     * The host choice is re-evaluated on every call, so URLs built at different times may target
     * different hosts.
     */
    private static String buildUrl(String url) {
        return ThemeShopUtils.usePrimaryHost() ? "http://themeshop-a.example/" + url : "http://themeshop-b.example/" + url;
    }

    /**
     * Mutates url in place; with a null url or context it returns without appending anything.
     */
    public static void appendCommonParams(Context context, StringBuffer url) {
        if (url == null || context == null) {
            return;
        }

        String subscriberId = PhoneInfo.getSubscriberId3(context);
        // Missing subscriber and device ids are sent as empty strings instead of null.
        subscriberId = subscriberId == null ? "" : subscriberId;

        String imei = PhoneInfo.getDeviceId3(context);
        imei = imei == null ? "" : imei;

        String ktoken = RuntimeStateHolder.getToken();
        ShopApi.appendQueryParam(url, "tfv", "40000");
        ShopApi.appendQueryParam(url, "imei", imei);
        ShopApi.appendQueryParam(url, "imsi", subscriberId);
        ShopApi.appendQueryParam(url, "sessionid", ktoken);
        ShopApi.appendQueryParam(url, "DivideVersion", DeviceUtil.getAppVersion(context, context.getPackageName()));
        ShopApi.appendQueryParam(url, "supfirm", DeviceUtil.getFirmwareVersion());
        ShopApi.appendQueryParam(url, "nt", DeviceUtil.getNetworkType(context));
    }

    /**
     * 用于桌面联系人
     * */
    public static boolean hasContactsApp(Context context, String resId) {

        boolean ret = false;
        // The request is action 4 with the resource id, sent together with the common parameters.
        String url = buildUrl("android/getdata.aspx");
        StringBuffer apiUrl = new StringBuffer(url);
        appendCommonParams(context, apiUrl);
        UrlUtils.appendParams(apiUrl, "action", "4");
        UrlUtils.appendParams(apiUrl, "resid", resId);

        // A null response skips parsing, and the method answers false.
        String response = ThemeShopUtils.fetchResponse(apiUrl.toString());

        if (response != null) {
            try {
                JsonConfig jConfig = new JsonConfig(response);

                int code = jConfig.getInt("Code");
                String msg = jConfig.getString("Msg");

                // Only Code 0 carries a Result; any other code is logged with its Msg, and the
                // answer is false.
                if (code == 0) {
                    JsonConfig l = jConfig.getObject("Result");
                    JsonArrayWrapper liArr = l.getArray("apps");
                    for (int i = 0; i < liArr.length(); i++) {
                        JsonConfig emp = liArr.getObject(i);
                        String id = emp.getString("identifer");
                        if (!StringUtils.isEmpty((CharSequence) id)) {
                            // This is a substring match, so any identifer containing the contacts
                            // package name counts, and the scan stops at the first hit.
                            if (id.contains("com.nd.desktopcontacts")) {
                                return true;
                            }
                        }

                    }

                } else {
                    Log.e(TAG, "result = " + code + " " + msg);
                }

            } catch (Exception e) {
                // Malformed JSON or missing keys end up here, and the method returns false.
                e.printStackTrace();
            }

        }

        // ret is only the fallback; a match returns true from inside the loop.
        return ret;
    }

}
