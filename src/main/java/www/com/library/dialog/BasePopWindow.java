/*
 * Base for list popups: initPopWindow inflates a layout and passes it to the createPopWindow hook
 * for subclasses to fill. It then wraps the layout in a focusable, outside-touchable PopupWindow.
 * show() centres that window over an anchor view, and modeListAdapter must be set first because
 * show() reads its item count. The back key goes through hidden(), and every dismissal restores
 * full window alpha and notifies the optional DialogDismissedListener. The static mInstance is
 * only read or cleared here.
 */
package www.com.library.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import www.com.library.view.RecyclerClickListener;

/**
 * 自定义弹窗基类
 */
public class BasePopWindow {
	public Activity activity;
	public RecyclerView.Adapter modeListAdapter;
	public View dialogView;
	public RecyclerClickListener callback; //点击事件回调
	public PopupWindow popWindow = null;
	public RecyclerView popListView; //弹窗列表
	public TextView mTitleView; //弹窗上的标题
	public View view = null;
	public static BasePopWindow instance() {
		return mInstance;
	}

	public static BasePopWindow mInstance;

	/**
	 * Writes the host window's alpha. Exactly 1 clears FLAG_DIM_BEHIND, and any other value such
	 * as 0.5F adds it.
	 */
	public void backgroundAlpha(Activity activity, float bgAlpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		if (bgAlpha == 1) {
			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		activity.getWindow().setAttributes(lp);
	}
	public DialogDismissedListener mDimissedListener = null;
	/**
	 * Empty hook that initPopWindow calls with the newly inflated view before popWindow is built.
	 * Overrides can bind views here but cannot use popWindow yet.
	 */
	public void createPopWindow(View contentView){

	}
	public RecyclerView.Adapter getAdapter(){
		if(modeListAdapter!=null){
			return  modeListAdapter;
		}
		return  null;
	}

	public boolean hasShowing() {
		return ((this.popWindow != null) && this.popWindow.isShowing());
	}

	public void hidden() {
		mInstance = null;
		if (this.popWindow == null)
			return;
		backgroundAlpha(activity, 1F);
		this.popWindow.dismiss();
	}

	public void initPopWindow(Activity activity, View view, int layoutId, RecyclerClickListener recyclerClickListener) {
		// The popup fills the screen.
		initPopWindow(activity, view, layoutId, recyclerClickListener, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
	public void setOnDismissedListener(DialogDismissedListener listener) {
		this.mDimissedListener = listener;
	}

	public void show() {
		// Returns without showing while the popup is already up, when the adapter has fewer than
		// one item, or when the activity is finishing. modeListAdapter must be non-null by this
		// point.
		if (hasShowing()||modeListAdapter.getItemCount() < 1||activity.isFinishing())
			return;
		// With no anchor given, the activity's decor view is used instead.
		if (view == null)
			view = this.activity.getWindow().getDecorView();
		// The popup is centred on the anchor's window.
		popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}


	public void initPopWindow(final Activity activity, View view, int layoutId, RecyclerClickListener callback, int width, int height) {
		this.activity = activity;
		this.view = view;
		this.callback = callback;
		dialogView = LayoutInflater.from(activity).inflate(layoutId, null);
		createPopWindow(dialogView);
		popWindow = new PopupWindow(dialogView,width, height);
		popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popWindow.setOutsideTouchable(true);
		// The popup is focusable, so key events reach dialogView, which lets the back-key listener
		// below act.
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		popWindow.setFocusable(true);
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(activity, 1.0F);
				if (mDimissedListener != null) {
					mDimissedListener.onDismissed();
				}
			}
		});
		// Back closes the popup through hidden(), whose dismiss triggers the onDismiss callback
		// above, and then releases focus. Other keys return false and pass on.
		dialogView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK ) {
					hidden();
					popWindow.setFocusable(false);
					popWindow.update();
					return true;

				} else {
					return false;
				}
			}
		});
	}

}
