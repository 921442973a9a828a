/*
 * Bottom popup offering save-image and cancel actions. The constructor builds it through
 * BasePopWindow.initPopWindow from dialog_image_operation with a click callback. createPopWindow
 * wires the content: cancel uses PopupHideListener, and save, made visible, uses
 * PopupConfirmListener. show pins the popup to the bottom of the decor view and dims the activity
 * to 0.7 alpha. Both static accessors return the same inherited callback field.
 */
package app.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.app.sdk.R;

import www.com.library.dialog.BasePopWindow;
import www.com.library.view.RecyclerClickListener;

public class ImageOperationPopWindow extends BasePopWindow {

  public TextView saveImageBtn;
  public ImageOperationPopWindow(Activity activity, View parent, RecyclerClickListener listener) {
      this.initPopWindow(activity, parent, R.layout.dialog_image_operation, listener);
      // Touchable, with touches first offered to PassThroughTouchListener.
      this.popWindow.setTouchable(true);
      this.popWindow.setTouchInterceptor(new PassThroughTouchListener(this));
   }

   public void createPopWindow(View contentView) {
      contentView.findViewById(R.id.btn_cancel).setOnClickListener(new PopupHideListener(this));
      saveImageBtn = (TextView) contentView.findViewById(R.id.save_image_btn);
      saveImageBtn.setOnClickListener(new PopupConfirmListener(this));
      saveImageBtn.setVisibility(View.VISIBLE);
   }

   public void show() {
      // Does nothing if the popup is already showing or the activity is finishing.
      if (!this.hasShowing()) {
         if (!this.activity.isFinishing()) {
            // Overwrites the inherited view with the activity's decor view before showing.
            this.view = this.activity.getWindow().getDecorView();
            // The popup sits at the bottom of the activity's decor view.
            this.popWindow.showAtLocation(this.view, Gravity.BOTTOM, 0, 0);
            backgroundAlpha(this.activity, 0.7F);
         }
      }
   }

   public static RecyclerClickListener getCallback(ImageOperationPopWindow window) {
      return window.callback;
   }

   public static RecyclerClickListener getListener(ImageOperationPopWindow window) {
      return window.callback;
   }
}
