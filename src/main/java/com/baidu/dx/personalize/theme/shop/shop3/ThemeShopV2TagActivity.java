/*
 * Opens a theme list filtered by tag. onCreate reads the category id and name from the intent and
 * gives the list a ThemeInfo entry for its listener. It then builds parameters from the tag id,
 * the THEME_TAG type index and the name, loads the data, and sets the list view as the whole
 * screen.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeListType;
import com.nd.hilauncherdev.theme2.ThemeConstants;
import com.nd.hilauncherdev.theme2.ThemeInfo;

import java.util.HashMap;

/**
 * 通过标签跳转进入主题列表
 */
public class ThemeShopV2TagActivity extends Activity {

    private int categoryId;

    private ThemeShopV2ForThemeList themeList;
    
    private String name;
    
    private HashMap params = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Read under the key spelled catagory_id; a missing extra gives -1.
        categoryId = intent.getIntExtra("catagory_id", -1);
        name = intent.getStringExtra("name");
        themeList = new ThemeShopV2ForThemeList(this);
        // Defaults to true, so a launch without this extra takes the notification path, which
        // builds a hot-type, home-position entry with id "-1" and the category id.
        boolean fromNoti = intent.getBooleanExtra("extra_from_notification", true);
        if(fromNoti){
            themeList.setListListener(new ThemeInfo("-1", ThemeConstants.typeHot, ThemeConstants.positionTypeHome, categoryId));
        }else{
            try {
                // Any failure here, such as a wrong cast, is printed and leaves no listener entry
                // set; loading below still goes ahead.
                ThemeInfo themeInfo = (ThemeInfo) intent.getSerializableExtra("extra_entry");
                themeList.setListListener(themeInfo);
            } catch (Throwable e) {  
                e.printStackTrace();
            }
        }
        params.put("tag_id", categoryId);
        params.put("type", ThemeListType.THEME_TAG.getIndex());
        params.put("name", name);
        themeList.loadData(params);
        // The list view is set as the content after loadData has been called on it.
        setContentView(themeList);
    }
    
}
