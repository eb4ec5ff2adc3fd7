/*
 * Holds a single int constant, calendar, given by a literal and read directly by name.
 */
package com.daldato.dxhome;

public final class R$raw {
    public static final int calendar = 2131099648;
}
