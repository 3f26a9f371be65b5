package com.telvetor.vantage.web.view.paging;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * The paging state of a list, kept in the session as "PageInformation":
 * the current page (from 1), the page size, the number of rows, the path
 * the page links go to and the forward that shows the pages.
 */
public class PageInformation implements Serializable {
    private int currentIndex = 1;
    private int maxPageItems = 15;
    private int dataSize;
    private String forwardPath;
    private String forward;
    private Hashtable pagingInfosMap = new Hashtable();

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getMaxPageItems() {
        return maxPageItems;
    }

    public void setMaxPageItems(int maxPageItems) {
        this.maxPageItems = maxPageItems;
    }

    public int getDataSize() {
        return dataSize;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public String getForwardPath() {
        return forwardPath;
    }

    public void setForwardPath(String forwardPath) {
        this.forwardPath = forwardPath;
    }

    public String getForward() {
        return forward;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    /** the row the current page starts at */
    public int getOffset() {
        return (currentIndex - 1) * maxPageItems;
    }

    /** moves to the page that starts at the row */
    public void setOffset(int offset) {
        this.currentIndex = offset / maxPageItems + 1;
    }

    public int getPageCount() {
        return Math.max(1, (dataSize + maxPageItems - 1) / maxPageItems);
    }

    public Hashtable getPagingInfosMap() {
        return pagingInfosMap;
    }

    public void setPagingInfosMap(Hashtable pagingInfosMap) {
        this.pagingInfosMap = pagingInfosMap;
    }
}
