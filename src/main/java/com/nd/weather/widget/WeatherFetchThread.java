/*
 * Turns a located position into a city on a background thread, saves it as a city record,
 * refreshes widgets and applies the city to the service, then stops the location client and
 * reports completion. A null location, a failed lookup or an empty name or code stores an empty
 * name and code instead, so the later steps always run.
 */
package com.nd.weather.widget;

import android.content.Context;
import android.text.TextUtils;
import com.weather.model.CityItem;
import com.weather.model.CityRecord;
import com.nd.calendar.data.WeatherSourceProvider;

final class WeatherFetchThread extends Thread {
    final TimeService service;
    private final com.nd.calendar.download.location.LocationInfo location;

    WeatherFetchThread(TimeService service, com.nd.calendar.download.location.LocationInfo location) {
        this.service = service;
        this.location = location;
    }

    @Override
    public final void run() {
        CityItem cityItem = new CityItem();
        // Short-circuit order matters: the lookup is skipped for a null location, and the name and
        // code checks only run after a successful lookup.
        if ((this.location == null) || (!this.service.locationClient.queryCity(this.location.latitude, this.location.longitude, cityItem)) || (TextUtils.isEmpty(cityItem.getName())) || (TextUtils.isEmpty(cityItem.getCode()))) {
            cityItem.setName("");
            cityItem.setCode("");
        }
        CityRecord cityRecord = new CityRecord();
        cityRecord.setName(cityItem.getName());
        cityRecord.setCode(cityItem.getCode());
        cityRecord.setType(1);
        Context context = this.service.getApplicationContext();
        WeatherSourceProvider.getInstance(context).getCityStore().saveEntry(cityRecord, true);
        WidgetUpdater.updateWidgets(context, 3);
        this.service.applyCity(cityRecord.getName(), cityRecord.getCode(), false);
        // Stopped after the city has been saved and applied, just before completion is reported.
        this.service.locationClient.stop();
        this.service.onLocateDone();
    }
}
