/*
 * Stand-in for the KF5 customer-service SDK (com.kf5.sdk.helpcenter.entity.Post): one help-center
 * post, filled from the server's JSON.
 */
package com.kf5.sdk.helpcenter.entity;

/**
 * A help-center post.
 */
public class Post {

    /** Post id. */
    public int id;
    /** Post title. */
    public String title;
    /** Post body (HTML). */
    public String content;
}
