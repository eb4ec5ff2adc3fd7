/*
 * Stand-in for the client-update SDK: details of an update (the version code it offers).
 */
package com.baidu.clientupdate.b;

import java.io.Serializable;

public class d implements Serializable {

    public int a;
}
