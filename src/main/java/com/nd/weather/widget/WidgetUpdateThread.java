/*
 * Renders a weather widget bitmap on a background thread. initialize must run first to set up the
 * context, skin and data source; run then loads the current city's weather, renders it and hands
 * the bitmap to the callback. requestRefresh and requestForceRefresh raise a pending counter so
 * the render loop repeats, and cancel switches rendering to placeholder mode.
 */
package com.nd.weather.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import com.weather.model.CityItem2;
import com.weather.model.CityRecord;
import com.nd.calendar.data.WeatherSource;
import com.nd.calendar.data.WeatherSourceProvider;
import com.nd.hilauncherdev.kitset.util.NetworkUtil;
import com.nd.weather.widget.skin.SkinRenderer;

public final class WidgetUpdateThread extends Thread
{
  com.nd.calendar.download.WeatherStore weatherSource;
  private WeatherCallback callback;
  private Context mContext;
  private WeatherSource cacheStore;
  private SkinRenderer skin;
	/**
	 * Extra renders wanted: run loops while the value before each decrement is above zero, so with
	 * 1 pending there are two passes, ending at -1.
	 */
	private Integer pendingCount = 0;
  private boolean forceRefresh = false;
  private CityItem2 result = null;
  private boolean cancelled = false;
  private boolean failed = false;
  
  public final void initialize(Context context, int widgetType, WeatherCallback callback) {
    this.mContext = context.getApplicationContext();
    if (this.mContext == null) {
      this.mContext = context;
    }
    this.callback = callback;
    this.skin = new SkinRenderer(context, widgetType);
    this.cacheStore = WeatherSourceProvider.getInstance(this.mContext);
  }
  
  public final void cancel()
  {
    this.cancelled = true;
  }
  
  public final void requestForceRefresh()
  {
    // Counted like requestRefresh, but also makes the next pass reload the skin config.
    this.pendingCount = Integer.valueOf(1 + this.pendingCount.intValue());
    this.forceRefresh = true;
  }
  
  public final void requestRefresh()
  {
    this.pendingCount = Integer.valueOf(1 + this.pendingCount.intValue());
  }
  
  public final boolean isFailure()
  {
    return this.failed;
  }
  
  @Override
  public final void run() {
    // Without a callback nothing is loaded, rendered or delivered.
    if (this.callback != null) {
      this.weatherSource = this.cacheStore.getWeatherStore();
      StartupGuard guard = StartupGuard.getInstance(this.mContext);

      boolean dataMissing;
      // An empty store marks the data missing and, when online, asks the guard for an update.
      if (this.weatherSource.getCount() == 0) {
        if (NetworkUtil.isConnected(this.mContext)) {
          guard.requestUpdate();
        }
        dataMissing = true;
      } else {
        dataMissing = false;
      }

      boolean firstPass = true;
      this.result = new CityItem2(1);
      this.skin.setWeatherData(this.result);
      Integer previousCount;
      // Render once per pending request
      do {

        try {
          int cityId = guard.getCurrentCityId();
          if (this.weatherSource.load(cityId, this.result)) {
            int loadedCityId = this.result.getCityId();
            // When load returns another city, that city becomes the guard's current one.
            if (loadedCityId != cityId) {
              guard.setCurrentCityId(loadedCityId);
            }
          } else {
            // An empty record is rendered when load fails.
            this.result.setWeatherInfo(new CityRecord());
            dataMissing = true;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        this.skin.setPlaceholderMode(this.cancelled);
        this.failed = this.result.hasError();
        // Once missing, the data counts as missing for the rest of run; otherwise the store is
        // checked again on each pass.
        if (!dataMissing) {
          dataMissing = this.weatherSource.getCount() == 0;
        }
        // Other passes reuse the previous skin config.
        if ((firstPass) || (this.forceRefresh) || (dataMissing)) {
          this.skin.setConfig(this.callback.getSkinConfig(dataMissing));
          firstPass = false;
        }

        Bitmap bitmap = this.skin.render();

        this.callback.onRendered(bitmap);

        StringBuilder builder = new StringBuilder("[");
        builder.append(this.skin.getWidgetType() == 0 ? "" : "").append("] --- updated ---");
        Log.d("Widget", builder.toString());

        if (this.forceRefresh)
          this.forceRefresh = false;

        previousCount = this.pendingCount;

        this.pendingCount = Integer.valueOf(-1 + this.pendingCount.intValue());
      }while (previousCount.intValue() > 0);
    }
  }
}
