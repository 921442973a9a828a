/*
 * Popup tip bar that hides itself five seconds after showing. init must run first: it records the
 * activity and anchor and builds the popup. show places the bar and schedules DismissTask on the
 * timer. That task posts message 9 to DismissHandler, which calls dismiss. dismiss releases the
 * task, timer and handler before closing the popup.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.sdk.R;

import java.util.Timer;
import java.util.TimerTask;

import www.com.library.app.Logger;

public class OrderTipBar {
   /**
    * Null until init, so isShowing reports false before then.
    */
   public PopupWindow popup = null;
   public Activity activity;
   /**
    * Null means the bar is pinned to the top of the decor view on the next show.
    */
   public View anchorView = null;
   public View hintLayout;
   /**
    * Created with the bar, so it uses the looper of the thread that constructs OrderTipBar.
    */
   @SuppressLint("HandlerLeak")
   public Handler handler = new DismissHandler(this);
   /**
    * Created with the bar; its background thread runs DismissTask.
    */
   public Timer timer = new Timer();
   public TimerTask dismissTask;
   public TextView hintText;

   public static Handler getHandler(OrderTipBar tipBar) {
      return tipBar.handler;
   }

   /**
    * Can run more than once because each resource is nulled after release. If popup is null it
    * returns early, before the handler is released.
    */
   public void dismiss() {
      if (this.dismissTask != null) {
         this.dismissTask.cancel();
         this.dismissTask = null;
      }

      if (this.timer != null) {
         this.timer.cancel();
         this.timer = null;
      }

      if (this.popup == null) {
         return;
      }

      if (this.handler != null) {
         // Drops a pending message 9 so the handler cannot call dismiss again.
         this.handler.removeCallbacksAndMessages(null);
         this.handler = null;
      }

      this.popup.dismiss();
   }

   // hides the bar again after five seconds
   public void scheduleDismiss() {
      this.dismissTask = new DismissTask(this);
      this.timer.schedule(this.dismissTask, 5000L);
   }

   /**
    * A BadTokenException from a window not yet ready is caught and logged. In that case no
    * auto-hide is scheduled.
    */
   public void show() {
      try {
         if (!this.activity.isFinishing()) {
            // Without an anchor, the bar is pinned at Gravity.TOP of the decor view and
            // shifted down by height_a + height_c - space_e. For example, 50 + 40 - 10 gives 80
            // px. The decor view is then kept as the anchor for later calls.
            if (this.anchorView == null) {
               this.anchorView = this.activity.getWindow().getDecorView();
               int offsetY = (int)(this.activity.getResources().getDimension(R.dimen.height_a) + this.activity.getResources().getDimension(R.dimen.height_c) - this.activity.getResources().getDimension(R.dimen.space_e));
               this.popup.showAtLocation(this.anchorView, Gravity.TOP, 0, offsetY);
            } else {
               this.popup.showAsDropDown(this.anchorView, 0, 0);
            }

            // The five-second timer starts only after the popup was shown without an exception.
            this.scheduleDismiss();
         }
      } catch (WindowManager.BadTokenException e) {
         Logger.e("当前activity还未绘制好视图");
      }

   }

   /**
    * Must run before show, setHintText or isShowing can do anything useful.
    */
   public void init(Activity activity, View anchorView) {
      this.activity = activity;
      this.anchorView = anchorView;
      View contentView = LayoutInflater.from(activity).inflate(R.layout.order_tips_bar, null);
      this.hintLayout = contentView.findViewById(R.id.rl_order_hint);
      // 80 on the 0 to 255 alpha scale makes the hint background about 31% opaque.
      this.hintLayout.getBackground().setAlpha(80);
      this.hintText = (TextView)contentView.findViewById(R.id.tv_order_hint);
      this.popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      this.popup.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.color_g));
      // Not focusable and not outside-touchable, so the activity keeps focus. Tapping the hint
      // dismisses the bar early.
      this.popup.setOutsideTouchable(false);
      this.popup.setFocusable(false);
      this.hintLayout.setOnClickListener(new TipBarClickListener(this));
   }

   /**
    * Requires init; hintText is null before it.
    */
   public void setHintText(String text) {
      this.hintText.setText(text);
   }

   public boolean isShowing() {
      return this.popup != null && this.popup.isShowing();
   }
}
