package com.bd.launcher.module.update;

public final class R {
}
