package com.baidu.dx.personalize.lock;

/**
 * 锁屏tab枚举
 *
 */
public enum TabType {
    BEST, // 热门
    LOCAL; // 本地
}
