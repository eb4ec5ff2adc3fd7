package com.daldato.pandora;

/**
 * IS_DEBUG here is mutable at runtime, unlike PandoraConstants.IS_DEBUG.
 */
public class PandoraClientConstants {

    /**
     * 是否调试
     */
    public static boolean IS_DEBUG = false;

    public static final int PANDORA_API_VERSION = 2;

    /**
     * Host service action
     **/
    public static final String SVC_PANDORA_HOST = "com.daldato.pandora.svc.PANDORA_HOST";

    /**
     * Pandora framework host module name
     */
    public static final String PANDORA_HOST_MODULE = "5e7128a3-de21-4809-b25c-22e0e99cabb4";
}
