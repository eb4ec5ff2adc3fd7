/*
 * Builds the event report sent as action 6 and, once the server accepts it, clears what was sent.
 * buildBody reads four batches from EventStore: sessions, events, event totals and exceptions.
 * Each non-empty batch becomes a JSON array, and its batch id is saved in a matching last…Id
 * field. onResponse then clears each store by that id. hasMore is set when a batch reaches its
 * size threshold, and getResponseBody returns the opposite. buildBody returns null when all four
 * batches are empty, so encodeRequest produces nothing to send.
 */
package com.nd.analytics.upload;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventReportRequest extends ReportRequest {
    //最大上传条数限制
    private static final int batchLimit = 900;
    /**
     * Passed to the encoder as the key index, like the device report's action code.
     */
    private static final int ACTION_REPORT = 6;
    //上次提交的sessionId
    private long lastSessionId = -1;
    //上次提交的errorId
    private long lastExceptionId = -1;
    //上次提交的eventId
    private long lastEventId = -1;
    //上次提交的eventTotalId
    private long lastEventTotalId = -1;
    //是否还有未上传的数据
    private boolean hasMore = false;

    public EventReportRequest(Context context) {
        super(context);

        action = ACTION_REPORT;
        // Mode 3: the body is gzip-compressed and then enciphered.
        protocol = PacketEncoder.MODE_GZIP_ENCRYPT;
        url = "http://funcstatic.analytics.example/api2.ashx";

    }

    @Override
    protected void onResponse(String body) {
        // A store is cleared only when its id is not -1. The ids are not reset afterwards, so a
        // kind that came back empty in a later body is cleared again with its old id.
        super.onResponse(body);
        //清除已经提交的Session表的数据
        if (lastSessionId >= 0) {
            EventStore.clearSessions(lastSessionId);
        }
        //清楚已经提交的event表的数据
        if (lastEventId >= 0) {
            EventStore.clearEvents(lastEventId);
        }
        //清除已经提交的eventTotal表的数据
        if (lastEventTotalId >= 0) {
            EventStore.clearEventTotals(lastEventTotalId);
        }
        //清除已经提交的exception表的数据
        if (lastExceptionId >= 0) {
            EventStore.clearExceptions(lastExceptionId);
        }
    }

    @Override
    protected String buildBody() {
        // Returns null instead of an empty report when no batch had rows. After a JSONException,
        // whatever was added so far is still returned if any batch had set hasData.
        JSONObject root = new JSONObject();
        boolean hasData = false;

        try {
            // 填充数据
            root.put("IMEI", DeviceInfo.getImei());
            String cuid = DeviceInfo.getCuid();
            if (!TextUtils.isEmpty(cuid)) {
                root.put("CUID", cuid);
            }
            //客户端版本号
            root.put("AppVersion", DeviceInfo.getAppVersion());

            // Same channel fallback as the device report: AppConfig.userId when the builder gives
            // none.
            String channel = AppConfig.paramBuilder.getChannel();
            if (TextUtils.isEmpty(channel)) {
                channel = AppConfig.userId;
            }
            if (!TextUtils.isEmpty(channel)) {
                root.put("Channel", channel);
            }

            //客户端发送的时间
            root.put("SendTime", System.currentTimeMillis());
            //当前时区
            root.put("TimeZone", DeviceInfo.getTimeZone());

            Batch batch;
            List<SessionRecord> records;

            // 上传创建的session
            batch = EventStore.getSessions();
            records = batch.records;
            // Each session becomes an optional Uid plus a two-element Times array holding the
            // start and the end.
            if (records != null && records.size() > 0) {
                lastSessionId = batch.batchId;

                JSONArray array = new JSONArray();
                for (SessionRecord record : records) {
                    JSONObject jsonObject = new JSONObject();
                    if (!TextUtils.isEmpty(record.uid)) {
                        jsonObject.put("Uid", record.uid);
                    }
                    JSONArray time = new JSONArray();
                    time.put(record.startTime);
                    time.put(record.endTime);
                    jsonObject.put("Times", time);
                    array.put(jsonObject);
                }
                root.put("Sessions", array);
                hasData = true;

                // A batch larger than 900 sets hasMore. Nothing in this class clears the flag
                // again.
                if (records.size() > batchLimit) {
                    hasMore = true;
                }
            }

            List<EventRecord> eventRecords;
            // 上传创建的event
            batch = EventStore.getEvents();
            eventRecords = batch.records;
            if (eventRecords != null && eventRecords.size() > 0) {
                lastEventId = batch.batchId;

                JSONArray array = new JSONArray();
                for (EventRecord record : eventRecords) {
                    JSONObject jsonObject = new JSONObject();

                    //事件ID
                    jsonObject.put("EventID", record.eventId);

                    //模块ID
                    if (record.moduleId > 0) {
                        jsonObject.put("ModuleID", record.moduleId);
                    }

                    //用户ID
                    if (!TextUtils.isEmpty(record.uid)) {
                        // Uid is cut to its first 200 characters; a 230-character uid sends
                        // characters 0 to 199.
                        if (record.uid.length() > 200) {
                            jsonObject.put("Uid", record.uid.substring(0, 200));
                        } else {
                            jsonObject.put("Uid", record.uid);
                        }
                    }

                    //事件发生时间
                    jsonObject.put("Time", record.time);
                    //session id
                    jsonObject.put("Session", record.sessionTime % 86400000);

                    //事件标签
                    if (!TextUtils.isEmpty(record.label)) {
                        // Label is cut to 50 characters. The Session value written above is
                        // sessionTime modulo 86400000, the length of a day in milliseconds, so
                        // 90000000 becomes 3600000.
                        if (record.label.length() > 50) {
                            jsonObject.put("Label", record.label.substring(0, 50));
                        } else {
                            jsonObject.put("Label", record.label);
                        }
                    }
                    //事件参数
                    if (!TextUtils.isEmpty(record.params)) {
                        try {
                            // Params is nested as a JSON object, not sent as its raw string.
                            JSONObject params = new JSONObject(record.params);
                            jsonObject.put("Params", params);
                        } catch (JSONException e) {
                            // params that aren't JSON: the event goes without them
                        }
                    }

                    //拓展字段
                    if (!TextUtils.isEmpty(record.extentData)) {
                        // ExtentData is cut to 200 characters, like Uid.
                        if (record.extentData.length() > 200) {
                            jsonObject.put("ExtentData", record.extentData.substring(0, 200));
                        } else {
                            jsonObject.put("ExtentData", record.extentData);
                        }
                    }

                    array.put(jsonObject);
                }
                root.put("Events", array);
                hasData = true;

                if (eventRecords.size() > batchLimit) {
                    hasMore = true;
                }
            }

            List<ErrorRecord> eventTotalRecords;
            // Event totals come back as ErrorRecord objects; each one adds a Count to the id,
            // module, time and label fields.
            batch = EventStore.getEventTotals();
            eventTotalRecords = batch.records;
            if (eventTotalRecords != null && eventTotalRecords.size() > 0) {
                lastEventTotalId = batch.batchId;

                JSONArray array = new JSONArray();
                for (ErrorRecord record : eventTotalRecords) {
                    JSONObject jsonObject = new JSONObject();

                    //事件ID
                    jsonObject.put("EventID", record.eventId);

                    //模块ID
                    if (record.moduleId > 0) {
                        jsonObject.put("ModuleID", record.moduleId);
                    }

                    //UTC时间
                    jsonObject.put("Time", record.time);

                    //事件标签
                    if (!TextUtils.isEmpty(record.label)) {
                        if (record.label.length() > 50) {
                            jsonObject.put("Label", record.label.substring(0, 50));
                        } else {
                            jsonObject.put("Label", record.label);
                        }
                    }
                    jsonObject.put("Count", record.count);

                    array.put(jsonObject);
                }

                root.put("EventTotal", array);
                hasData = true;

                if (eventTotalRecords.size() > batchLimit) {
                    hasMore = true;
                }
            }

            List<ExceptionRecord> exceptionRecords;
            // 上传创建的Exception
            batch = EventStore.getExceptions();
            exceptionRecords = batch.records;
            if (exceptionRecords != null && exceptionRecords.size() > 0) {
                lastExceptionId = batch.batchId;

                JSONArray array = new JSONArray();
                for (ExceptionRecord record : exceptionRecords) {
                    JSONObject jsonObject = new JSONObject();
                    // Log is cut to its first 2000 characters.
                    if (record.log.length() > 2000) {
                        jsonObject.put("Log", record.log.substring(0, 2000));
                    } else {
                        jsonObject.put("Log", record.log);
                    }

                    jsonObject.put("Time", record.time);

                    if (!TextUtils.isEmpty(record.appVersion)) {
                        jsonObject.put("AppVersion", record.appVersion);
                    }

                    array.put(jsonObject);
                }

                root.put("Exceptions", array);
                hasData = true;

                // This batch counts as full at 100 rows or more, not at the 900 used by the other
                // three.
                if (exceptionRecords.size() >= 100) {
                    hasMore = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return (hasData ? root.toString() : null);
    }

    /**
     * 返回请求内容的采集情况
     *
     * @return <b>true</b> 已采集完成
     * <p/>
     * <b>false</b> 未采集完成
     */
    public boolean getResponseBody() {
        // Returns the inverse of hasMore. Once any batch has reached its threshold, this stays
        // false for the rest of the instance's life.
        return !hasMore;
    }

}
