package com.baidu.lockstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Checks that asInterface turns a stub into a client whose calls reach the implementation.
 */
@RunWith(RobolectricTestRunner.class)
public class LockStateStubTest {

    /** A lock-state service as the screen-lock app would implement it. */
    static class LockState extends LockStateStub {
        boolean locked;
        /**
         * Starts empty so isUnlockAllowed and getLockInfo give answers before any setStateFor.
         */
        String who = "";

        @Override
        public IBinder asBinder() {
            // The stub serves as its own binder, which asInterface is handed below.
            return this;
        }

        @Override
        public boolean isLocked() {
            return locked;
        }

        @Override
        public boolean isLockEnabled() {
            return true;
        }

        @Override
        public void setLocked(boolean locked) {
            this.locked = locked;
        }

        @Override
        public void setStateFor(String name, boolean state) {
            who = name + "=" + state;
        }

        @Override
        public String getCurrentState() {
            return locked ? "locked" : "open";
        }

        @Override
        public boolean isUnlockAllowed() {
            // Unlock is refused while the last setStateFor set a true state, for example
            // "call=true".
            return !who.endsWith("=true");
        }

        @Override
        public String getLockInfo() {
            return "info:" + who;
        }
    }

    @Test
    public void everyCallTravelsThroughTheBinderAndBack() throws Exception {
        LockState service = new LockState();
        LockStateService client = LockStateStub.asInterface(service);

        assertFalse(client.isLocked());
        client.setLocked(true);
        // The service's own field changed, so the client's call reached this implementation.
        assertTrue(service.locked);
        assertTrue(client.isLocked());
        assertEquals("locked", client.getCurrentState());
        assertTrue(client.isLockEnabled());
        client.setStateFor("call", true);
        assertEquals("call=true", service.who);
        assertFalse(client.isUnlockAllowed());
        assertEquals("info:call=true", client.getLockInfo());
    }

    @Test
    public void noBinderGivesNoService() {
        // A null binder gives a null client rather than an exception.
        assertEquals(null, LockStateStub.asInterface(null));
    }
}
