/*
 * Drops clicks that come too soon after the last accepted one. Subclasses put their action in
 * onSafeClick.
 */
package app.ui.listener3;

import android.os.SystemClock;
import android.view.View;

public abstract class ClickDebounceListener implements View.OnClickListener {
    public final static int clickIntervalMs=1*1000;
     public long lastClickTime=0;
      @Override
     public void onClick(View v) {
          long clickTime= SystemClock.elapsedRealtime();
          // The test is strict. After a click accepted at 5000 ms, a click at 6000 ms is dropped
          // and one at 6001 ms passes. A dropped click leaves lastClickTime unchanged.
          if(clickTime-lastClickTime>clickIntervalMs){ //两次点击间隔超过阈值才响应
              lastClickTime=clickTime;
              onSafeClick(v);
          }
     }
    public abstract void onSafeClick(View v);
}
