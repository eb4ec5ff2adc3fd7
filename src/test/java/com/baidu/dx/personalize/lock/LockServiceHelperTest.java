package com.baidu.dx.personalize.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.lock.aidl.ServiceStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockServiceHelperTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ThemeShopUtils.setContext(app);
    }

    @After
    public void tearDown() {
        // The helper keeps the service and the connection in static fields, so both are cleared
        // after each test to keep one test's service from carrying into the next.
        LockServiceHelper.lockService = null;
        LockServiceHelper.connection = null;
    }

    @Test
    public void withoutTheLockAppNothingIsBoundStartedOrApplied() {
        // No lock app is installed under Robolectric, so the version check fails and every call
        // below is expected to do nothing.
        assertFalse(LockServiceHelper.isLockVersionSupported(app));
        LockServiceHelper.bindLockService();
        assertFalse(LockServiceHelper.applyLockTheme("/sdcard/dxhome/lock/blue", true));
        assertFalse(LockServiceHelper.startLockService());

        // No connection is created, nothing is bound and nothing is started.
        assertNull(LockServiceHelper.connection);
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void theConnectionHandsTheLockServiceToTheHelperUntilItDisconnects() throws Exception {
        ServiceStub lockApp = new ServiceStub();
        LockServiceConnection connection = new LockServiceConnection();
        ComponentName name = new ComponentName("com.example.lock", "com.baidu.screenlock.common.LockStateService");

        // The callbacks are called directly because there is no lock app to bind to.
        connection.onServiceConnected(name, lockApp);
        assertSame(lockApp, LockServiceHelper.lockService);
        LockServiceHelper.lockService.applyTheme("blue", true);
        assertEquals("blue", lockApp.getLockScreen());

        // After a disconnect the helper must drop its reference, so a later call cannot reach a
        // dead service.
        connection.onServiceDisconnected(name);
        assertNull(LockServiceHelper.lockService);
    }
}
