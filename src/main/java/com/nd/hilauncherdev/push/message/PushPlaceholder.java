/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.nd.hilauncherdev.push.message;

public class PushPlaceholder {
}
