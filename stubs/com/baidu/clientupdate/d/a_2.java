/*
 * Stand-in for the client-update SDK: one update download, sent in its broadcasts. l is the target
 * file path, a() the state.
 */
package com.baidu.clientupdate.d;

import java.io.Serializable;

public class a_2 implements Serializable {

    public String l;
    private i state;

    public a_2(String l, i state) {
        this.l = l;
        this.state = state;
    }

    public i a() {
        return state;
    }

    @Override
    public String toString() {
        return l + " " + state;
    }
}
