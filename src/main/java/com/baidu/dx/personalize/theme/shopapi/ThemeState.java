package com.baidu.dx.personalize.theme.shopapi;

import java.io.Serializable;

import com.nd.hilauncherdev.net.HttpResponse2;

/**
 * Holds a response state together with an attached payload.
 *
 */
public class ThemeState implements Serializable {

    /**
     * Created eagerly, so getState never returns null.
     */
    private HttpResponse2 state = new HttpResponse2();

    public Object payload;

    /**
     * Returns the inner state.
     *
     * @return the inner http response state.
     */
    public HttpResponse2 getState() {
        return state;
    }

    @Override
    public String toString() {
        return state.toString();
    }

    /**
     * Copy state data from another http response state.
     *
     * @param other
     */
    public void copyFrom(HttpResponse2 other) {
        // A null source is ignored and the current values stay as they were.
        if (other != null) {
            state.setStatusCode(other.getStatusCode());
            state.setStatusMessage(other.getStatusMessage());
            // The headers object is assigned as is, not cloned, so both responses may share it.
            state.setHeaders(other.getHeaders());
            state.setBody(other.getBody());
            state.setContentType(other.getContentType());
        }
    }
}
