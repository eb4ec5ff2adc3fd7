package com.baidu.dx.personalize;

/**
 * All menu resources
 *
 *
 */
public final class R$menu {
    /**
     * Must match the menu resource id; editing the number alone breaks lookups of this menu.
     */
    public static final int themeshop_main_menu=2131623936;
}
