/*
 * Receives one list of result groups in a single call.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import java.util.List;

public interface ResultsCallback {

    public void onResults(List groups);
    
}
