/*
 * Stand-in for the client-update SDK: the states of an update download.
 */
package com.baidu.clientupdate.d;

public enum i {
    DOWNLOADING, PAUSE, CANCEL, FINISH, FAILED, MEAGESTART, MEAGEEND
}
