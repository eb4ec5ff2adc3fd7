package com.nd.hilauncherdev.online.model.page;

import com.nd.hilauncherdev.net.HttpResponse2;

import java.io.Serializable;

/**
 * Page holder.
 * 
 */
public class PageHolder implements Serializable {

    private HttpResponse2 data = new HttpResponse2();

    public Object payload;

    /**
     * @return the data
     */
    public HttpResponse2 getData() {
        return data;
    }

    /**
     * @param data
     *            the data to set
     */
    public void setData(HttpResponse2 data) {
        if (data != null) {
            this.data.setStatusCode(data.getCode());
            this.data.setStatusMessage(data.getMessage());
            this.data.setErrorCode(data.getState());
            this.data.setHeaders(data.getExtra());
            this.data.setBody(data.getBody());
        }
    }

    /**
     * Returns the string representation of the object.
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return data.toString();
    }

}
