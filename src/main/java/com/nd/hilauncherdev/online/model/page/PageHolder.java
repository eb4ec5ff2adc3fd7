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
            this.data.setResult(data.getCode());
            this.data.setResult(data.getMessage());
            this.data.setResult(data.getState());
            this.data.setExtra(data.getExtra());
            this.data.setExtra(data.getBody());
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
