package com.nd.android.pandahome2.manage.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.baidu.dx.personalize.PersonalizeActivityGroup;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import standin.PthemeRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeShopMainActivityTest {

    @Before
    public void setUp() {
        PthemeRoutes.install();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * The menu opens the splash while the shop isn't running; the server has no splash ad, so the
     * splash goes on to the personalize hub (with the local-theme flag it got) and closes.
     */
    @Test
    public void splashWithoutAdOpensTheHub() throws Exception {
        Intent menu = new Intent(RuntimeEnvironment.getApplication(), ThemeShopMainActivity.class);
        menu.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        menu.putExtra("isLocalTheme", true);
        ActivityController<ThemeShopMainActivity> controller =
                Robolectric.buildActivity(ThemeShopMainActivity.class, menu).setup();
        ThemeShopMainActivity splash = controller.get();
        Intent started = null;
        for (int i = 0; i < 60 && started == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            started = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(PersonalizeActivityGroup.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("isLocalTheme", false));
        assertTrue(splash.isFinishing());
    }

    /** Backing out of the splash closes it; nothing it queued opens the hub afterwards. */
    @Test
    public void backingOutOfTheSplashOpensNothingLater() throws Exception {
        Intent menu = new Intent(RuntimeEnvironment.getApplication(), ThemeShopMainActivity.class);
        menu.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<ThemeShopMainActivity> controller =
                Robolectric.buildActivity(ThemeShopMainActivity.class, menu).setup();
        ThemeShopMainActivity splash = controller.get();
        splash.onBackPressed();
        controller.pause().stop().destroy();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** The ad answer comes after the fallback has opened the hub; it opens the hub no second time. */
    @Test
    public void aLateAdAnswerDoesNotOpenTheHubAgain() throws Exception {
        CountDownLatch hubOpened = new CountDownLatch(1);
        StandInServer.get().route("/action.ashx/otheraction/9004", exchange -> {
            StandInServer.body(exchange);
            try {
                hubOpened.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.getResponseHeaders().set("ResultCode", "0");
            StandInServer.send(exchange, 200, "application/json; charset=utf-8", "{\"AdList\":[]}");
        });
        Intent menu = new Intent(RuntimeEnvironment.getApplication(), ThemeShopMainActivity.class);
        menu.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<ThemeShopMainActivity> controller =
                Robolectric.buildActivity(ThemeShopMainActivity.class, menu).setup();
        ThemeShopMainActivity splash = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2500));
        assertEquals(PersonalizeActivityGroup.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
        hubOpened.countDown();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
