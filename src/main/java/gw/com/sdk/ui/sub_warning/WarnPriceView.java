/*
 * Holds a price-warning form: sell/buy side radios, rise/fall mode radios, a numeric price input,
 * push/message notice checkboxes and a one-time tip dialog. onFinishInflate looks up the child
 * views, registers this view as their click handler and draws the starting choices, which are
 * sell, rise and both notice channels. Side and mode changes, and refresh, call
 * PriceChangeListener.onPriceChanged so that the listener can re-check the input. setNorValue
 * takes a buy and a sell quote and uses the one that matches the current side as the input's
 * default. Callers read the results through getDirection, priceMode, getNoticType and getPoint.
 */
package gw.com.sdk.ui.sub_warning;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.tab1_main.HomeNumericEdit;

import app.dialog.NoteDialog;
import app.warning.WarnPriceTextWatcher;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;

public class WarnPriceView extends LinearLayout implements View.OnClickListener {

    public String tag = "WarnPriceView";
    public TextView bidTitleView;
    public TextView askTitleView;
    public TextView priceUpView;
    public TextView priceDownView;
    public HomeNumericEdit pointInput;
    /**
     * Only "sell" or "buy" is ever assigned. setNorValue compares against "sell", so any other
     * value would be treated as buy.
     */
    public String direction = "sell"; // default sell
    public int priceMode = 1; // 1:上涨 2：下跌
    public DataItemDetail dataItem;
    public TextView pushTypeView;
    public TextView messageTypeView;
    public TextView priceHintView;
    /**
     * Built lazily by showWarnTipDialog and then reused.
     */
    public NoteDialog warnDialog;
    public String minStep = "0.01";

    public WarnPriceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WarnPriceView(Context context) {
        super(context);
        this.context = context;
    }

    public WarnPriceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Keeps isSelected and the check icon in step, so getNoticType matches what is displayed.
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
     * Shows the tip at most once per stored "ToWarnDialog" flag. If no current activity exists, no
     * dialog is built, the flag stays false and a later call tries again. The flag is written only
     * after show, so it records that the tip was actually displayed.
     */
    public void showWarnTipDialog() {
        if (GTConfig.instance().getBooleanByPhoneValue("ToWarnDialog", false)) return;
        if (warnDialog == null) {
            String tips0 = getResources().getString(R.string.warning_list_type2_tips);
            final NoteDialog.NoteDialogBuilder builder = new NoteDialog.NoteDialogBuilder();
            builder.setTitle(getResources().getString(R.string.warning_list_type2_title));
            builder.setContent(tips0);
            builder.setBtn2Text(getResources().getString(R.string.btn_know));
            // The current activity is cast to BaseActivity, so the builder gets the activity that
            // is showing at this moment, not the view's own context.
            BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
            if (activity != null) {
                warnDialog = builder.build(activity);
            }
        }
        if (warnDialog != null) {
            warnDialog.show();
            GTConfig.instance().setBooleanByPhoneValue("ToWarnDialog", true);
        }
    }

    public String getDirection() {
        return direction;
    }

    /**
     * Uses the same encoding as the position form: 3 for both, 1 for push, 2 for message, and 1
     * when neither is selected.
     */
    public int getNoticType() {
        if (pushTypeView.isSelected() && messageTypeView.isSelected()) return 3;
        else if (pushTypeView.isSelected()) return 1;
        else if (messageTypeView.isSelected()) return 2;
        else return 1;
    }

    /**
     * Falls back to "0.01" when the input has not been found yet, for example before inflation.
     */
    public String getPoint() {
        if (pointInput != null) {
            return pointInput.getEditValue();
        } else {
            return "0.01";
        }
    }

    @Override
    public void onClick(View v) {
        // Offline clicks and rapid repeat clicks are dropped before any radio, checkbox or
        // listener is touched.
        if (!NetworkMonitor.hasNetWorkNoToast()) return;
        if (CommonUtils.isFastDoubleClick()) return;

        int id = v.getId();
        if (id == R.id.current_bid_price_title) {
            setSell();
        } else if (id == R.id.current_ask_price_title) {
            setBuy();
        } else if (id == R.id.current_price_up) {
            setPriceUp();
        } else if (id == R.id.current_price_down) {
            setPriceDown();
        } else if (id == R.id.warn_type_push) {
            // A checkbox can be cleared only while the other is still checked, so at least one
            // notice channel always stays selected.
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
        bidTitleView = findViewById(R.id.current_bid_price_title);
        askTitleView = findViewById(R.id.current_ask_price_title);
        bidTitleView.setOnClickListener(this);
        askTitleView.setOnClickListener(this);
        priceUpView = findViewById(R.id.current_price_up);
        priceDownView = findViewById(R.id.current_price_down);
        priceUpView.setOnClickListener(this);
        priceDownView.setOnClickListener(this);
        pointInput = findViewById(R.id.morder_input_point);
        priceHintView = findViewById(R.id.tv_price_warn_hint);
        pointInput.getNumericInput().setHasSelectBold(false);

        pushTypeView = findViewById(R.id.warn_type_push);
        messageTypeView = findViewById(R.id.warn_type_message);
        pushTypeView.setOnClickListener(this);
        messageTypeView.setOnClickListener(this);

        // These starting drawables show sell and rise as selected, matching the defaults direction
        // "sell" and priceMode 1.
        bidTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a_icon_radio_p, 0, 0, 0);
        askTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a_icon_radio, 0, 0, 0);
        priceUpView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a_icon_radio_p, 0, 0, 0);
        priceDownView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a_icon_radio, 0, 0, 0);
        pointInput.getNumericInput().setHint(R.string.input);
        pointInput.setIsWarnEdittext(true);
        pointInput.addTextWatcher(new WarnPriceTextWatcher(this));
        // Starts with both channels selected, so getNoticType returns 3 until the user changes
        // them.
        setSelectNotic(3);
    }

    /**
     * Called after side or mode changes and on refresh. A null value means those changes are not
     * reported.
     */
    public PriceChangeListener changeListener = null;

    public void setAfterTextChangedListener(PriceChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * Tells the listener to check the input and redraw the prices again, e.g. after the screen
     * comes back with newer quotes.
     */
    public void refresh() {
        if (changeListener != null) {
            changeListener.onPriceChanged();
        }
    }

    /**
     * Marks the ask title as selected and sets direction to "buy" before notifying, so the
     * listener reads the new side.
     */
    public void setBuy() {
        bidTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a_icon_radio, 0, 0, 0);
        askTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a_icon_radio_p, 0, 0, 0);
        direction = "buy";
        if (changeListener != null) {
            changeListener.onPriceChanged();
        }
    }

    /**
     * Both of these delegate to the price input and need onFinishInflate to have run first,
     * because pointInput is not null-checked here.
     */
    public void setDecimalDigits(int num) {
        pointInput.setDecimalDigits(num);
    }

    public void setMinSteps(double minSteps) {
        pointInput.setMinSteps(minSteps);
    }

    /**
     * Picks the quote for the current side: with direction "sell", a call with buy "1.2350" and
     * sell "1.2345" sets "1.2345" as the default. The log line also records whether the call ran
     * on the main thread.
     */
    public void setNorValue(String buyPrice, String sellPrice) {
        Logger.i(tag, isMainThread() + "--" + buyPrice + "setNorValue=" + sellPrice);
        String price = "";
        if (direction.equals("sell")) {
            price = sellPrice;
        } else {
            price = buyPrice;
        }
        setNormalPoint(price);
    }

    /**
     * Sets the input's default value, while setPoint below replaces its text. Both do nothing
     * before inflation.
     */
    public void setNormalPoint(String point) {
        if (pointInput != null) {
            pointInput.setDefalutValue(point);
        }
    }

    public void setPoint(String point) {
        if (pointInput != null) {
            pointInput.setText(point);
        }
    }

    /**
     * Draws fall as selected and sets priceMode to 2 before notifying, so the listener sees the
     * new mode.
     */
    public void setPriceDown() {
        priceDownView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a_icon_radio_p, 0, 0, 0);
        priceUpView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a_icon_radio, 0, 0, 0);
        priceMode = 2;
        if (changeListener != null) {
            changeListener.onPriceChanged();
        }
    }

    public void setPriceUp() {
        priceDownView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a_icon_radio, 0, 0, 0);
        priceUpView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a_icon_radio_p, 0, 0, 0);
        priceMode = 1;
        if (changeListener != null) {
            changeListener.onPriceChanged();
        }
    }

    /**
     * Accepts 1, 2 or 3 using getNoticType's encoding. Other values change nothing.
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
     * Mirrors setBuy for the bid side, which is also the starting choice.
     */
    public void setSell() {
        bidTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a_icon_radio_p, 0, 0, 0);
        askTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a_icon_radio, 0, 0, 0);
        direction = "sell";
        if (changeListener != null) {
            changeListener.onPriceChanged();
        }
    }

    /**
     * True only when the calling thread's looper is the main looper. It is used only in
     * setNorValue's log line.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Assigned by every constructor.
     */
    public Context context;

    public interface PriceChangeListener {
        void onPriceChanged();
    }
}
