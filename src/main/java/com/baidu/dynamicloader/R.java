package com.baidu.dynamicloader;

public final class R {
}
