package com.nd.hilauncherdev.datamodel;

import android.os.Handler;
import android.os.Looper;

import com.nd.hilauncherdev.framework.KeyEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the running launcher that views outside it use: the key handlers (popups over the
 * desktop) that get the launcher's key events before it handles them itself, and a handler on the
 * main thread.
 */
public class LauncherState {

    private static final LauncherState instance = new LauncherState();

    public final Handler handler = new Handler(Looper.getMainLooper());

    private final List<KeyEventHandler> keyHandlers = new ArrayList<KeyEventHandler>();

    /** The state while a launcher activity runs, else null. */
    public static LauncherState getInstance() {
        // The single instance always exists. Only access to it depends on the launcher being set,
        // so callers must handle null.
        return AppContextHolder.getLauncher() != null ? instance : null;
    }

    public synchronized void registerKeyHandler(KeyEventHandler keyHandler) {
        // A duplicate registration is ignored, so one unregister always removes the handler.
        if (!keyHandlers.contains(keyHandler)) {
            keyHandlers.add(keyHandler);
        }
    }

    public synchronized void unregisterKeyHandler(KeyEventHandler keyHandler) {
        keyHandlers.remove(keyHandler);
    }

    /** A copy of the registered handlers, latest last, for the launcher to dispatch keys to. */
    public synchronized List<KeyEventHandler> getKeyHandlers() {
        // A copy, so a handler may unregister itself while the launcher walks the list.
        return new ArrayList<KeyEventHandler>(keyHandlers);
    }
}
