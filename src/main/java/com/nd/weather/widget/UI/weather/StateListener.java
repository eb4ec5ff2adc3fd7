/*
 * Declares two result-free callbacks with no arguments: toggleViewType and openMore.
 */
package com.nd.weather.widget.UI.weather;

public interface StateListener {
    
    void toggleViewType();
    
    void openMore();
    
}
