/*
 * Callback with one refresh method, called by IdleRefreshHandler through the view's callback
 * field.
 */
package com.nd.hilauncherdev.app.view;

public interface Refreshable {
    public void refresh();
}
