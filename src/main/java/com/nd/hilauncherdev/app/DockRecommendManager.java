/*
 * Keeps a server-supplied list of recommended apps in the dock_recommend_app table and looks them
 * up by recommendation type. On launcher start it hands a DockRecommendTask to ExecutorUtils. That
 * task fetches JSON and calls parseRecommendApps, which accepts the JSON only when its version is
 * newer than the one in LauncherPrefs. replaceApps then swaps the table contents, and the new
 * version is saved after that. findAppByIntent turns a shortcut tag into a type number, and
 * queryAppByType reads the first stored row of that type.
 */
package com.nd.hilauncherdev.app;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.nd.hilauncherdev.app.dockrecommend.DockRecommendApp;
import com.nd.hilauncherdev.app.dockrecommend.DockRecommendDb;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.data.db.LauncherDatabase;
import com.nd.hilauncherdev.launcher.support.LauncherStartListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DockRecommendManager implements LauncherStartListener {

    private static DockRecommendManager _instance = null;

    /**
     * Created lazily on the first call, and the same instance is returned afterwards.
     */
    public static DockRecommendManager getInstance() {
        if (_instance == null) {
            _instance = new DockRecommendManager();
        }
        return _instance;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void onLauncherStart(Context context) {
        // The network fetch and the database write happen inside the task rather than in this
        // call; the task gets this manager and the context.
        ExecutorUtils.executeThirdSingle(new DockRecommendTask(this, context));
    }

    public static List<DockRecommendApp> parseRecommendApps(Context context,
                                                            String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(json);
            int version = jsonObject.optInt("version", 0);
            // The payload is accepted only when its version is strictly greater than the stored
            // one. With a stored version of 5, an incoming 5 returns null and an incoming 6
            // proceeds; a missing version counts as 0.
            if (version <= LauncherPrefs.getInstance().getDockRecommAppVersion()) {
                return null;
            }

            // getJSONArray throws when "items" is absent, which goes to the catch and returns null
            // before the table or the stored version is touched.
            JSONArray objs = jsonObject.getJSONArray("items");
            List<DockRecommendApp> listApps = new ArrayList<DockRecommendApp>();
            if (objs != null) {
                for (int i = 0; i < objs.length(); i++) {
                    JSONObject jsonObj = (JSONObject) objs.get(i);
                    DockRecommendApp app = new DockRecommendApp();
                    // A missing field falls back to 0 or an empty string instead of rejecting the
                    // item.
                    app.setType(jsonObj.optInt("type", 0));
                    app.setName(jsonObj.optString("name", ""));
                    app.setPckName(jsonObj.optString("identifier", ""));
                    app.setIconUrl(jsonObj.optString("iconUrl", ""));
                    app.setDownloadUrl(jsonObj.optString("downloadUrl", ""));
                    app.setDesc(jsonObj.optString("desc", ""));
                    listApps.add(app);
                }
            }
            replaceApps(context, listApps);
            // Saved only after replaceApps has been called, so a later payload with the same
            // version is stopped by the check above.
            LauncherPrefs.getInstance().setDockRecommAppVersion(version);
            return listApps;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清空推荐应用表并批量写入新的推荐应用
     */
    public static boolean replaceApps(Context context, List<DockRecommendApp> apps) {
        // The DELETE is added first so the batch clears the table before inserting; three apps
        // give four statements.
        List<String> sqls = new ArrayList<String>();

        sqls.add("DELETE FROM dock_recommend_app");
        for (DockRecommendApp app : apps) {
            sqls.add(DockRecommendDb.buildInsertSql(app));
        }

        String[] sqlArr = null;
        // With no apps the list holds only the DELETE, so sqlArr stays null, nothing runs, the old
        // rows remain and false is returned.
        if (sqls.size() > 1) {
            sqlArr = new String[sqls.size()];
            sqls.toArray(sqlArr);
        }

        if (sqlArr != null && sqlArr.length > 0) {
            LauncherDatabase ldb = null;
            boolean ret = false;
            try {
                ldb = LauncherDatabase.getInstance(context);
                // Returns the batch result from the database; an exception leaves ret false, and
                // the database is closed either way.
                ret = ldb.execBatchSQL(sqlArr, true);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (ldb != null)
                    ldb.close();
            }

            return ret;
        }

        sqls.clear();

        return false;
    }


    /**
     * 根据指定推荐类型查询应用
     */
    public static DockRecommendApp queryAppByType(Context context, int type) {
        LauncherDatabase ldb = null;
        Cursor cursor = null;
        try {
            ldb = LauncherDatabase.getInstance(context);
            cursor = ldb.query(DockRecommendDb.buildSelectByType(type));
            // Only the first matching row is read; when no row matches, the method returns null.
            if (cursor.moveToFirst()) {
                DockRecommendApp app = new DockRecommendApp();
                // Columns are found by name, so the mapping does not depend on the column order of
                // the select.
                int columnIndex_pck_name = cursor.getColumnIndex("pck_name");
                int columnIndex_name = cursor.getColumnIndex("name");
                int columnIndex_type = cursor.getColumnIndex("type");
                int columnIndex_icon_url = cursor.getColumnIndex("icon_url");
                int columnIndex_download_url = cursor.getColumnIndex("download_url");
                int columnIndex_desc = cursor.getColumnIndex("desc");
                app.setPckName(cursor.getString(columnIndex_pck_name));
                app.setName(cursor.getString(columnIndex_name));
                app.setType(cursor.getInt(columnIndex_type));
                app.setIconUrl(cursor.getString(columnIndex_icon_url));
                app.setDownloadUrl(cursor.getString(columnIndex_download_url));
                app.setDesc(cursor.getString(columnIndex_desc));
                return app;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The cursor and the database are closed on every path, including the early returns
            // and the exception path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (ldb != null) {
                ldb.close();
            }
        }
    }


    /**
     * 根据拨号intent，短信intent，联系人intent，网址intent 查询相应的推荐应用
     */
    public static DockRecommendApp findAppByIntent(Context context, String tag) {
        DockRecommendApp app = null;
        if (!TextUtils.isEmpty(tag)) {
            // The tests run in this order and the first substring that matches wins: dial maps to
            // type 1, messaging to 2, contacts to 3 and the web address to 4. An empty tag or a
            // tag with no match returns null without a query.
            if (tag.contains("action=android.intent.action.DIAL")) {
                app = DockRecommendManager.queryAppByType(context, 1);
            } else if (tag.contains("content://mms-sms/")) {
                app = DockRecommendManager.queryAppByType(context, 2);
            } else if (tag.contains("content://com.android.contacts/contacts")) {
                app = DockRecommendManager.queryAppByType(context, 3);
            } else if (tag.contains("http://www.google.com")) {
                app = DockRecommendManager.queryAppByType(context, 4);
            }

        }
        return app;
    }

}
