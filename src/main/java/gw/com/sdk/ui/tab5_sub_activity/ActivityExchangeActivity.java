/*
 * An Android screen that lets the user turn points into an amount shown with two decimals, at a
 * rate of a set number of points per unit. loadData reads the available points and the rate from
 * the launching Intent, parses them into floats and wires the views, then bindListeners asks
 * TokenPresenter for fresh exchange info through QueryExchangeCallback. Taps on submit are
 * validated against those floats and sent through TokenPresenter.exchangeScore with
 * ExchangeScoreCallback, while the submitting flag blocks repeat taps. One of two result views,
 * success or audit, is then inflated from a ViewStub in place of the form.
 */
package gw.com.sdk.ui.tab5_sub_activity;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.BaseActivity;

import app.task.ExchangeBackListener;
import app.task.ExchangeHandler;
import app.task.QueryExchangeCallback;
import app.task.ExchangeScoreCallback;
import app.task.ExchangeSubmitClickListener;
import app.task.ExchangeRuleClickListener;
import app.task.ExchangeActionClickListener;
import app.task.ExchangeHistoryClickListener;

import app.util2.IsoDateConverter;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonTextWatcher;
import www.com.library.util.DoubleConverter;
import www.com.library.util.StringUtils;
import www.com.library.view.BoldEditText;

public class ActivityExchangeActivity extends BaseActivity {

	public View scrollLayout;	
	public TextView submitButton;
	public ProgressBar progressBar;	
	public BoldEditText pointInput;
	public View pointLayout;
	public View exchangeAllButton;	
	public TextView unitText;
	public TextView tipsText;
	public TextView valueText;
	public TokenPresenter tokenPresenter;
	/**
	 * Set by showLoading and cleared by dismissLoading; onClick ignores submit taps while it is
	 * true, so only one exchange request runs at a time.
	 */
	public boolean submitting = false;
	/**
	 * When false, refreshSubmitState shows the second button title and disables the button
	 * whatever the input holds.
	 */
	public boolean exchangeAvailable = true;
	/**
	 * When true, exitPage sets result code 311 before finishing, so the caller can tell this
	 * screen apart from a plain back.
	 */
	public boolean returnResultOnExit = false;

	/**
	 * Points needed for one unit of value, parsed from rateStr; stays 0 until a valid rate has
	 * been parsed.
	 */
	public float pointPerUnit = 0;
	/**
	 * Most points the user may exchange, parsed from pointStr.
	 */
	public float maxPoint = 0;
	public String pointStr = "0";
	public String rateStr = "0";

	@Override
	public int getLayoutId() {
		return R.layout.activity_activity_exchange;
	}

	@Override
	public void loadData() {
		pointStr = this.getIntent().getStringExtra("pointStr");
		rateStr = this.getIntent().getStringExtra("rateStr");
		// parseAmounts touches only fields, so it can run before any view is looked up.
		parseAmounts();
		scrollLayout = findViewById(R.id.scroll_layout);
		submitButton = (TextView) this.findViewById(R.id.sign_in_button);
		progressBar = (ProgressBar) this.findViewById(R.id.sign_in_progress);
		pointInput = (BoldEditText) this.findViewById(R.id.exchange_point);
		pointLayout = this.findViewById(R.id.exchange_point_layout);
		exchangeAllButton = this.findViewById(R.id.exchange_all);
		unitText = (TextView) this.findViewById(R.id.exchange_unit);
		tipsText = (TextView) this.findViewById(R.id.exchange_tips);
		valueText = (TextView) this.findViewById(R.id.exchange_value);
		submitButton.setOnClickListener(this);
		exchangeAllButton.setOnClickListener(this);

		titleBar.setAppTitle(R.string.activity_exchange_title);
		titleBar.setBtnClickListener(new ExchangeBackListener(this));

		CommonTextWatcher.bind(pointInput, R.id.exchange_point_clean, new ExchangeHandler(this));
		pointInput.setHint(getString(R.string.activity_exchange_hint, pointStr));
		unitText.setText(getString(R.string.activity_exchange_hint2, rateStr));
		tipsText.setText(rateStr);

		tokenPresenter = new TokenPresenter(this);
		// Must come after the views are found above, because it reads pointInput and writes to
		// submitButton, exchangeAllButton and valueText.
		refreshSubmitState();
	}
	
	@Override
	public void bindListeners() {
		loadTokenData();
	}
	
	private void loadTokenData() {
		// Skips the query if the presenter has not been created yet.
		if (tokenPresenter != null) {
			tokenPresenter.queryExchangeInfo(new QueryExchangeCallback(this));
		}
	}

	/**
	 * Updates the floats only when pointStr is all digits and rateStr is a decimal; otherwise the
	 * earlier values stay. Example: pointStr "250" and rateStr "100" give maxPoint 250 and
	 * pointPerUnit 100.
	 */
	private void parseAmounts() {
		if (!TextUtils.isEmpty(pointStr) || !TextUtils.isEmpty(rateStr)) {
			if (StringUtils.isDigit(pointStr) && StringUtils.isDoubleOrFloat(rateStr)) {
				maxPoint = Float.parseFloat(pointStr);
				pointPerUnit = Float.parseFloat(rateStr);
			}
		}
	}

	/**
	 * Empty input disables submit and shows the exchange-all button with a value of 0.00; any
	 * input enables submit and hides that button.
	 */
	private void refreshSubmitState() {
		String str_point = pointInput.getText().toString().trim();
		submitButton.setText(getString(R.string.activity_exchange_btntitle));
		if (!TextUtils.isEmpty(str_point)) {
			submitButton.setClickable(true);
			submitButton.setBackgroundResource(R.drawable.common_big_btn_bg);
			exchangeAllButton.setVisibility(View.GONE);
			updateValueText(str_point);
		} else {
			submitButton.setClickable(false);
			submitButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
			exchangeAllButton.setVisibility(View.VISIBLE);
			valueText.setText(DoubleConverter.toStringData(0.0F, 2));
		}
		// Applied last so it overrides whichever state the input produced.
		if (!exchangeAvailable) {
			submitButton.setText(getString(R.string.activity_exchange_btntitle2));
			submitButton.setClickable(false);
			submitButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
		}
	}

	/**
	 * Divides the typed points by pointPerUnit, so "250" at 100 points per unit shows 2.50. Text
	 * that is not numeric leaves the shown value unchanged.
	 */
	private void updateValueText(final String point) {
		if (!TextUtils.isEmpty(point)) {
			if (StringUtils.isDigit(point) || StringUtils.isDoubleOrFloat(point)) {
				float value = Float.parseFloat(point) / pointPerUnit;
				if (value > 0) {
					valueText.setText(DoubleConverter.toStringData(value, 2));
				} else {
					valueText.setText(DoubleConverter.toStringData(0.0F, 2));
				}
			}
		}
	}

	private void showSuccessResult(final DataItemDetail detail) {
		titleBar.setAppTitle(R.string.activity_exchange_result);
		// A ViewStub is removed from the layout once inflated, so this can run only once per
		// screen.
		View resultView = ((ViewStub) findViewById(R.id.exchange_result_suc)).inflate();
		TextView actionHomeButton = (TextView) resultView.findViewById(R.id.back_button);
		TextView actionHistoryButton = (TextView) resultView.findViewById(R.id.next_button);
		actionHomeButton.setOnClickListener(new ExchangeActionClickListener(this));
		actionHistoryButton.setOnClickListener(new ExchangeHistoryClickListener(this));
		TextView promoOrderText = (TextView) resultView.findViewById(R.id.result_order_id);
		TextView promoOrderPoint = (TextView) resultView.findViewById(R.id.result_order_point);
		TextView promoOrderUSD = (TextView) resultView.findViewById(R.id.result_order_usd);
		TextView promoOrderTime = (TextView) resultView.findViewById(R.id.result_order_time);
		if (detail != null) {
			promoOrderText.setText(detail.getString("pno"));
			promoOrderPoint.setText(detail.getString("score") + getString(R.string.activity_exchange_suc_unit));
			promoOrderUSD.setText("+" + detail.getString("amount") + " USD");
			// The ISO date is converted, then its hyphens become slashes.
			promoOrderTime.setText(IsoDateConverter.parseIsoDateTime(detail.getString("proposalDate")).replace("-", "/"));
		}
		// Hiding the form leaves the result view as the only content.
		scrollLayout.setVisibility(View.GONE);
	}
	
	private void showAuditResult() {
		titleBar.setAppTitle(R.string.activity_exchange_result);
		View resultView = ((ViewStub) findViewById(R.id.exchange_result_audit)).inflate();
		TextView homeClickBtn = (TextView) resultView.findViewById(R.id.back_button);
		TextView jumpClickBtn = (TextView) resultView.findViewById(R.id.custom_click);
		// Adds an underline to the link-style button while keeping its other paint flags.
		jumpClickBtn.setPaintFlags(jumpClickBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		homeClickBtn.setOnClickListener(new ExchangeSubmitClickListener(this));
		jumpClickBtn.setOnClickListener(new ExchangeRuleClickListener(this));
		scrollLayout.setVisibility(View.GONE);
	}

	/**
	 * Checks run in order: fewer than one unit, more than maxPoint, then not a whole multiple of
	 * pointPerUnit. With a rate of 100 and a maximum of 250, 50 fails the first check, 300 the
	 * second, 150 the third (150 % 100 = 50), and 200 passes.
	 */
	public void validateAndSubmit() {
		String str_point = pointInput.getText().toString();
		String error = "";
		if (!TextUtils.isEmpty(str_point) && StringUtils.isDigit(str_point)) {
			float point = Float.parseFloat(str_point);
			if (point < pointPerUnit) {
				error = getString(R.string.activity_exchange_error_tips1, rateStr);
			} else if (point > maxPoint) {
				error = getString(R.string.activity_exchange_error_tips2);
			} else if (point % pointPerUnit != 0) {
				error = getString(R.string.activity_exchange_error_tips3, rateStr);
			}
		}
		if (!TextUtils.isEmpty(error)) {
			showToast(error);
			return;
		}

		// Input that is not all digits skips the checks above and is never submitted.
		if (StringUtils.isDigit(str_point)) {
			int enterPointFinal = Integer.parseInt(str_point);
			submitExchange(enterPointFinal);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.e("onKeyDown = " + keyCode);
		// Back goes through exitPage so the result code set there also applies to the hardware
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitPage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void exitPage() {
		if (returnResultOnExit) {
			this.setResult(311);
			finish();
		} else
			finish();
	}

	private void submitExchange(final int point) {
		DataItemDetail detail = new DataItemDetail();
		// Loading is shown before the request so submitting is already true if the user taps
		// again.
		showLoading();
		if (tokenPresenter != null) {
			// The empty DataItemDetail is handed to the callback together with this activity.
			tokenPresenter.exchangeScore(point, new ExchangeScoreCallback(this, detail));
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.sign_in_button) {
			if (submitting) {
				return;
			}
			validateAndSubmit();
		} else if (view.getId() == R.id.exchange_all) {
			// Guards against having too few points for even one unit, which would otherwise fill
			// in 0.
			if (maxPoint < pointPerUnit) {
				showToast(getString(R.string.activity_exchange_error_tips1, rateStr));
				return;
			}
			// Rounds maxPoint down to a whole number of units. With 250 points at 100 per unit,
			// 250 / 100 = 2.5, truncated to 2, times 100 gives "200".
			String maxInput = String.valueOf((int) (pointPerUnit * (int) (maxPoint / pointPerUnit)));
			pointInput.setText(maxInput);
			// Puts the cursor after the text that was filled in.
			pointInput.setSelection(maxInput.length());
			// Called directly so the button state and value update at once.
			refreshSubmitState();
		}
	}

	@Override
	public void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		// Clears the title so the progress bar shows on an empty button; dismissLoading puts the
		// title back.
		submitButton.setText("");
		submitting = true;
	}

	@Override
	public void dismissLoading() {
		progressBar.setVisibility(View.INVISIBLE);
		submitButton.setText(R.string.activity_exchange_btntitle);
		submitting = false;
	}

	// Entry points for the listener and callback classes
	public static void callExitPage(ActivityExchangeActivity activity) {
		activity.exitPage();
	}

	public static void callRefreshSubmitState(ActivityExchangeActivity activity) {
		activity.refreshSubmitState();
	}

	public static void callParseAmounts(ActivityExchangeActivity activity) {
		activity.parseAmounts();
	}

	public static void callShowAuditResult(ActivityExchangeActivity activity) {
		activity.showAuditResult();
	}

	/**
	 * Only stores the string, so callParseAmounts must run afterwards for the float fields to
	 * change. Returns its argument so the caller can assign and use it in one expression.
	 */
	public static String setPointStr(ActivityExchangeActivity activity, String pointStr) {
		activity.pointStr = pointStr;
		return pointStr;
	}

	public static String setRateStr(ActivityExchangeActivity activity, String rateStr) {
		activity.rateStr = rateStr;
		return rateStr;
	}

	public static void callShowSuccessResult(ActivityExchangeActivity activity, DataItemDetail detail) {
		activity.showSuccessResult(detail);
	}
}
