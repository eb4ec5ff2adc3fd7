package com.daldato.dxhome;

public final class R {
}
