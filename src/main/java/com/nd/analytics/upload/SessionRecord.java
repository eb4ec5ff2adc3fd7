package com.nd.analytics.upload;

/**
 * 会话记录 (tab_session).
 */
public class SessionRecord {
    public String uid;      //userid
    public long startTime;  //开始时间
    /**
     * The time of the last pause, not when the timeout was noticed.
     */
    public long endTime;    //结束时间
}
