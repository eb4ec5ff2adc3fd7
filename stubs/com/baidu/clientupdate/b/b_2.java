/*
 * Stand-in for the client-update SDK: the callback handed along with an update (no member is called).
 */
package com.baidu.clientupdate.b;

public interface b_2 {
}
