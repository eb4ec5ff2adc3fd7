/*
 * Callback with one method, onChanged, which ListenerRegistry.notifyListeners calls.
 */
package com.nd.hilauncherdev.app.events;

public interface ChangeListener {

    void onChanged();
    
}
