/*
 * Declares one callback that delivers a location lookup's resulting city.
 */
package com.nd.weather.widget.UI.weather;

import com.weather.model.CityItem2;

public interface LocationListener {

    void onLocationResult(CityItem2 in);
    
}
