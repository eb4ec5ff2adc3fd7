/*
 * Background job that posts one statistics event as JSON to NavigationStat's URL. The body holds
 * ID and StatType, plus a fixed Position when requested. HttpRequest2.fillHeaders builds the
 * headers from the context and the body before the post, and any failure is printed and dropped.
 */
package com.nd.hilauncherdev.launcher.navigation;

import java.util.HashMap;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.net.HttpRequest2;

import org.json.JSONObject;

class StatPostTask implements Runnable{
    
    private final String key;
    
    private final int statType;
    
    private final boolean withPosition;
    
    StatPostTask(String key,int statType,boolean withPosition){
        this.key = key;
        this.statType = statType;
        this.withPosition = withPosition;
        
    }

    @Override
    public void run() {
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("ID", this.key);
            // StatType goes out as a JSON string, so 3 becomes "3", not a number.
            jobj.put("StatType", String.valueOf(this.statType));
            if(this.withPosition){
                jobj.put("Position", String.valueOf(70000000));
            }
            String jsonData = jobj.toString();
            
            HashMap headerMap = new HashMap();
            HttpRequest2.fillHeaders(headerMap, AppContextHolder.getContext(), jsonData);
            new HttpRequest2(NavigationStat.getStatUrl()).post(headerMap, jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
