/*
 * Declares one predicate, accept, that judges any object.
 */
package com.nd.hilauncherdev.drawer.view;

/**
 * 对象过滤接口
 */
public interface ObjectFilter {
    boolean accept(Object obj);
}
