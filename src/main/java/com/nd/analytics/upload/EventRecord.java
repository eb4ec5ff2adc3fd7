package com.nd.analytics.upload;

import java.util.Map;

/**
 * 事件记录 (tab_event).
 */
public class EventRecord {
    public int moduleId;        //模块ID
    public int eventId;         //事件ID
    public String label;        //事件标签
    public String uid;          //userid
    public int netMode;         //联网方式
    public long time;           //发生时间
    public long sessionTime;    //所属会话(开始时间)
    public String extentData;   //拓展字段
    /**
     * EventStore never writes this map; only the JSON in params is stored and read back.
     */
    public Map paramMap;        //事件参数
    public String params;       //事件参数(JSON)
}
