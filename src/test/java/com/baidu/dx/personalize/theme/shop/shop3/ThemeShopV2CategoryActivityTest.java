package com.baidu.dx.personalize.theme.shop.shop3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeListType;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;
import com.nd.hilauncherdev.theme2.ThemeConstants;
import com.nd.hilauncherdev.theme2.ThemeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.PthemeRoutes;

@RunWith(RobolectricTestRunner.class)
public class ThemeShopV2CategoryActivityTest {

    /** The category tab's intent for a tapped category: the server's themes of that category only. */
    @Test
    public void categoryListShowsOnlyThatCategorysThemes() throws Exception {
        PthemeRoutes.install();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeShopV2CategoryActivity.class);
        intent.putExtra("type", ThemeListType.THEMECATAGORY.getIndex());
        intent.putExtra("catagory_id", 2);
        intent.putExtra("name", "City");
        // The entry's category id is built from the same 2 and "City" as the extras above, so both
        // agree on the category.
        intent.putExtra("extra_entry", new ThemeInfo("-1", ThemeConstants.getCategoryId(2, "City"), ThemeConstants.positionTypeList, 2));
        ActivityController<ThemeShopV2CategoryActivity> controller =
                Robolectric.buildActivity(ThemeShopV2CategoryActivity.class, intent).setup();
        // The activity's content view has the theme list as its only child.
        ThemeShopV2ForThemeList list = (ThemeShopV2ForThemeList) ((android.view.ViewGroup) controller.get()
                .findViewById(android.R.id.content)).getChildAt(0);

        // Polls up to 100 times, 100 ms apart, and stops at the first non-empty list.
        for (int i = 0; i < 100 && list.gridView.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server has one theme in category 2, which is 1003.
        assertEquals(1, list.gridView.getAdapter().getCount());
        assertEquals("1003", ((ShopBaseItem) list.gridView.getAdapter().getItem(0)).getKey());
        controller.pause().stop().destroy();
    }
}
