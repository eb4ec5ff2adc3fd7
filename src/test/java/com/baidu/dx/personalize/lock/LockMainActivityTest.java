package com.baidu.dx.personalize.lock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shopapi.ThemeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PthemeRoutes;
import standin.WallRoutes;

@RunWith(RobolectricTestRunner.class)
public class LockMainActivityTest {

    private static LockBestListLayout find(View v) {
        if (v instanceof LockBestListLayout) {
            return (LockBestListLayout) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            LockBestListLayout found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The personalize hub's lock tab: its first page lists the shop's lock screens (type 80001). */
    @Test
    public void bestTabListsTheShopsLockScreens() throws Exception {
        PthemeRoutes.install();
        WallRoutes.install();
        ThemeShopUtils.setContext(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockMainActivity.class);
        LockMainActivity activity = Robolectric.buildActivity(LockMainActivity.class, intent).setup().get();

        LockBestListLayout best = find(activity.getWindow().getDecorView());
        for (int i = 0; i < 300 && best.gridView.getAdapter().getCount() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, best.gridView.getAdapter().getCount());
        assertEquals("Forest Lock", ((ThemeConfig) best.gridView.getAdapter().getItem(0)).name);
    }
}
