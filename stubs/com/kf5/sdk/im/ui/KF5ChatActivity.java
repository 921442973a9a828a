/*
 * Stand-in for the KF5 customer-service SDK (com.kf5.sdk.im.ui.KF5ChatActivity): the chat screen.
 * No chat service exists in this build, so it is a plain screen that says so and can be closed.
 */
package com.kf5.sdk.im.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Plain customer-service chat screen.
 */
public class KF5ChatActivity extends Activity {

    /** Title of the screen. */
    public static final String TITLE = "在线客服";
    /** Text shown in place of the conversation. */
    public static final String MESSAGE = "客服会话暂不可用，请稍后再试。";

    /**
     * Shows the title, the notice and a close button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText(TITLE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(title);
        TextView message = new TextView(this);
        message.setText(MESSAGE);
        message.setPadding(0, padding, 0, padding);
        root.addView(message);
        Button close = new Button(this);
        close.setText(android.R.string.ok);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close);
        setContentView(root);
    }
}
