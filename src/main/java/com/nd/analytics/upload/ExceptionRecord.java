package com.nd.analytics.upload;

/**
 * 异常记录 (tab_error).
 */
public class ExceptionRecord {
    public String log;          //异常日志
    public long time;           //发生时间
    public String appVersion;   //客户端版本
}
