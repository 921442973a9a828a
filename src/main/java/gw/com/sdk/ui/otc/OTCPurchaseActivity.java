/*
 * Drives the purchase amount screen. loadData binds six amount tiles, the amount field and the
 * overlay layouts, then wires each tile to an OtcPurchaseClickListener and the title bar to an
 * OtcPurchaseBtnListener. The typed amount is checked against minLimit, maxLimit and, when
 * useHigherMin is set, altMinAmount; canSubmit combines those checks with a non-empty payCurrency.
 * Two static methods forward to private ones, so outside code holding an activity can reset the
 * tiles or close overlays. The back key and those helpers share one rule: a visible overlay is
 * closed before the screen itself finishes.
 */
package gw.com.sdk.ui.otc;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.anim.ImageAnim;
import gw.com.sdk.ui.views.CommonTitleBar2;
import gw.com.sdk.ui.views.NetErrorView;
import gw.com.sdk.ui.views.WebProgress;

import app.ui.common.OtcPurchaseClickListener;
import app.ui.common.OtcPurchaseBtnListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class OTCPurchaseActivity extends BaseActivity {

    public static final String noValue = "N";
    public LinearLayout dialogLayout, successLayout;
    public TextView exchangeRateText, mustPayText;
    public EditText amountEdit;
    /**
     * Indexes 0 to 4 hold the preset amount texts and index 5 the custom-amount text; both arrays
     * have six slots that line up by index with the tile layouts.
     */
    public TextView[] amountTexts = new TextView[6];
    public ViewGroup[] amountLayouts = new ViewGroup[6];
    public ViewGroup loadingLayout;
    public WebProgress progress;
    public ImageAnim loadingView;
    public NetErrorView netErrorView;
    public CommonTitleBar2 titleBar2;

    /**
     * Bounds used by validateAmount. altMinAmount only matters when useHigherMin is true, and then
     * the larger of it and minLimit is the floor.
     */
    public double minAmount = 0, altMinAmount, minLimit, maxLimit;

    public int maxIndex, selectedIndex, defaultIndex = 0;
    public String pendingOrder;
    public String coinType;
    public String payCurrency;
    public boolean useHigherMin;
    public JSONArray upgradeArray;
    public JSONObject upgradeInfo;
    public double amountStep, amountStepValue = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_otc_purchase;
    }

    @Override
    public void loadData() {
        titleBar2 = (CommonTitleBar2) findViewById(R.id.common_title_bar);
        netErrorView = (NetErrorView) findViewById(R.id.netErrorView);
        loadingView = (ImageAnim) findViewById(R.id.loading_progress_view);
        exchangeRateText = findViewById(R.id.tvExchangeRate);
        mustPayText = findViewById(R.id.tvMustPay);
        amountEdit = findViewById(R.id.amountNumberEdit);
        loadingLayout = findViewById(R.id.loadingLayout);
        successLayout = findViewById(R.id.paySuccessLayout);

        amountTexts[0] = (TextView) findViewById(R.id.amountNumberTxt_0);
        amountTexts[1] = (TextView) findViewById(R.id.amountNumberTxt_1);
        amountTexts[2] = (TextView) findViewById(R.id.amountNumberTxt_2);
        amountTexts[3] = (TextView) findViewById(R.id.amountNumberTxt_3);
        amountTexts[4] = (TextView) findViewById(R.id.amountNumberTxt_4);
        amountTexts[5] = (TextView) findViewById(R.id.amountNumberOtherTxt);
        TextView otherTxt = (TextView) findViewById(R.id.amountNumberOtherTxt);

        amountLayouts[0] = findViewById(R.id.amountNumberLayout_0);
        amountLayouts[1] = findViewById(R.id.amountNumberLayout_1);
        amountLayouts[2] = findViewById(R.id.amountNumberLayout_2);
        amountLayouts[3] = findViewById(R.id.amountNumberLayout_3);
        amountLayouts[4] = findViewById(R.id.amountNumberLayout_4);
        amountLayouts[5] = findViewById(R.id.amountNumberLayout_5);

        // Every tile is made clickable so taps reach the listener set in setAmountClickListeners.
        for (int i = 0; i < amountLayouts.length; i++) {
            amountLayouts[i].setClickable(true);
        }

        initTitleBar();
        setAmountClickListeners();

        hideLoading();
    }

    private void setAmountClickListeners() {
        for (int i = 0; i < amountLayouts.length; i++) {
            // Each tile gets its own listener instance, and each instance holds a reference to
            // this activity.
            amountLayouts[i].setOnClickListener(new OtcPurchaseClickListener(this));
        }
    }

    /**
     * Returns a code: -5 for an empty field, -1 below the raised floor, -2 below minLimit, -4
     * above maxLimit, and 1 when the amount is in range. Take minLimit 100, altMinAmount 500 and
     * maxLimit 1000: 300 gives -1 when useHigherMin is true and 1 when it is false, and 1200 gives
     * -4 either way.
     */
    private int validateAmount() {
        try {
            if (TextUtils.isEmpty(amountEdit.getText())) {
                return -5;
            }
            double val = Double.parseDouble(amountEdit.getText().toString());
            if (useHigherMin) {
                double threshold = (minLimit > altMinAmount) ? minLimit : altMinAmount;
                if (val < threshold) {
                    return -1;
                }
            } else if (val < minLimit) {
                return -2;
            }
            if (val < minLimit) {
                return -3;
            }
            if (val > maxLimit) {
                return -4;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    private void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    private void showLoading3() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void resetProgress() {
        // Returns without effect while no progress view is attached.
        if (progress == null) {
            return;
        }
        progress.startLoading();
        progress.setColor(WebProgress.defaultColor, WebProgress.defaultColor);
        progress.setProgress(10);
    }

    public static void refreshAmounts(OTCPurchaseActivity activity) {
        activity.resetAmountViews();
    }

    public static boolean tryDismissOverlays(OTCPurchaseActivity activity) {
        return activity.dismissOverlays();
    }

    /**
     * Closes at most one overlay per call and then returns false: the success layout first, then
     * the dialog layout if it exists. Returns true only when neither is visible.
     */
    private boolean dismissOverlays() {
        if (successLayout.getVisibility() == View.VISIBLE) {
            successLayout.setVisibility(View.GONE);
            return false;
        }
        if (dialogLayout != null && dialogLayout.getVisibility() == View.VISIBLE) {
            dialogLayout.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back always consumes the key. The first press hides an open overlay, and the activity
        // finishes only when nothing was open.
        if (dismissOverlays()) {
            finish();
        }
        return true;
    }

    @Override
    public void bindListeners() {
    }

    /**
     * A missing or non-numeric upgradeValue yields 0.0 instead of an exception.
     */
    private double getUpgradeValue(JSONObject obj) {
        try {
            return obj.getDouble("upgradeValue");
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0;
        }
    }

    /**
     * Requires a non-empty amount, a non-empty payCurrency, a parseable number and a
     * validateAmount code of zero or more. In practice that code is 1, since every failure code is
     * negative.
     */
    private boolean canSubmit() {
        if (TextUtils.isEmpty(amountEdit.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(payCurrency)) {
            return false;
        }
        try {
            Double.parseDouble(amountEdit.getText().toString());
        } catch (Exception e) {
            return false;
        }
        return validateAmount() >= 0;
    }

    /**
     * Restores every tile to the default background and color_k text. Each layout must contain
     * views tagged amountNumberTxt and amountGiveNumberTxt and must have a ViewGroup parent.
     * Otherwise a NullPointerException or ClassCastException follows.
     */
    private void resetAmountViews() {
        int bgRes = R.drawable.otc_coin_bg;
        int color = getResources().getColor(R.color.color_k);
        for (int i = 0; i < amountLayouts.length; i++) {
            ViewGroup layout = amountLayouts[i];
            TextView numberTxt = (TextView) layout.findViewWithTag("amountNumberTxt");
            TextView giveNumberTxt = (TextView) layout.findViewWithTag("amountGiveNumberTxt");
            TextView tipTxt = (TextView) ((ViewGroup) layout.getParent()).findViewWithTag("amountTipTxt");
            numberTxt.setTextColor(color);
            giveNumberTxt.setTextColor(color);
            layout.setBackgroundResource(bgRes);
        }
    }

    private void initTitleBar() {
        titleBar.setAppTitle(AppMain.getAppString(R.string.get_post_account_new));
        titleBar.setBtnClickListener(new OtcPurchaseBtnListener(this));
        titleBar.rightButton.setTextColorValue(getResources().getColor(R.color.color_k), getResources().getColor(R.color.color_k));
        titleBar.rightButton.setText(R.string.notice);
    }

    private void placeholder() {
    }
}
