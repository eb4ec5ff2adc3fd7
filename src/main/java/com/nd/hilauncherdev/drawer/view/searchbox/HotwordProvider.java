/*
 * Contract for a source of hotwords; getHotwords returns an untyped List.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import java.util.List;

public interface HotwordProvider {

    /**
     * get hotwords.
     */
    public List getHotwords();
}
