/*
 * Touch interceptor for TextPopWindow that returns false for every event, so each touch goes on to
 * the popup's normal handling.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;

public class PopWindowTouchListener implements View.OnTouchListener {
   public final TextPopWindow owner;

   public PopWindowTouchListener(TextPopWindow owner) {
      this.owner = owner;
   }

   public boolean onTouch(View view, MotionEvent event) {
      return false;
   }
}
