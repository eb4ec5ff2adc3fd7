/*
 * Stand-in for the client-update SDK (a vendor jar that no registry serves). a(b_2) asks the update
 * server (http://update.example/clientupdate/check, the stand-in's route) whether a newer version of
 * this app exists; a(c, d, dir) downloads the offered package into dir and reports it with the
 * com.baidu.clientupdate.download.* broadcasts.
 */
package com.baidu.clientupdate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.clientupdate.d.i;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a_2 {

    private static a_2 instance;

    private final Context context;
    private String clientFrom = "";
    private String osId = "";
    private String clientId = "";
    private boolean useWifiOnly;

    private a_2(Context context) {
        this.context = context;
    }

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2(context.getApplicationContext());
        }
        return instance;
    }

    /** client "from" code */
    public void a(String from) {
        clientFrom = from;
    }

    /** os id */
    public void b(String id) {
        osId = id;
    }

    /** client id */
    public void c(String id) {
        clientId = id;
    }

    public void a(boolean flag) {
        useWifiOnly = flag;
    }

    /** Checks for an update on a background thread and answers through the callback. */
    public void a(final b_2 callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                check(callback);
            }
        }, "clientupdate-check").start();
    }

    void check(b_2 callback) {
        String url;
        try {
            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            url = Uri.parse("http://update.example/clientupdate/check").buildUpon()
                    .appendQueryParameter("pkg", context.getPackageName())
                    .appendQueryParameter("vc", String.valueOf(versionCode))
                    .appendQueryParameter("from", clientFrom).appendQueryParameter("os", osId)
                    .appendQueryParameter("cid", clientId).build().toString();
        } catch (PackageManager.NameNotFoundException e) {
            callback.b(new JSONObject());
            return;
        }
        JSONObject json;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            if (conn.getResponseCode() != 200) {
                callback.b(new JSONObject().put("code", conn.getResponseCode()));
                return;
            }
            json = new JSONObject(read(conn.getInputStream()));
        } catch (IOException e) {
            callback.a(new JSONObject());
            return;
        } catch (JSONException e) {
            callback.b(new JSONObject());
            return;
        }
        callback.c(json);
        com.baidu.clientupdate.b.c info = new com.baidu.clientupdate.b.c();
        info.o = json.optString("status", "0");
        info.a = json.optString("suffix");
        info.b = json.optString("versionName");
        info.c = json.optString("url");
        info.d = json.optString("notes");
        info.e = json.optString("size");
        info.i = json.optString("patchUrl");
        info.j = json.optString("patchSize");
        com.baidu.clientupdate.b.d detail = new com.baidu.clientupdate.b.d();
        detail.a = json.optInt("versionCode");
        callback.a(info, detail, null);
    }

    /** Downloads the offered package (the patch when there is one) into dir. */
    public void a(final com.baidu.clientupdate.b.c info, com.baidu.clientupdate.b.d detail, final String dir) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(info, dir);
            }
        }, "clientupdate-download").start();
    }

    void download(com.baidu.clientupdate.b.c info, String dir) {
        File target = new File(dir, context.getPackageName() + info.a);
        String path = target.getAbsolutePath();
        try {
            target.getParentFile().mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(info.c).openConnection();
            long total = conn.getContentLengthLong();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(target);
            try {
                byte[] buf = new byte[8192];
                long done = 0;
                int n;
                status(path, i.DOWNLOADING);
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        context.sendBroadcast(new Intent("com.baidu.clientupdate.download.PROGRESS_CHANGE")
                                .putExtra("progress", (int) (done * 100 / total))
                                .putExtra("download", new com.baidu.clientupdate.d.a_2(path, i.DOWNLOADING)));
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            status(path, i.FINISH);
        } catch (IOException e) {
            target.delete();
            status(path, i.FAILED);
        }
    }

    private void status(String path, i state) {
        context.sendBroadcast(new Intent("com.baidu.clientupdate.download.STATUS_CHANGE")
                .putExtra("download", new com.baidu.clientupdate.d.a_2(path, state)));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
