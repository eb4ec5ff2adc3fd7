/*
 * Mutable holder for one update check's status, content, version, file URL and result code.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

public class UpdateResult {
    public int status;
    public String content;
    public String version;
    public String fileUrl;
    public int resultCode;
}
