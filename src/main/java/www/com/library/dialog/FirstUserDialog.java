/*
 * Full-screen tip overlay: both constructors load the first_user_tips layout, and any touch on its
 * root dismisses the dialog. The image-resource constructor adds a centred image and turns on
 * auto-hide. With auto-hide on, show() schedules a dismiss on a Timer after 3000 ms, and the other
 * constructor sets a dark background instead. dismiss() and cancel() both stop any pending timer.
 * The setImageViewMarign overloads place further images on the same layout with margins.
 */
package www.com.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.sdk.R;

import java.util.Timer;
import java.util.TimerTask;

public class FirstUserDialog extends Dialog implements View.OnTouchListener {
	public RelativeLayout tipsLayout = null;
	public boolean isAutoHidden = false;
	public Timer autoHiddenTimer = null;

	public FirstUserDialog(Activity activity, int imageResource) {
		super(activity, R.style.dialog_fullscreen);
		this.setOwnerActivity(activity);
		// Must be set before initDialog, because setImageViewCenter creates its ImageView from
		// rootActivity.
		this.rootActivity = activity;
		this.isAutoHidden = true;
		this.initDialog(true, imageResource);
	}

	@Override
	public void cancel() {
		super.cancel();
		if (autoHiddenTimer != null) {
			autoHiddenTimer.cancel();
			autoHiddenTimer = null;
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (autoHiddenTimer != null) {
			autoHiddenTimer.cancel();
			autoHiddenTimer = null;
		}
	}

	public Activity rootActivity = null;

	public FirstUserDialog(Activity activity) {
		super(activity, R.style.dialog_fullscreen);
		this.setOwnerActivity(activity);
		this.rootActivity = activity;
		this.initDialog(false, 0);
	}

	public void initDialog(boolean isCenter, int imageResource) {
		this.setContentView(R.layout.first_user_tips);
		tipsLayout = (RelativeLayout) this.findViewById(R.id.tips_layout);
		tipsLayout.setOnTouchListener(this);
		if (isCenter) {
			this.setImageViewCenter(imageResource);
		} else {
			tipsLayout.setBackgroundResource(R.mipmap.common_popup_dark_bg);
		}

	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// The first touch event of any kind closes the dialog.
		dismiss();
		return super.onTouchEvent(event);

	}

	/**
	 * The image fills the layout but is drawn unscaled at its centre.
	 */
	public void setImageViewCenter(int imageResource) {
		ImageView iView = new ImageView(rootActivity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		iView.setScaleType(ImageView.ScaleType.CENTER);
		iView.setLayoutParams(params);
		iView.setImageResource(imageResource);
		tipsLayout.addView(iView);

	}

	/**
	 * Parameters come in the order left, right, bottom, top, and are reordered into
	 * setMargins(left, top, right, bottom).
	 */
	public void setImageViewMarign(int left, int right, int bottom, int top, int image) {
		ImageView iView = new ImageView(rootActivity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, right, bottom);
		iView.setLayoutParams(params);
		iView.setImageResource(image);
		tipsLayout.addView(iView);

	}

	public void setImageViewMarign(int left, int right, int bottom, int top, int align, int image) {
		ImageView iView = new ImageView(rootActivity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, right, bottom);

		// align is a RelativeLayout rule verb, for example ALIGN_PARENT_BOTTOM, added without an
		// anchor id.
		params.addRule(align);
		iView.setLayoutParams(params);
		iView.setScaleType(ImageView.ScaleType.FIT_XY);
		iView.setImageResource(image);
		tipsLayout.addView(iView);
	}

	@Override
	public void show() {
		super.show();
		if (isAutoHidden) {
			autoHiddenTimer = new Timer();
			// The task runs on the Timer's own thread 3000 ms after show(), unless dismiss() or
			// cancel() has already cancelled the timer.
			autoHiddenTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					dismiss();
				}
			}, 3000);
		}
	}
}
