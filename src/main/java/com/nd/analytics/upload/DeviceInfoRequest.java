/*
 * Builds the device report sent as action 5 and stores the send policy that the server returns.
 * ReportRequest.encodeRequest calls buildBody, which gathers device and app identifiers, versions,
 * SIM details, a Wi-Fi MAC cached across instances, and the stored login records. The batch id of
 * those logins is kept in pendingLoginId. When parseResponse gets code 0 it calls onResponse,
 * which removes that login batch and, if the reply has a positive Revision, writes the new
 * settings to PrefStore. buildBody must therefore run before onResponse, or no login batch is
 * removed.
 */
package com.nd.analytics.upload;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoRequest extends ReportRequest {
    /**
     * ReportRequest passes the action code to the encoder as the packet's key index.
     */
    private static final int ACTION_DEVICE = 5;
    private Context context;
    /**
     * Batch id of the logins last written into a body; -1 means none are pending, and onResponse
     * then removes nothing.
     */
    private long pendingLoginId = -1;
    private boolean reInstall = false;
    /**
     * Shared by every instance. Null means not looked up yet; an empty string means no MAC could
     * be read, and later lookups are skipped.
     */
    private static String cachedMac = null;

    public DeviceInfoRequest(Context context) {
        super(context);
        action = ACTION_DEVICE;
        // Mode 2: the body is enciphered but not gzip-compressed.
        protocol = PacketEncoder.MODE_ENCRYPT;
        url = "http://appuse.analytics.example/api2.ashx";
        // Keeps the application context, so a request that is held on to does not keep the
        // caller's Activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Cuts a millisecond time back to local midnight by formatting it as a yyyy-MM-dd date and
     * parsing that back in the default time zone, so 10:30 on a day becomes 00:00 of that day. If
     * parsing fails, the input is returned unchanged.
     */
    private static long startOfDay(long time) {
        try {
            Date date = new Date(time);
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            sf.setTimeZone(TimeZone.getDefault());
            date = sf.parse(sf.format(date));
            time = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Adds the SIM serial as ICCID and the subscriber id as IMSI, each only when the telephony
     * service returns a non-empty value.
     */
    private void putSimInfo(JSONObject device) throws JSONException {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            String iccid = telephonyManager.getSimSerialNumber();
            String imsi = telephonyManager.getSubscriberId();

            if (!TextUtils.isEmpty(iccid)) {
                device.put("ICCID", iccid);
            }
            if (!TextUtils.isEmpty(imsi)) {
                device.put("IMSI", imsi);
            }
        }
    }

    /**
     * Sets the ReInstall flag used by the next buildBody call; a body that is already built keeps
     * its old value.
     */
    public void setReInstall(boolean reInstall) {
        this.reInstall = reInstall;
    }

    @Override
    protected void onResponse(String body) {
        super.onResponse(body);

        // Removes the logins that buildBody sent, now that the server has accepted the report.
        if (pendingLoginId >= 0) {
            EventStore.removeLogin(pendingLoginId);
        }

        //{"Revision":123,"SendNetwork":0,"SendPolicy":2,"SendDelay":0,"SendInterval":60,"CollectSwitch":0}
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject json = new JSONObject(body);
                // A missing or zero Revision leaves every stored setting unchanged.
                int revision = json.optInt("Revision", 0);

                if (revision > 0) {
                    PrefStore.setRevision(revision);
                    // Any non-zero SendNetwork counts as true.
                    boolean sendNetwork = (json.optInt("SendNetwork", 0) != 0);
                    PrefStore.setSendNetwork(sendNetwork);

                    int sendPolicy = json.optInt("SendPolicy", 0);
                    PrefStore.setSendPolicy(sendPolicy);
                    // The policy just stored decides whether SendDelay or SendInterval is read;
                    // the other keeps its earlier value. SendInterval defaults to 1440 when
                    // absent.
                    if (PrefStore.isDelayPolicy()) {
                        long sendDelay = json.optLong("SendDelay", 0);
                        PrefStore.setSendDelay(sendDelay);
                    } else if (PrefStore.isIntervalPolicy()) {
                        int sendInterval = json.optInt("SendInterval", 1440);
                        PrefStore.setSendInterval(sendInterval);
                    }

                    int collectSwitch = json.optInt("CollectSwitch", 0);
                    PrefStore.setCollectSwitch(collectSwitch);
                }
            } catch (JSONException e) {
                // Only the JSONObject constructor can throw here, since the opt getters do not. A
                // body that is not a JSON object therefore stores nothing, but the logins above
                // have already been removed.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected String buildBody() {
        // If a put throws JSONException, filling stops at that field and the partly built object
        // is still returned and sent.
        JSONObject root = new JSONObject();

        try {
            //设备ID
            root.put("IMEI", DeviceInfo.getImei());
            String cuid = DeviceInfo.getCuid();
            if (!TextUtils.isEmpty(cuid)) {
                root.put("CUID", cuid);
            }
            //客户端版本号
            root.put("AppVersion", DeviceInfo.getAppVersion());
            //收集策略版本号
            root.put("Revision", PrefStore.getRevision());
            //SIM卡识别码
            putSimInfo(root);
            //Os版本
            root.put("OsVersion", DeviceInfo.getOsVersion());

            //Rom版本
            root.put("RomVersion", DeviceInfo.getRomVersion());
            //手机型号
            String model = AppConfig.paramBuilder.getModel();
            // The model from AppConfig.paramBuilder is used first; DeviceInfo.getModel is the
            // fallback.
            if (!TextUtils.isEmpty(model)) {
                root.put("Model", model);
            } else {
                model = DeviceInfo.getModel();
                root.put("Model", model);
            }
            //越狱标记
            root.put("Jailbroken", (PrefStore.isJailbroken() ? 1 : 0));

            // Channel falls back to AppConfig.userId and is omitted when both are empty. The Uid
            // field below is taken from AppConfig.channel.
            String channel = AppConfig.paramBuilder.getChannel();
            if (TextUtils.isEmpty(channel)) {
                channel = AppConfig.userId;
            }
            if (!TextUtils.isEmpty(channel)) {
                root.put("Channel", channel);
                Logger.info("9Analytics", "Channel:" + channel);
            }

            String uid = AppConfig.channel;
            if (!TextUtils.isEmpty(uid)) {
                root.put("Uid", uid);
            }

            root.put("ReInstall", (reInstall ? 1 : 0));

            //mac地址
            if (cachedMac == null) {
                // The MAC is looked up through AppConfig.context. A missing Wi-Fi service or
                // missing connection info stores an empty string.
                WifiManager wifiManager = (WifiManager) AppConfig.context.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null) {
                        cachedMac = wifiInfo.getMacAddress();
                    } else {
                        cachedMac = "";
                    }
                } else {
                    cachedMac = "";
                }
            }
            // If getMacAddress returned null, the cache stays null and the next request looks it
            // up again.
            if (!TextUtils.isEmpty(cachedMac)) {
                root.put("MAC", cachedMac);
            }

            //语言格式
            root.put("Language", DeviceInfo.getLanguage());
            //发送时间
            root.put("SendTime", System.currentTimeMillis());
            //时区
            root.put("TimeZone", DeviceInfo.getTimeZone());

            //用户登录记录
            Batch batch = EventStore.getLogins();
            List<LoginRecord> logins = batch.records;
            // Only a non-empty batch replaces pendingLoginId; an empty one leaves the previous id
            // in place.
            if (logins != null && logins.size() > 0) {
                pendingLoginId = batch.batchId;

                JSONArray array = new JSONArray();
                int size = logins.size();
                Map<Long, Boolean> mark = new HashMap<Long, Boolean>(size);
                // Today's local midnight, used to drop today's logins in debug mode.
                long now = startOfDay(System.currentTimeMillis());
                for (LoginRecord record : logins) {
                    // In debug mode, today's logins are skipped and at most one login per earlier
                    // day is kept, using the absolute value of the time. For example, logins at
                    // 09:00 and 18:00 yesterday plus one today produce a single entry, whichever
                    // of yesterday's comes first in the list.
                    if (AppConfig.debugMode) {
                        long loginTime = startOfDay(Math.abs(record.time));
                        if (loginTime == now) {
                            continue;
                        } else if (mark.get(loginTime) != null) {
                            continue;
                        } else {
                            mark.put(loginTime, true);
                        }
                    }

                    JSONObject jsonObject = new JSONObject();
                    // Time is the record's raw value, not the day it was grouped under.
                    jsonObject.put("Time", record.time);
                    if (!TextUtils.isEmpty(record.uid)) {
                        jsonObject.put("Uid", record.uid);
                    }
                    jsonObject.put("NetMode", record.netMode);
                    jsonObject.put("ReInstall", (record.reInstall ? 1 : 0));

                    array.put(jsonObject);
                }
                root.put("Logins", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return root.toString();
    }

}
