package com.baidu.dx.personalize.common.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.baidu.dx.personalize.common.DownloadManagerWrapper;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.db.DownloadRecord;
import com.baidu.dx.personalize.theme.shop.shop3.db.ThemeDownloadDao;
import com.baidu.dx.personalize.theme.shop.shop3.model.ThemeDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThemeDownloadControllerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ThemeShopUtils.init(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Download and thumbnail URLs carry the id, so each item lines up with the record saved under
     * that id.
     */
    private static ThemeDetail item(String id) {
        ThemeDetail item = new ThemeDetail();
        item.setResId(id);
        item.setDownloadUrl("http://theme-server.example/themeshop/file/" + id + ".apt");
        item.setThumbUrl("http://theme-server.example/themeshop/img/" + id + "_icon.png");
        return item;
    }

    /**
     * Works on a copy, because removeIf would otherwise change Robolectric's own broadcast list.
     * Only apply requests are kept.
     */
    private List<Intent> applyRequests() {
        List<Intent> sent = new java.util.ArrayList<>(shadowOf(app).getBroadcastIntents());
        sent.removeIf(i -> !"com.daldato.dxhome.request.theme.apply".equals(i.getAction()));
        return sent;
    }

    /** A theme whose download finished (state 3) and installed is applied instead of downloaded again. */
    @Test
    public void finishedDownloadIsAppliedNotDownloaded() {
        DownloadRecord record = new DownloadRecord();
        record.id = "1001";
        record.state = 3;
        record.filePath = "/sdcard/themes/1001.apt";
        // The apply request carries themePackage as "themeid", not the resource id.
        record.themePackage = "local-7";
        ThemeDownloadDao.getInstance(app).save(record);

        new ThemeDownloadController().startDownloadItem(app, item("1001"));

        List<Intent> applies = applyRequests();
        assertEquals(1, applies.size());
        assertEquals("local-7", applies.get(0).getStringExtra("themeid"));
    }

    /** A download still running (state 1) is not applied. */
    @Test
    public void runningDownloadIsNotApplied() throws InterruptedException {
        DownloadRecord record = new DownloadRecord();
        record.id = "1002";
        record.state = 1;
        ThemeDownloadDao.getInstance(app).save(record);
        // Clearing the manager lets the worker bind a fresh one, and the loop below watches for
        // that.
        ReflectionHelpers.setStaticField(DownloadManagerWrapper.class, "sInstance", null);

        new ThemeDownloadController().startDownloadItem(app, item("1002"));
        // the download is queued from a worker that binds the download service: wait for the bind,
        // else its connection is posted to a later test's main looper
        for (int i = 0; i < 100 && ReflectionHelpers.getStaticField(DownloadManagerWrapper.class, "sInstance") == null; i++) {
            Thread.sleep(50);
        }

        assertTrue(applyRequests().isEmpty());
    }
}
