/*
 * An activity with no layout that, 100 ms after onCreate, runs a ConfigEmptyRedirect built with
 * this activity on the main thread, and removes that pending callback if the activity is destroyed
 * first.
 */
package gw.com.sdk.ui.config;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.listener4.config.ConfigEmptyRedirect;

public class ConfigEmptyActivity extends AppCompatActivity {
    public Handler handler;

    @Override
    public void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new ConfigEmptyRedirect(this), 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending callback and message, so the redirect cannot run
            // against a destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
