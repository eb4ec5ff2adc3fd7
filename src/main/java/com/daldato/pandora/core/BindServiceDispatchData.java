/*
 * Records one locally dispatched service binding: its target component, intent, connection and
 * bind flags.
 */
package com.daldato.pandora.core;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;

class BindServiceDispatchData {
    public ComponentName cmp;
    public Intent intent;
    public ServiceConnection conn;
    public int flags;
}
