/*
 * Stand-in for the KF5 customer-service SDK (com.kf5.sdk.helpcenter.entity.HelpCenterItemPost):
 * one page of help-center posts, filled from the server's JSON.
 */
package com.kf5.sdk.helpcenter.entity;

import java.util.List;

/**
 * A page of help-center posts with the number of the next page.
 */
public class HelpCenterItemPost {

    /** Posts of this page. */
    public List<HelpCenterItem> posts;
    /** Number of the next page; 0 or less when there is none. */
    public int next_page;

    /**
     * Returns the posts of this page.
     */
    public List<HelpCenterItem> getPosts() {
        return posts;
    }

    /**
     * Returns the number of the next page.
     */
    public int getNext_page() {
        return next_page;
    }
}
