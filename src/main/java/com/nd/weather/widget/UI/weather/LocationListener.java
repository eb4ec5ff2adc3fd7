package com.nd.weather.widget.UI.weather;

import com.weather.model.LocatedCity;

/**
 * Receives the city found by a location request.
 */
public interface LocationListener {

    void onLocationResult(LocatedCity in);
    
}
