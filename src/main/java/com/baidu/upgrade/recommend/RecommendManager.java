/*
 * Fetches a remote switch config and a list of recommended apps, stores them on the device, and
 * later picks the first listed app that is not installed. updateConfig sends the stored config
 * version and saves the recommend_app_openned flag. It then downloads the app list into the
 * private file recommendappjson through saveRecommendJson, and only after that records the new
 * version. getRecommendApp reads the file back through readCachedJson only when the stored flag is
 * true, walks Content.IconRec.Items in order, and checks each Identifier with the package manager.
 * Network, file and JSON failures are printed and swallowed, so callers see only null or unchanged
 * state.
 */
package com.baidu.upgrade.recommend;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendManager {
    /**
     * Makes two blocking POSTs one after the other on the calling thread, each allowed up to 5 s
     * to connect and 30 s to read; a null context does nothing.
     */
    public static void updateConfig(Context context, int channel) {
        if (context != null) {
            RecommendPrefs prefs = new RecommendPrefs(context);
            // The query carries the version saved by the last successful update, or 0 on the first
            // run.
            String response = HttpUtils.post(String.format("http://config.example/commonuse/clientconfig.ashx?cname=DxhomeSwitchConfigs&ver=%s", new Object[]{Integer.valueOf(prefs.getVersion())}));
            // A non-200 reply arrives as status text such as "500". That is not a JSON object, so
            // parsing throws and nothing is stored.
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject json = new JSONObject(HttpUtils.stripBom(response));
                    // getInt throws when "ver" or the flag key is missing, and the catch then
                    // skips all three writes.
                    int version = json.getInt("ver");
                    boolean recommendOpened = true;
                    // Any value other than 1, such as 0 or 2, turns recommendations off.
                    if (json.getInt("recommend_app_openned") != 1) {
                        recommendOpened = false;
                    }
                    prefs.setRecommendOpened(recommendOpened);
                    // The app list is downloaded on every successful config read, whatever the
                    // flag's value.
                    saveRecommendJson(context, channel);
                    // saveRecommendJson catches its own errors, so this line runs whether or not
                    // the file was rewritten.
                    prefs.setVersion(version);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the raw response text, encoded as UTF-8, to recommendappjson; the channel number goes
     * into the sp query parameter. An empty or failed download returns before the file is opened,
     * so the previous file stays.
     */
    private static void saveRecommendJson(Context context, int channel) {
        if (context != null) {
            String response = HttpUtils.post(String.format("http://config.example/Android/GetData.aspx?action=6&iconPage=1&dataType=1&sp=%s", new Object[]{Integer.valueOf(channel)}));
            if (!TextUtils.isEmpty(response)) {
                byte[] buffer = new byte[1000];
                FileOutputStream fileOutputStream = null;
                BufferedOutputStream bos = null;
                InputStream sis = null;
                try {
                    // MODE_PRIVATE truncates any existing file, so the old list is replaced, not
                    // appended to.
                    fileOutputStream = context.openFileOutput("recommendappjson", Context.MODE_PRIVATE);
                    bos = new BufferedOutputStream(fileOutputStream);
                    sis = new ByteArrayInputStream(response.getBytes("UTF-8"));
                    while (true) {
                        int bytesRead = sis.read(buffer);
                        if (bytesRead <= -1) {
                            break;
                        }
                        bos.write(buffer, 0, bytesRead);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                } finally {
                    // Closing bos flushes its buffered bytes and closes fileOutputStream; the
                    // later close call on fileOutputStream runs on an already closed stream.
                    try {
                        if (sis != null) {
                            sis.close();
                        }
                        if (bos != null) {
                            bos.close();
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns the whole file as a string, or "" when the context is null or the file cannot be
     * opened or read. It copies one byte at a time and decodes with baos.toString(), which uses
     * the platform default charset.
     */
    private static String readCachedJson(Context context) {
        String str = "";
        if (context != null) {
            FileInputStream fis = null;
            ByteArrayOutputStream baos = null;
            try {
                fis = context.openFileInput("recommendappjson");
                baos = new ByteArrayOutputStream();
                while (true) {
                    int read = fis.read();
                    if (read == -1) {
                        break;
                    }
                    baos.write(read);
                }
                str = baos.toString();
                try {
                    if (baos != null) {
                        baos.close();
                    }
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                try {
                    if (baos != null) {
                        baos.close();
                    }
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            } catch (Throwable th) {
                try {
                    if (baos != null) {
                        baos.close();
                    }
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
                throw th;
            }
        }
        return str;
    }

    // Returns the first recommended app that is not installed yet, or null.
    public static RecommendApp getRecommendApp(Context context) {
        // The flag defaults to false, so this returns null until updateConfig has stored a true
        // flag.
        if (context != null && new RecommendPrefs(context).isRecommendOpened()) {
            String jsonStr = readCachedJson(context);
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    JSONObject rootjson = new JSONObject(jsonStr);
                    // Only Code 0 is accepted; any other code falls through to return null.
                    if (rootjson.getInt("Code") == 0) {
                        JSONObject contentjson = rootjson.getJSONObject("Content");
                        if (contentjson != null) {
                            JSONObject iconrecjson = contentjson.getJSONObject("IconRec");
                            if (iconrecjson != null) {
                                JSONArray itemsjson = iconrecjson.getJSONArray("Items");
                                if (itemsjson != null) {
                                    if (itemsjson.length() > 0) {
                                        // Items are tried in list order. For example, if A is
                                        // installed and B is not, the result is B. Every field is
                                        // required: a missing key throws, ends the loop, and gives
                                        // null even if a later item would match.
                                        for (int i = 0; i < itemsjson.length(); i++) {
                                            JSONObject itemjson = itemsjson.getJSONObject(i);
                                            RecommendApp recommendApp = new RecommendApp();
                                            recommendApp.appId = itemjson.getInt("Id");
                                            recommendApp.iconUrl = itemjson.getString("IconUrl");
                                            recommendApp.className = itemjson.getString("ClassName");
                                            recommendApp.identifier = itemjson.getString("Identifier");
                                            recommendApp.desc = itemjson.getString("Desc");
                                            recommendApp.name = itemjson.getString("Name");
                                            recommendApp.size = itemjson.getLong("Size");
                                            // The Identifier value is used as the package name.
                                            if (!isInstalled(context, recommendApp.identifier)) {
                                                return recommendApp;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Looks up the package with no flags, and NameNotFoundException means it is not installed. An
     * empty name counts as not installed, so an item with an empty Identifier is returned.
     */
    private static boolean isInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
