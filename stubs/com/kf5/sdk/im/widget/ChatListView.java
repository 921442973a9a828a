/*
 * Stand-in for the KF5 customer-service SDK (com.kf5.sdk.im.widget.ChatListView): the list of chat
 * messages. The project only uses what ListView offers.
 */
package com.kf5.sdk.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of chat messages.
 */
public class ChatListView extends ListView {

    /**
     * Creates the list.
     */
    public ChatListView(Context context) {
        super(context);
    }

    /**
     * Creates the list from a layout file.
     */
    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates the list from a layout file with a default style.
     */
    public ChatListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
