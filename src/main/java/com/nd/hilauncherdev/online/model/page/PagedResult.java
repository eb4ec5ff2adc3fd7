package com.nd.hilauncherdev.online.model.page;

import com.nd.hilauncherdev.net.HttpResponse2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Paged result object.
 * 
 */
public class PagedResult implements Serializable {
    public String title;
    private HttpResponse2 summary = new HttpResponse2();
    private int pageIndex;

    private boolean loaded = false;
    private PageInfo pageInfo = new PageInfo();
    public ArrayList items = new ArrayList();
    public boolean selected = false;

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * @return the pageInfo
     */
    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * @return the data
     */
    public HttpResponse2 getSummary() {
        return summary;
    }

    /**
     * @param data the data to set
     */
    public void setSummary(HttpResponse2 data) {
        if (data != null) {
            this.summary.setStatusCode(data.getCode());
            this.summary.setStatusMessage(data.getMessage());
            this.summary.setErrorCode(data.getState());
            this.summary.setHeaders(data.getExtra());
            this.summary.setBody(data.getBody());
        }
    }
    
    /**
     * @param pageIndex the pageIndex to set
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * @return the loaded
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * @param loaded
     *            the loaded to set
     */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Returns the string representation of the object.
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return summary.toString();
    }

}
