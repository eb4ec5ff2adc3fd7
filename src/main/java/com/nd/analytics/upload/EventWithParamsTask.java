/*
 * Worker-thread task that turns an event's parameter map into a JSON string in record.params,
 * saves the event, and marks an upload when trySendEvents succeeds.
 */
package com.nd.analytics.upload;

import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

final class EventWithParamsTask implements Runnable {
    final AnalyticsTracker analytics;
    private EventRecord record;

    public EventWithParamsTask(AnalyticsTracker analytics, EventRecord eventRecord) {
        this.analytics = analytics;
        this.record = eventRecord;
    }

    public void run() {

        // With a null or empty map, params is left as it was and the event is still saved.
        if (record.paramMap != null && record.paramMap.size() > 0) {
            Set<Map.Entry<String, String>> set = record.paramMap.entrySet();
            JSONObject obJson = new JSONObject();
            for (Map.Entry<String, String> entry : set) {
                try {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Keys and values are cut to 20 characters before the empty check. Two keys
                    // that share their first 20 characters collapse into one JSON key, and the
                    // later entry in iteration order wins because put replaces the earlier value.
                    if (key != null && key.length() > 20) {
                        key = key.substring(0, 20);
                    }
                    if (value != null && value.length() > 20) {
                        value = value.substring(0, 20);
                    }
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {  // key, value都不能为空
                        obJson.put(key, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            String obJsonResult = obJson.toString();
            record.params = obJsonResult;
        }

        // 无论何时都保存事件
        EventStore.saveEvent(record);
        // 触发上报
        if (analytics.trySendEvents()) {
            PrefStore.markUploaded();
        }
    }
}
