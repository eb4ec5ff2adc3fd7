package com.baidu.dx.personalize.ring.ringtone;

import android.content.Context;

import com.baidu.dx.personalize.ring.model.RingConstants;

import java.io.File;
import java.util.HashMap;

/**
 * 本地已有的分类封面：分类名 -> 封面文件路径
 */
public class RingCategoryLoader {

    /**
     * 读取 ringRootDir/.cache/category/&lt;type&gt;/ 下的封面文件，文件名(去扩展名)即分类名
     */
    public static HashMap loadCategoryMap(Context context, String type) {
        HashMap map = new HashMap();
        // listFiles gives null when the folder is missing, and the map is then empty.
        File[] files = new File(RingConstants.ringRootDir + "/.cache/category/" + type).listFiles();
        if (files != null) {
            for (File f : files) {
                String name = f.getName();
                int dot = name.lastIndexOf('.');
                // dot > 0 keeps names such as ".nomedia" whole, and "a.b.png" gives "a.b". Two
                // files with the same base name keep the one listed last.
                map.put(dot > 0 ? name.substring(0, dot) : name, f.getAbsolutePath());
            }
        }
        return map;
    }
}
