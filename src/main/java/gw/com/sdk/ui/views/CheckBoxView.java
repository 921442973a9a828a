/*
 * Two-button selector that keeps one of left and right selected through setChecked, where checked
 * means right. A tap on a button that is not yet selected moves the selection to it and then
 * reports that button's id to the optional BtnClickListener; a tap on the already selected button
 * does nothing. The buttons' click listeners are CheckBoxSelectListener and
 * CheckBoxDeselectListener built with this view, and setLeftResource and setRightResource set each
 * label or hide the button when given null, "" or 0.
 */
package gw.com.sdk.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;

import app.pick.CheckBoxSelectListener;
import app.pick.CheckBoxDeselectListener;

import www.com.library.view.BtnClickListener;
import www.com.library.view.TintTextView;

public class CheckBoxView extends LinearLayout{
	public TintTextView leftButton;
	public TintTextView rightButton;
	/**
	 * Null until setBtnClickListener is called.
	 */
	public BtnClickListener clickListener;
	
	public CheckBoxView(Context context){
		super(context);
		init(context);
	}
	
	public CheckBoxView(Context context, AttributeSet attrs){
		super(context, attrs);
		init(context);
	}
	
	public CheckBoxView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * init sets no selection, so neither button is selected until setChecked or a tap.
	 */
	private void init(Context context){
		// Orientation is set before inflating so the two buttons lie side by side.
		this.setOrientation(HORIZONTAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.commom_check_view, this, true);
		leftButton = (TintTextView) rootView.findViewById(R.id.btn_left);
		rightButton = (TintTextView) rootView.findViewById(R.id.btn_right);
		leftButton.setOnClickListener(new CheckBoxSelectListener(this));
		rightButton.setOnClickListener(new CheckBoxDeselectListener(this));
		clickListener = null;
	}

	/**
	 * Guarding on the current state means repeated taps on the selected left button fire no
	 * callback; setChecked(false) is what selects left.
	 */
	public void onLeftClick(View button) {
		if(!leftButton.isSelected()) {
			setChecked(false);
			if(clickListener != null) {
				clickListener.onBtnClick(R.id.btn_left);
			}
		}
	}

 	public void onRightClick(View button)
 	{
 		// Mirror of onLeftClick: setChecked(true) selects right.
 		if(!rightButton.isSelected()) {
 			setChecked(true);
 			if(clickListener != null) {
 				clickListener.onBtnClick(R.id.btn_right);
 			}
 		}
 	}
 	
 	public void setBtnClickListener(BtnClickListener listener)
 	{
 		clickListener = listener;
 	}
 	
 	/**
 	 * Changes only the selected states and never calls clickListener, so programmatic changes are
 	 * silent.
 	 */
 	public void setChecked(boolean checked) {
 		if (checked) {
 			rightButton.setSelected(true);
 			leftButton.setSelected(false);
 		} else {
 			leftButton.setSelected(true);
 			rightButton.setSelected(false);
 		}
 	}

	@Override
	public void setFocusable(boolean focusable) {
		// Passes focusability to both buttons as well as to the layout itself.
		leftButton.setFocusable(focusable);
		rightButton.setFocusable(focusable);
		super.setFocusable(focusable);
	}

	public void setLeftResource(String text){
		// Null or "" hides the left button instead of showing an empty label.
		if (null == text || text.equals("")){
			leftButton.setVisibility(GONE);
		} else {
			leftButton.setText(text);
			leftButton.setVisibility(VISIBLE);
		}
	}

	public void setLeftResource(int resId){
		// 0 is never a valid resource id, so it serves as the signal to hide the button.
		if(resId == 0){
			leftButton.setVisibility(GONE);
		} else {
			leftButton.setText(AppMain.getAppString(resId));
			leftButton.setVisibility(VISIBLE);
		}
	}

	public void setRightResource(String text){
		// Same rule as setLeftResource(String), for the right button.
		if (null == text || text.equals("")){
			rightButton.setVisibility(GONE);
		} else {
			rightButton.setText(text);
			rightButton.setVisibility(VISIBLE);
		}
	}

	public void setRightResource(int resId){
		// Same as setLeftResource(int), for the right button.
		if(resId == 0){
			rightButton.setVisibility(GONE);
		} else {
			rightButton.setText(AppMain.getAppString(resId));
			rightButton.setVisibility(VISIBLE);
		}
	}
}
