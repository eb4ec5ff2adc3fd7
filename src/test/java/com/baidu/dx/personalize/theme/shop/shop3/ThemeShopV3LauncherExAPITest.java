package com.baidu.dx.personalize.theme.shop.shop3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.dx.personalize.theme.shop.shop3.b.DownTask;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ThemeShopV3LauncherExAPITest {
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Nulling the singleton forces getInstance(app) to open this test's database.
        ReflectionHelpers.setStaticField(ShopDataStore.class, "instance", null); // an earlier test's store keeps its own application's database
        // Each test starts with one task for theme 1001 in state 1 and no finished theme id.
        DownTask task = new DownTask();
        task.themeId = "1001";
        task.themeName = "Forest Morning";
        task.state = 1;
        task.downUrl = "http://theme-server.example/themeshop/file/1001.apt";
        ShopDataStore.getInstance(app).saveTask(task);
    }

    /** The installer's answer for a shop download marks the task finished under the installed theme's id. */
    @Test
    public void aptInstallResponseFinishesTheDownloadTask() {
        assertNull(ShopDataStore.getInstance(app).getFinishedThemeId("1001"));
        // serverThemeID carries the shop id and themeid the installed id. The store should map
        // 1001 to local-7.
        Intent response = new Intent("com.daldato.dxhome.response.theme.apt.install");
        response.putExtra("serverThemeID", "1001");
        response.putExtra("themeid", "local-7");
        app.sendBroadcast(response);
        // The broadcast is delivered through the main looper, so idle() must run before the store
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("local-7", ShopDataStore.getInstance(app).getFinishedThemeId("1001"));
    }

    /** Deleting the installed theme's download log drops the finished task with it. */
    @Test
    public void deleteDownlogDropsTheFinishedTask() {
        // The task is marked finished first so the delete has something to drop. The broadcast
        // names the installed id, not the shop id.
        ShopDataStore.getInstance(app).setNewThemeId("1001", "local-7");
        Intent delete = new Intent("com.daldato.dxhome.request.theme.delete.downlog");
        delete.putExtra("themeid", "local-7");
        app.sendBroadcast(delete);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShopDataStore.getInstance(app).getFinishedThemeId("1001"));
    }
}
