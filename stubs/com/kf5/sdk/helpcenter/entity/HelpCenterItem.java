/*
 * Stand-in for the KF5 customer-service SDK (com.kf5.sdk.helpcenter.entity.HelpCenterItem): one
 * entry of a help-center list, filled from the server's JSON.
 */
package com.kf5.sdk.helpcenter.entity;

/**
 * One help-center entry.
 */
public class HelpCenterItem {

    /** Entry id. */
    public int id;
    /** Entry title. */
    public String title;
}
