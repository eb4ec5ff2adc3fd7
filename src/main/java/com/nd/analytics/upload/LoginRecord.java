/*
 * One stored login, sent as an element of the device report's Logins array.
 */
package com.nd.analytics.upload;

public class LoginRecord {
    public long time;           //登录时间
    public String uid;          //userid
    public int netMode;         //联网方式
    public boolean reInstall = false;
}
