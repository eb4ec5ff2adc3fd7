/*
 * ServiceConnection that stores the bound lock service in LockServiceHelper.lockService as a
 * ServiceState proxy on connect and clears it on disconnect. The helper methods test that field
 * for null to tell whether binding has completed.
 */
package com.baidu.dx.personalize.lock;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.lock.aidl.ServiceStub;

class LockServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        LockServiceHelper.lockService = ServiceStub.asInterface(iBinder);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        LockServiceHelper.lockService = null;
    }

}
