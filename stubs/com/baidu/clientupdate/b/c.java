/*
 * Stand-in for the client-update SDK: the update information, from the update server's answer.
 * o status ("1" newer version, "0" none), a file-name suffix, b version name, c download address,
 * d change notes, e package size in bytes, i patch address, j patch size in bytes.
 */
package com.baidu.clientupdate.b;

import java.io.Serializable;

public class c implements Serializable {

    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String i;
    public String j;
    public String o;
}
