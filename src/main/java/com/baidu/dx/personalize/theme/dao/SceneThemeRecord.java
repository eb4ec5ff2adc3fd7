/*
 * Theme record that adds a scene id and finger-effect settings to ThemeInfo and writes itself to
 * the Theme and KeyConfig tables. One of the load methods (cursor, map or parsed config) fills it,
 * and the config path also copies finger-effect keys into the key config. saveTheme then checks
 * whether the ID already exists. If it does not, saveTheme inserts one Theme row plus one
 * KeyConfig row per key-config entry in one batch.
 */
package com.baidu.dx.personalize.theme.dao;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.theme.data.ThemeInfo;
import com.nd.hilauncherdev.theme.data.ThemeLoader;
import com.nd.hilauncherdev.theme.parse.model.Config;

import java.util.Map;

public class SceneThemeRecord extends ThemeInfo {
    private boolean sceneFlag;
    private String sceneId;

    public SceneThemeRecord(Context context) {
        super(context);
        // Each constructor sets themeLoader after the superclass constructor has run, binding the
        // loader to this record.
        themeLoader = new ThemeLoader(context, this);
    }

    public SceneThemeRecord(Context context, String themeId) {
        super(context, themeId);
        themeLoader = new ThemeLoader(context, this);
    }

    public SceneThemeRecord(Context context, String themeId, boolean sceneFlag) {
        super(context, themeId, sceneFlag);
        themeLoader = new ThemeLoader(context, this);
    }

    @Override
    protected void initDefaults() {
        super.initDefaults();
        sceneFlag = false;
        // loadFromMap and loadFromConfig write "" rather than "-1" when no scene id is given, so
        // "-1" remains only if neither of them runs.
        sceneId = "-1";
    }

    @Override
    protected boolean isSceneTheme() {
        return false;
    }

    @Override
    protected void loadFromCursor(Cursor cursor) {
        // Only the scene_id column is read here; no superclass loader is called.
        setSceneId(StringUtils.getCursorString(cursor, "scene_id"));
    }

    @Override
    public void loadFromMap(Map map) {
        String sId = (String) map.get("scene_id");
        // isEmpty treats a missing key and an empty value alike, and both are stored as "".
        if (!TextUtils.isEmpty(sId)) {
            setSceneId(sId);
        } else {
            setSceneId("");
        }
    }

    @Override
    public void loadFromConfig(Config config) {

        String sId = config.getValue("scene_id");
        // Unlike loadFromMap, an empty value from the config is kept as is; only null becomes "".
        if (sId != null) {
            setSceneId(sId);
        } else {
            setSceneId("");
        }

        String efeName = config.getValue("finger_effect_name");
        if (efeName != null) {
            getKeyConfig().put("finger_effect_name", efeName);
        }

        String efeType = config.getValue("finger_effect_type");
        if (efeType != null) {
            getKeyConfig().put("finger_effect_type", efeType);
        }

        // Each colour key present in the config is copied under its own name, so each one becomes
        // a KeyConfig row in saveTheme.
        for (int i = 0; i < ThemeResourceConfig.fingerEffectColors.length; i++) {
            String key = ThemeResourceConfig.fingerEffectColors[i];
            String value = config.getValue(key);
            if (value != null) {
                getKeyConfig().put(key, value);
            }
        }
    }

    @Override
    public int saveTheme() {
        // Returns -2 when a row with this ID already exists, 0 when the insert batch fails and 1
        // when it succeeds.
        try {
            Cursor cursor = db.query("select ID from Theme where ID=?", new String[]{getId()});
            if (cursor != null && cursor.getCount() != 0) // 键值存在
            {
                cursor.deactivate();
                cursor.close();
                db.close();
                return -2; // 说明已经安装过了，不需要再安装
            } else // 键值未存在，添加新主题
            {
                if (cursor != null) {
                    cursor.deactivate();
                    cursor.close();
                }

                int index = 1;
                // Slot 0 holds the Theme insert and each later slot one KeyConfig insert per key;
                // with three keys the array holds four statements and index ends at 4.
                String stringArray[] = new String[getKeyConfig().size() + 1];
                // Text columns are quoted and escaped, while numeric ones are written bare.
                // install_time and use_time both get the current time, use_count starts at 0, and
                // booleans become 1 or 0.
                stringArray[0] = String.format("INSERT INTO 'Theme'('ID','NAME','EN_NAME','DESC','EN_DESC','Version','type','pandaflag','versioncode','base_density','ID_FLAG','PATH','install_time','use_time','use_count', 'scene_id','support_v6','guarded','guarded_version','res_type','launcher_min_version') VALUES('%s','%s','%s','%s','%s','%s','%s',%s,%s,%s,'%s','%s',%s,%s,%s,'%s',%s,%s,%s,%s,%s)",
                        StringUtils.escapeSql(getId()), StringUtils.escapeSql(getName()),
                        StringUtils.escapeSql(getEnName()), StringUtils.escapeSql(getDesc()),
                        StringUtils.escapeSql(getEnDesc()), StringUtils.escapeSql(getVersion()),
                        getType(), getPandaFlag(), getVersionCode(), getBaseDensity(),
                        StringUtils.escapeSql(getIdFlag()),
                        getPath() == null ? null : StringUtils.escapeSql(getPath()),
                        System.currentTimeMillis(),
                        System.currentTimeMillis(), 0,
                        sceneId == null ? null : StringUtils.escapeSql(sceneId),
                        isSupportV6() ? 1 : 0,
                        isGuarded() ? 1 : 0,
                        getGuardedVersion(),
                        getResType(),
                        getLauncherMinVersion()
                );
                for (Object keyObject : getKeyConfig().keySet()) {
                    String key = (String) keyObject;
                    // Keys and values are cast to String, so an entry that is not a String throws
                    // ClassCastException.
                    String keyValue = (String) getKeyConfig().get(key);
                    stringArray[index++] = String.format("INSERT INTO 'KeyConfig'('ThemeID','AppID','Text') VALUES('%s','%s','%s')",
                            StringUtils.escapeSql(getId()), StringUtils.escapeSql(key), StringUtils.escapeSql(keyValue));
                }

                // 事务处理
                if (!db.execBatchSQL(stringArray, true)) {
                    return 0;
                }
                return 1;
            }
        } finally {
            // Runs on every exit, including an exception from the query or the batch.
            db.close();
        }
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
}
