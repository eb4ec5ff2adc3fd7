package com.baidu.dx.personalize;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in: Android 15's ActivityThread asks this class whether an activity started through
 * LocalActivityManager (the hub's tab pages) is an SDK-sandbox activity, which needs a package
 * manager call Robolectric doesn't support. The app runs no SDK sandbox, so the answer is no.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class SdkSandboxActivityAuthorityShadow {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        // Always no, so ActivityThread launches the tab pages as ordinary activities.
        return false;
    }
}
