package com.nd.analytics.upload;

/**
 * 计数事件 (tab_eventacc): how often one event with one label happened on one day.
 */
public class ErrorRecord {
    public int moduleId;    //模块ID
    public int eventId;     //事件ID
    public String label;    //事件标签
    /**
     * Each count replaces this time, and the day bucket comes from it.
     */
    public long time;       //最近一次发生时间
    public int count;       //次数
}
