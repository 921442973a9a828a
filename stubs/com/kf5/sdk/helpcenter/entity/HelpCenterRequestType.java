/*
 * Stand-in for the KF5 customer-service SDK (com.kf5.sdk.helpcenter.entity.HelpCenterRequestType):
 * whether a help-center list is the plain list or a search result.
 */
package com.kf5.sdk.helpcenter.entity;

/**
 * Kind of help-center list request.
 */
public enum HelpCenterRequestType {
    /** The plain list. */
    DEFAULT,
    /** A keyword search. */
    SEARCH
}
