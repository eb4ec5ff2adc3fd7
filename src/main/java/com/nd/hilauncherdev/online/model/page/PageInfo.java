package com.nd.hilauncherdev.online.model.page;

import java.io.Serializable;

/**
 * 分页对象信息
 */
public class PageInfo implements Serializable {

    /**
     * 当前第几页
     */
    public int currentPageNum = 1;
    /**
     * 总页数
     */
    public int totalPages = 1;
    /**
     * 总记录数
     */
    public int totalRecordNums = 0;

    public int pageSize = 0;

    /**
     * Returns the string representation of the object.
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return "currentPageNum=" + currentPageNum + ", totalPages="
                + totalPages + ", totalRecordNums=" + totalRecordNums;
    }

}
