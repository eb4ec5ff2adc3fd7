/*
 * Keeps runtime values in private static fields shared across the process; only token is exposed,
 * through getToken, which returns null while it is unset.
 */
package com.nd.hilauncherdev.runtimestate;

public class RuntimeStateHolder {

    private static int mode = 0;

    private static String token;

    private static String level = "0";

    private static int count = 0;

    private static String label = "";

    private static int index = 0;

    public static String getToken() {
        return token;
    }

}
