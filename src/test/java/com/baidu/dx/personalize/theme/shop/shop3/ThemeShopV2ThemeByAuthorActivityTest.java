package com.baidu.dx.personalize.theme.shop.shop3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeListType;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.PthemeRoutes;

@RunWith(RobolectricTestRunner.class)
public class ThemeShopV2ThemeByAuthorActivityTest {

    /** The detail screen's author button lists that author's themes from the server, under the author's name. */
    @Test
    public void authorPageListsTheAuthorsThemes() throws Exception {
        // Installed before the activity is built, so it is in place when setup() starts the fetch.
        PthemeRoutes.install();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeShopV2ThemeByAuthorActivity.class);
        // The list type is passed as its index, not as the enum value.
        intent.putExtra("type", ThemeListType.AUTHORTHEME.getIndex());
        intent.putExtra("author_name", "Ada");
        ActivityController<ThemeShopV2ThemeByAuthorActivity> controller =
                Robolectric.buildActivity(ThemeShopV2ThemeByAuthorActivity.class, intent).setup();
        ThemeShopV2ThemeByAuthorActivity activity = controller.get();
        // The theme list is read as the first child of contentFrame.
        ThemeShopV2ForThemeList list = (ThemeShopV2ForThemeList) ((ViewGroup) activity.findViewById(R.id.contentFrame)).getChildAt(0);
        // Waits up to about 10 s (100 rounds of 100 ms) for the list to fill, idling the main
        // looper each round.
        for (int i = 0; i < 100 && list.gridView.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.gridView.getAdapter().getCount());
        assertEquals("1001", ((ShopBaseItem) list.gridView.getAdapter().getItem(0)).getKey());
        assertEquals("1002", ((ShopBaseItem) list.gridView.getAdapter().getItem(1)).getKey());
        // The check uses contains(), not equals(), because the title may hold more text around the
        // author's name.
        assertTrue(((TextView) activity.findViewById(R.id.theme_shop_theme_detail_title)).getText().toString().contains("Ada"));
        controller.pause().stop().destroy();
    }
}
