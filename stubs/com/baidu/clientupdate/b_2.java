/*
 * Stand-in for the client-update SDK (a vendor jar that no registry serves): the check callback.
 * a(JSONObject) network error, b(JSONObject) request refused, c(JSONObject) the raw answer,
 * a(c, d, b.b_2) the update information.
 */
package com.baidu.clientupdate;

import org.json.JSONObject;

public interface b_2 {

    void a(JSONObject json);

    void b(JSONObject json);

    void c(JSONObject json);

    void a(com.baidu.clientupdate.b.c info, com.baidu.clientupdate.b.d detail, com.baidu.clientupdate.b.b_2 callback);
}
