package com.daldato.pandora.system;

/**
 * Names of the package manager's binder members that FakePackageManager hooks. The original build
 * keeps these strings hidden; nothing here decodes them, so they stay blank and the hook finds no
 * transaction to take over.
 */
public final class SecureStringPM {
    public static final String DESCRIPTOR = "";
    public static final String TRANSACTION_ = "";
    public static final String getPackageInfo = "";
    public static final String queryIntentActivities = "";
    public static final String getApplicationInfo = "";
    public static final String getActivityInfo = "";
    public static final String getReceiverInfo = "";
    public static final String getServiceInfo = "";
    public static final String getProviderInfo = "";
    public static final String TRANSACTION_getPackageInfo = "";
    public static final String TRANSACTION_queryIntentActivities = "";
    public static final String TRANSACTION_getApplicationInfo = "";
    public static final String TRANSACTION_getActivityInfo = "";
    public static final String TRANSACTION_getReceiverInfo = "";
    public static final String TRANSACTION_getServiceInfo = "";
    public static final String TRANSACTION_getProviderInfo = "";

    /**
     * Constants only; never instantiated.
     */
    private SecureStringPM() {
    }
}
