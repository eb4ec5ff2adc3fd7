/*
 * Process-wide list of ChangeListener objects; notifyListeners calls onChanged on each of them in
 * the order they were added.
 */
package com.nd.hilauncherdev.app.events;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {

    private static ListenerRegistry instance = null;
    
    public static ListenerRegistry getInstance() {
        if (null == instance) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    private List listeners = new ArrayList();

    private ListenerRegistry() {
    }
    
    public void notifyListeners() {
        // Iterating over a copy lets listeners add or remove themselves inside onChanged without a
        // ConcurrentModificationException. An exception from one listener is printed, and the rest
        // still run.
        for (ChangeListener listener : new ArrayList<ChangeListener>((List<ChangeListener>)listeners)) {
            try {
                listener.onChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    public void addListener(ChangeListener listener) {
        if (listener != null) {
            // Null is ignored, but duplicates are kept: a listener added twice is called twice,
            // and each remove drops one entry.
            listeners.add(listener);
        }
    }
    
    public void removeListener(ChangeListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }
    
}
