/*
 * Shows the next three forecast days plus the lunar date, solar term and almanac text for a city.
 * setForecast stores data and marks it pending. refresh draws only pending data, then clears the
 * mark, so repeated calls do nothing until new data arrives. updateCity reloads the calendar texts
 * only when the city changes or a reload is forced. The view copies its height onto a linked view,
 * and each tap records a click statistic.
 */
package com.nd.weather.widget.UI.weather;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.model.CalendarDate;
import com.weather.model.ForecastDay;
import com.weather.model.LabeledValue;
import com.weather.model.ForecastInfo;
import com.nd.calendar.data.WeatherSource;
import com.nd.calendar.data.WeatherSourceProvider;
import com.nd.calendar.download.IconResolver;
import com.nd.calendar.util.DateUtils;
import com.nd.calendar.util.LunarCalendarUtils;
import com.nd.weather.widget.PreferenceHelper;
import com.nd.weather.widget.R;

import java.util.ArrayList;

public class DayWeatherView extends LinearLayout implements android.view.View.OnClickListener{
	
	private Context mContext;
	private int displayState;
    private boolean pendingUpdate = false;
    private ForecastInfo forecast;
	private TextView[] textViews;
    private TextView avoidText;
    private TextView gmtTagView;
    private TextView lunarText;
    private ImageView[] iconViews;
    private TextView suitText;
    private TextView solarTermText;
    private String cityId = null;
    private WeatherSource calendarService;
    private CalendarDate lunarDate;
    private Resources resources;
    private View linkedView = null;

	public DayWeatherView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		resources = mContext.getResources();		
	}
	
	public final void setLinkedView(View view)
	{
		linkedView = view;
	}
	
	public final void setForecast(ForecastInfo info)
	{
		if(info != null)
		{
			forecast = info;
			pendingUpdate = true;
		}
	}
	
	public final void refresh()
	{
		if (forecast != null && pendingUpdate) {
			if (displayState != 1)
				displayState = 1;
			// The flag is cleared below even when the list is null or empty, so that data is never
			// drawn.
			ArrayList forecasts = forecast.getDays();
			// The null check comes before isEmpty, so a null list is skipped rather than
			// throwing here.
			if (forecasts != null && !forecasts.isEmpty()) {
				int len = textViews.length;
				for (int i = 0; i < len; i++) {
					try {
						// Slots read list entries 2, 3 and 4; with a four-entry list, slot 2 reads
						// index 4, throws and is left blank.
						final ForecastDay info = (ForecastDay) forecasts.get(i + 2);
						iconViews[i].setImageResource(IconResolver.getIconResId(info.description));
						// The first slot is labelled with the tomorrow string, the rest with the
						// day's week field. The separator is dropped when the description is
						// empty, and the temperature goes on a second line.
						textViews[i].setText((i == 0 ?
								resources.getString(R.string.tomorrow) : info.week) 
								+ (TextUtils.isEmpty(info.description) ? "" : "\u3000") + info.description + "\n" + info.dayTemperature);
					} catch (Exception e) {
						iconViews[i].setImageDrawable(null);
						textViews[i].setText("");
					} finally {
						// Icons are made visible whether the slot was filled or cleared.
						iconViews[i].setVisibility(View.VISIBLE);
					}
				}
			}
			pendingUpdate = false;
		}
	}
	
    public final void updateCity(final String cityId, boolean forceUpdate) {
        // Example: calling twice with the same non-empty id and no force skips the second call,
        // while an empty new id always reloads.
        if (forceUpdate || 
        		TextUtils.isEmpty(this.cityId) || TextUtils.isEmpty(cityId) || !this.cityId.equals(cityId))
        {
        	this.cityId = cityId;
        	// The GMT tag is shown only when isDomesticCity is false.
        	if(!DateUtils.isDomesticCity(this.cityId))
        		gmtTagView.setVisibility(VISIBLE);
        	else
        		gmtTagView.setVisibility(INVISIBLE);
        	LabeledValue labeledvalue = new LabeledValue();
        	lunarDate = LunarCalendarUtils.getDayInfo(this.cityId);
        	calendarService.getAlmanacSource().queryAlmanac(lunarDate, labeledvalue);
        	suitText.setText(labeledvalue.getLabel());
        	avoidText.setText(labeledvalue.getValue());
        	lunarText.setText(LunarCalendarUtils.getLunarText(lunarDate));
        	solarTermText.setText(LunarCalendarUtils.getSolarTermText(lunarDate));
        }
    }

    @Override
    public void onClick(View view) {
    	int id = view.getId();
    	// Each of the two links records its own key and code, and any other registered view
    	// records code 5 with a null key.
    	if(id == R.id.weather_to_huangli)
    		PreferenceHelper.recordClick(mContext, "show_huli", "3");
    	else
    	if(id == R.id.weather_to_calendar)
    		PreferenceHelper.recordClick(mContext, "show_calendar", "4");
    	else
    		PreferenceHelper.recordClick(mContext, null, "5");
    }

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Three slots; refresh loops over textViews.length, so both arrays must keep the same
		// length.
		iconViews = new ImageView[3];
		textViews = new TextView[3];
		iconViews[0] = (ImageView)findViewById(R.id.imgOne);
		textViews[0] = (TextView)findViewById(R.id.weatherOneId);
	    iconViews[1] = (ImageView)findViewById(R.id.imgTwo);
		textViews[1] = (TextView)findViewById(R.id.weatherTwoId);
        iconViews[2] = (ImageView)findViewById(R.id.imgThree);
		textViews[2] = (TextView)findViewById(R.id.weatherThreeId);
        avoidText = (TextView)findViewById(R.id.jiId);
        suitText = (TextView)findViewById(R.id.yuId);
        lunarText = (TextView)findViewById(R.id.nongLiId);
        solarTermText = (TextView)findViewById(R.id.jieQiId);
        gmtTagView = (TextView)findViewById(R.id.tvGMTtag);
        
        findViewById(R.id.weather_to_calendar).setOnClickListener(this);
        findViewById(R.id.weather_to_huangli).setOnClickListener(this);
		findViewById(R.id.day_weather_info_layout).setOnClickListener(this);
		
		int iconSize = DateUtils.dpToPx(mContext, 16);
		int iconPadding = DateUtils.dpToPx(mContext, 2);
		
        Drawable avoidIcon = resources.getDrawable(R.drawable.ji);
        // setCompoundDrawables draws with the bounds the drawable already has, so each icon is
        // sized to a 16dp square first.
        avoidIcon.setBounds(0, 0, iconSize, iconSize);
        avoidText.setCompoundDrawables(avoidIcon, null, null, null);
        avoidText.setCompoundDrawablePadding(iconPadding);
        Drawable suitIcon = resources.getDrawable(R.drawable.yu);
        suitIcon.setBounds(0, 0, iconSize, iconSize);
        suitText.setCompoundDrawables(suitIcon, null, null, null);
        suitText.setCompoundDrawablePadding(iconPadding);
        calendarService = WeatherSourceProvider.getInstance(mContext);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The linked view must already have layout params; its height is set to this view's new
		// height.
		if(linkedView != null)
		{
			ViewGroup.LayoutParams layoutparams = linkedView.getLayoutParams();
			layoutparams.height = h;
			linkedView.setLayoutParams(layoutparams);
		}
	}

}
