package com.nd.hilauncherdev.export;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

/**
 * 导出服务: 允许的客户端应用绑定 "com.nd.hilauncherdev.export.IExportService" 后读取桌面的设置与数据.
 * 允许名单由远程开关 dx_allow_export 下发 (包名以 '|' 或 ',' 分隔, 空或 "0" 为关闭).
 */
public class ExportService extends Service {

    public static final String ACTION = "com.nd.hilauncherdev.export.IExportService";

    private static final String PREFS = "export_service";
    private static final String KEY_ALLOW = "allow_export";

    private ExportServiceImpl binder;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 保存远程下发的允许名单 */
    public static void setAllowExport(String allow) {
        Context context = AppContextHolder.getContext();
        if (context != null) {
            // Null is stored as empty, which isEnabled treats as off; without a context the value
            // is dropped.
            prefs(context).edit().putString(KEY_ALLOW, allow == null ? "" : allow.trim()).apply();
        }
    }

    private String allowList() {
        return prefs(this).getString(KEY_ALLOW, "");
    }

    /** 有允许名单时服务可用 */
    public boolean isEnabled() {
        String allow = allowList();
        // Empty and "0" both mean the service is off.
        return allow.length() > 0 && !"0".equals(allow);
    }

    public boolean isCallerAllowed(String packageName) {
        // When the service is off, every caller is rejected before the list is split.
        if (packageName == null || !isEnabled()) {
            return false;
        }
        // Entries are trimmed and must equal the package name exactly, so "a.b" in the list does
        // not admit "a.b.c".
        for (String p : allowList().split("[|,]")) {
            if (packageName.equals(p.trim())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One binder per service instance; onBind hands this same object to every client, whatever
        // the intent.
        binder = new ExportServiceImpl(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
