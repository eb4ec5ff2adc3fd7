/*
 * Activity that opens a theme list or an author page depending on the intent's type extra. It
 * reads type, category id and name from the intent. It builds the matching list view, hands it a
 * parameter map and makes that view the whole screen. The list view starts loading before
 * setContentView is called.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.hilauncherdev.theme2.ThemeInfo;

import java.util.HashMap;

public class ThemeShopV2CategoryActivity extends Activity {

    private int type; //-1代表作者，否则代表分类
    private int categoryId;
    private String themeName;
    private HashMap params = new HashMap<String,Object>();

    private View contentView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing type extra defaults to -1, so an intent without it opens the author page.
        type = intent.getIntExtra("type", -1);
        categoryId = intent.getIntExtra("catagory_id", -1);
        themeName = intent.getStringExtra("name");
        if (type != -1){
            contentView = new ThemeShopV2ForThemeList(this);
            // The ThemeInfo extra may be absent or of another type. Any Throwable from the cast or
            // the call is printed, and loading goes on without a listener.
            try {
                ((ThemeShopV2ForThemeList)contentView).setListListener((ThemeInfo)intent.getSerializableExtra("extra_entry"));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            params.put("type", type);
            params.put("catagory_id", categoryId);
            params.put("name", themeName);
            ((ThemeShopV2ForThemeList)contentView).loadData(params);
        }else{
            // The author page receives only the name; type and category id are not put into the
            // map.
            contentView = new ThemeShopV2ForAuthorPageList(this);
            params.put("name", themeName);
            ((ThemeShopV2ForAuthorPageList)contentView).loadData(params);
        }
        setContentView(contentView);
    }
}
