/*
 * Small popup with two text options on a background chosen by the caller. createPopWindow applies
 * that background and routes clicks on the two texts to the callback as positions 0 and 1.
 * showDropDown offsets the popup from a given anchor. show drops it below the inherited view, but
 * only when the inherited adapter has items.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.sdk.R;

import www.com.library.app.AppActivities;
import www.com.library.dialog.BasePopWindow;
import www.com.library.util.DeviceUtil;
import www.com.library.view.RecyclerClickListener;

public class TextPopWindow extends BasePopWindow implements View.OnClickListener {
  /**
   * Assigned before initPopWindow; applied to the content view in createPopWindow.
   */
  public int backgroundRes;

  public TextPopWindow(Activity activity, View parent, int backgroundRes, RecyclerClickListener listener) {
          this.backgroundRes = backgroundRes;
          this.initPopWindow(activity, parent, R.layout.dialog_text, listener);
          // The size follows the inflated text.
          this.popWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
          this.popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
          this.popWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.transparent));
          this.popWindow.setTouchable(true);
          // The interceptor never consumes touches.
          this.popWindow.setTouchInterceptor(new PopWindowTouchListener(this));
  }
   /**
    * The x offset is the current activity's full screen width in pixels, for example 1080. The -30
    * lifts the popup 30 px over the anchor's bottom edge. Nothing happens if the popup is already
    * showing or the activity is finishing.
    */
   public void showDropDown(View anchor) {
      if (!this.hasShowing()) {
         if (!this.activity.isFinishing()) {
            int screenWidth = DeviceUtil.instance().getScreenPixelsWidth(AppActivities.getSingleton().currentActivity());
            this.popWindow.showAsDropDown(anchor, screenWidth, -30);
         }
      }
   }

   public void createPopWindow(View contentView) {
      contentView.setBackgroundResource(this.backgroundRes);
      TextView firstText = (TextView)contentView.findViewById(R.id.mTextlayout1);
      TextView secondText = (TextView)contentView.findViewById(R.id.mTextlayout2);
      firstText.setOnClickListener(this);
      secondText.setOnClickListener(this);
   }

   /**
    * Passes position 0 or 1 with a null second argument; callback must be set.
    */
   public void onClick(View view) {
      int id = view.getId();
      if (id == R.id.mTextlayout1) {
         this.callback.onClick(0, null);
      } else if (id == R.id.mTextlayout2) {
         this.callback.onClick(1, null);
      }

   }

   /**
    * Returns without showing when the adapter has fewer than 1 item; modeListAdapter must be
    * non-null.
    */
   public void show() {
      if (!this.hasShowing()) {
         if (this.modeListAdapter.getItemCount() < 1) {
            return;
         }

         if (!this.activity.isFinishing()) {
            this.popWindow.showAsDropDown(this.view, 0, 0);
         }
      }

   }
}
