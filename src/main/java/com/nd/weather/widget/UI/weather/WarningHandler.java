/*
 * Updates a CityPageView's warning line when it receives message 4, while holding the page's lock.
 * When arg1 is 1, msg.obj gives an icon file path, and a file that fails to decode is deleted.
 * Otherwise the built-in warn_any icon is used. The text comes from the page weather's notice, and
 * the page layout is refreshed after every such message.
 */
package com.nd.weather.widget.UI.weather;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.weather.model.WeatherNotice;
import com.nd.calendar.util.DateUtils;
import com.nd.weather.widget.R;

import java.io.File;

final class WarningHandler extends Handler {

    final CityPageView parent;

    /**
     * Clearing this makes every later message be ignored without touching the page.
     */
    public boolean active = true;

    public WarningHandler(CityPageView parent) {
        super();
        this.parent = parent;
    }

    @Override public final void handleMessage(Message msg) {
        if (!active) {
            return;
        }
        synchronized (parent.lock) {
            switch (msg.what) {
                case 4:
                    Drawable d = null;
                	if (msg.arg1 == 1 && msg.obj != null) {
                    	String tmpFilePath = msg.obj.toString();
                        try {
                            d = Drawable.createFromPath(tmpFilePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        
                        // An unreadable file is removed so it does not stay on disk.
                        if (d == null) {
                            File file = new File(tmpFilePath);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                	if (d == null) {
                	    d = parent.res.getDrawable(R.drawable.warn_any);
                	}
                	
                	try {
                        WeatherNotice weatherNotice = parent.weather.getNotice();
                        if (weatherNotice!=null) {
                            parent.warningText.setText("" + weatherNotice.getWeather() + weatherNotice.getColor() + "警报");
                            
                            // The icon bounds are 19dp wide and 2dp less high, with 2dp padding
                            // before the text.
                            int imgSize = DateUtils.dpToPx(parent.mContext, 19);
                            int dp2_off = DateUtils.dpToPx(parent.mContext, 2);
                            d.setBounds(0, 0, imgSize, imgSize - dp2_off);
                            parent.warningText.setCompoundDrawables(d, null, null, null);
                            parent.warningText.setCompoundDrawablePadding(dp2_off);
                            parent.warningText.setVisibility(View.VISIBLE);
                        } else {
                            parent.warningText.setVisibility(View.INVISIBLE);
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                        parent.warningText.setVisibility(View.INVISIBLE);
                    }
                	
                	parent.refreshLayout();
                    
                	break;
            }
        }
    }

}
