/*
 * Holds one named int constant, themeshop_main_menu, set from a literal and read directly.
 */
package com.daldato.dxhome;

public final class R$menu {
    public static final int themeshop_main_menu = 2131623936;
}
