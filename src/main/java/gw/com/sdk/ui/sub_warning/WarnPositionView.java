/*
 * Holds a position-warning form made of two radio-style position choices, a percent input, a
 * read-only offset seek bar with its two percent labels, and push/message notice checkboxes.
 * onFinishInflate must run before most methods, because it looks up every child view, attaches
 * this view as their click handler and sets the starting state. Clicks pass through a network
 * check and a double-click check before they change any state. Only a position-type change reaches
 * the registered PositionChangeListener. Callers read the chosen values back through getPoint,
 * getNoticType and positionType.
 */
package gw.com.sdk.ui.sub_warning;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.sdk.R;

import gw.com.sdk.ui.tab1_main.HomeNumericEdit;

import app.warning.WarnPositionTextListener;
import app.warning.WarnPositionTouchListener;

import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;

public class WarnPositionView extends LinearLayout implements View.OnClickListener {

    public String tag = "WarnPositionView";
    /**
     * Starts at 2, which matches type one being drawn selected in onFinishInflate;
     * selectPositionTypeOne stores 2 and selectPositionTypeTwo stores 1.
     */
    public int positionType = 2;
    public TextView leftOffsetText;
    public TextView rightOffsetText;
    public TextView positionTypeTwo;
    public TextView positionTypeOne;
    public HomeNumericEdit percentInput;
    public SeekBar offsetSeek;
    public TextView pushTypeView;
    public TextView messageTypeView;
    public TextView positionHintView;

    public WarnPositionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WarnPositionView(Context context) {
        super(context);
        this.context = context;
    }

    public WarnPositionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Swaps the radio drawables so that only type one looks selected, then records the matching
     * code in positionType. It does not notify the listener; onClick does that after calling it.
     */
    public void selectPositionTypeOne() {
        positionTypeOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a_icon_radio_p, 0, 0, 0);
        positionTypeTwo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a_icon_radio, 0, 0, 0);
        positionType = 2;
    }

    public void selectPositionTypeTwo() {
        positionTypeTwo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a_icon_radio_p, 0, 0, 0);
        positionTypeOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a_icon_radio, 0, 0, 0);
        positionType = 1;
    }

    /**
     * Encodes the notice checkboxes as 3 for both, 1 for push only and 2 for message only. It
     * falls back to 1 when neither is selected, although the click handling never lets both become
     * unselected.
     */
    public int getNoticType() {
        if (pushTypeView.isSelected() && messageTypeView.isSelected()) return 3;
        else if (pushTypeView.isSelected()) return 1;
        else if (messageTypeView.isSelected()) return 2;
        else return 1;
    }

    /**
     * Returns the percent input's current value, or "50" when that input has not been found yet,
     * which matches the default set in onFinishInflate.
     */
    public String getPoint() {
        if (percentInput != null) {
            return percentInput.getEditValue();
        } else {
            return "50";
        }
    }

    @Override
    public void onClick(View v) {
        // Both guards come before any state change, so a click made offline or too soon after
        // another click is ignored completely.
        if (!NetworkMonitor.hasNetWorkNoToast()) return;
        if (CommonUtils.isFastDoubleClick()) return;

        int id = v.getId();
        if (id == R.id.warning_position_type1) {
            selectPositionTypeOne();
            if (changeListener != null) {
                changeListener.onPositionChanged();
            }
        } else if (id == R.id.warning_position_type2) {
            selectPositionTypeTwo();
            if (changeListener != null) {
                changeListener.onPositionChanged();
            }
        } else if (id == R.id.warn_type_push) {
            // A selected checkbox is cleared only while the other one is selected, so at least one
            // notice channel always stays on.
            if (!pushTypeView.isSelected()) {
                setTypeChecked(pushTypeView, true);
            } else {
                if (messageTypeView.isSelected()) {
                    setTypeChecked(pushTypeView, false);
                }
            }
        } else if (id == R.id.warn_type_message) {
            if (!messageTypeView.isSelected()) {
                setTypeChecked(messageTypeView, true);
            } else {
                if (pushTypeView.isSelected()) {
                    setTypeChecked(messageTypeView, false);
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        leftOffsetText = findViewById(R.id.offset_seek_left);
        rightOffsetText = findViewById(R.id.offset_seek_right);
        positionTypeTwo = findViewById(R.id.warning_position_type2);
        positionTypeOne = findViewById(R.id.warning_position_type1);
        positionHintView = findViewById(R.id.tv_position_hint);
        percentInput = findViewById(R.id.morder_input_percent);
        offsetSeek = findViewById(R.id.offset_seek);

        // These lookups must come before the setSelectNotic call below, because setTypeChecked
        // dereferences both views.
        pushTypeView = findViewById(R.id.warn_type_push);
        messageTypeView = findViewById(R.id.warn_type_message);
        pushTypeView.setOnClickListener(this);
        messageTypeView.setOnClickListener(this);
        positionTypeTwo.setOnClickListener(this);
        positionTypeOne.setOnClickListener(this);
        positionTypeOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a_icon_radio_p, 0, 0, 0);
        positionTypeTwo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a_icon_radio, 0, 0, 0);

        // Sets up the percent input as a whole number from step 1 up to 100, with a default of
        // "50". Its text listener receives this view so that it can react to edits.
        percentInput.setDefalutValue("50");
        percentInput.setMinSteps(1.0);
        percentInput.setMax(100.0);
        percentInput.setDecimalDigits(0);
        percentInput.setAfterTextChangedListener(new WarnPositionTextListener(this));
        percentInput.getNumericInput().setHint(R.string.input);
        percentInput.setIsWarnEdittext(true);

        // The seek bar is disabled and given a custom touch listener, so it acts as a display for
        // setWarnPercent rather than as a direct input.
        offsetSeek.setOnTouchListener(new WarnPositionTouchListener(this));
        offsetSeek.setEnabled(false);
        setSelectNotic(1);
    }

    /**
     * Set through setAfterTextChangedListener. A null value means position changes go unreported.
     */
    public PositionChangeListener changeListener = null;

    public void setAfterTextChangedListener(PositionChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * Writes the text into the percent input and does nothing before inflation. Compare getPoint,
     * which falls back to "50" in that case.
     */
    public void setPoint(String point) {
        if (percentInput != null) {
            percentInput.setText(point);
        }
    }

    /**
     * Takes the same 1, 2 and 3 codes that getNoticType returns. Any other value leaves both
     * checkboxes unchanged.
     */
    public void setSelectNotic(int pushType) {
        if (pushType == 1) {
            setTypeChecked(pushTypeView, true);
            setTypeChecked(messageTypeView, false);
        } else if (pushType == 2) {
            setTypeChecked(messageTypeView, true);
            setTypeChecked(pushTypeView, false);
        } else if (pushType == 3) {
            setTypeChecked(messageTypeView, true);
            setTypeChecked(pushTypeView, true);
        }
    }

    /**
     * Shows the split on both sides: for example, progress 30 labels the left side "30%" plus the
     * more-direction text, and the right side "70%" plus the empty-direction text.
     */
    public void setWarnPercent(int progress) {
        if (offsetSeek != null) {
            offsetSeek.setProgress(progress);
            leftOffsetText.setText(progress + "%" + getResources().getString(R.string.more_driction));
            rightOffsetText.setText((100 - progress) + "%" + getResources().getString(R.string.empty_driction));
        }
    }

    /**
     * The selected flag and the icon change together, so isSelected, which getNoticType reads,
     * always agrees with what the user sees.
     */
    private void setTypeChecked(TextView tv, boolean checked) {
        if (checked) {
            tv.setSelected(checked);
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a_icon_check, 0, 0, 0);
        } else {
            tv.setSelected(checked);
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a_icon_uncheck, 0, 0, 0);
        }
    }

    /**
     * Assigned by every constructor.
     */
    public Context context;

    public interface PositionChangeListener {
        void onPositionChanged();
    }
}
