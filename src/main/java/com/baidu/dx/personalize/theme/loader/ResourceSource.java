/*
 * Declares an empty interface with no methods of its own.
 */
package com.baidu.dx.personalize.theme.loader;

public interface ResourceSource {
}
