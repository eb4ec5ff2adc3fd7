/*
 * Holds the shared string keys for Pandora: the intent action and category, manifest meta-data
 * names that describe a plugin apk, intent extra keys, a package-name prefix, and the service
 * action values with their pending-intent extras. Each value is a compile-time constant, so code
 * that uses it copies the value in, and changing one means rebuilding every class that reads it.
 */
package com.daldato.pandora;

/**
 * IS_DEBUG here is final and true, unlike the mutable flag in PandoraClientConstants, so any
 * branch that tests this one is fixed when the code is built.
 */
public class PandoraConstants {

    /**
     * 是否调试
     */
    public static final boolean IS_DEBUG = true;

    /**
     * Shared preference name
     **/
    public static final String SHARED_PREF_NAME = "pref";

    /**
     * Pandora action and category
     */
    public static final String PANDORA_ACTION = "com.daldato.action.PANDORA.VIEW";
    public static final String PANDORA_CATEGORY = "com.daldato.category.PANDORA";

    /**
     * Pandora apk info meta-data names
     */
    public static final String PANDORA_META_LABEL = "com.daldato.pandora.label";
    public static final String PANDORA_META_ICON = "com.daldato.pandora.icon";
    public static final String PANDORA_META_TYPE = "com.daldato.pandora.type";
    public static final String PANDORA_META_URL_HELP = "com.daldato.pandora.url.help";
    public static final String PANDORA_META_URL_UPDATE = "com.daldato.pandora.url.update";
    public static final String PANDORA_META_VENDOR = "com.daldato.pandora.vendor";
    public static final String PANDORA_META_AUTO = "com.daldato.pandora.auto";
    /**
     * The two values defined here for the type meta-data entry.
     */
    public static final String PANDORA_META_TYPE_FULL_APK = "full";
    public static final String PANDORA_META_TYPE_COMPONENT = "component";

    /**
     * Pandora extra keys
     */
    public static final String PANDORA_PACKAGE_PATH = "apk_package_path"; // apk在本地的路径
    public static final String PANDORA_COMPONET_CLASS = "component_class"; // 要启动的activity类名
    public static final String PANDORA_COMPONET_PACKAGE = "component_package"; // 组件所在的apk路径
    public static final String PANDORA_ORIGIN_INTENT = "origin_intent"; // intent， 用来打开Activity

    /**
     * 包名前缀
     */
    public static final String PANDORA_PKG_PREFIX_REMOVE = "PANDORA:";

    /**
     * Pandora service action
     **/
    public static final String PANDORA_SERVICE_ACTION = "pandora_action";
    /**
     * Joining two literals still gives one constant expression, so the value is the whole action
     * text with no break in it.
     */
    public static final String PANDORA_SERVICE_ACTION_DISPATCH_SYSTEM_INTENT = "pandora.svc.action" +
            ".DISPATCH_SYSTEM_INTENT";
    public static final String PANDORA_SERVICE_ACTION_DISPATCH_PENDING_INTENT = "pandora.svc" +
            ".action.DISPATCH_PENDING_INTENT";
    public static final String PANDORA_SERVICE_ACTION_DISPATCH_BROADCAST_INTENT = "pandora.svc" +
            ".action.DISPATCH_BROADCAST_INTENT";

    /**
     * Extras for {@link #PANDORA_SERVICE_ACTION_DISPATCH_PENDING_INTENT}
     */
    public static final String PANDORA_PENDING_INTENT_DATA = "pending_intent_intents_data";
    public static final String PANDORA_PENDING_INTENT_DATA_TYPE = "pending_intent_intents_data_type";
    public static final String PANDORA_PENDING_INTENT_TYPE = "pending_intent_type";
}
