package com.daldato.pandora;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
