/*
 * Holds one compile-time int id for an XML resource, in a final class with no other members.
 */
package com.baidu.dx.personalize;

/**
 * All xml resources
 *
 *
 */
public final class R$xml {
    public static final int wallpaper_preferences_wallpaper_settings=
            2131034129;
}
