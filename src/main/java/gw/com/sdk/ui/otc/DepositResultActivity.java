/*
 * Shows the result of a deposit order. loadData looks up the views and copies the deposit flag
 * from GTConfig. bindListeners then fills the order number, account, amount and time from the
 * launching intent's extras. bindListeners reads views and hasDeposit that loadData sets, so
 * loadData has to run first. The flag picks one of two button layouts and decides where the main
 * button leads: back to the deposit screen, or into the kf5 entry check of SettingsPresenter.
 */
package gw.com.sdk.ui.otc;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.BaseActivity;

import app.config2.SettingsPresenter;
import app.util2.IsoDateConverter;

public class DepositResultActivity extends BaseActivity {
    public TextView depositPrice, depositTime, confirmButton, kf5Text, depositResultHint , funcButton;
    public TextView orderIdText, accountText;
    public ProgressBar progressBar;

    /**
     * Snapshot of GTConfig's mHasDeposit taken in loadData. True shows only the confirm button and
     * the kf5 link; false shows the bonus button and the function button.
     */
    public boolean hasDeposit = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_deposit_result;
    }

    @Override
    public void loadData() {
        orderIdText = findViewById(R.id.tvOrderId);
        accountText = findViewById(R.id.tvAccount);
        depositPrice = findViewById(R.id.tvDepositPrice);
        depositTime = findViewById(R.id.tvDepositTime);
        confirmButton = findViewById(R.id.sign_in_button);
        progressBar = findViewById(R.id.sign_in_progress);
        kf5Text = findViewById(R.id.tv_kf5);
        depositResultHint = findViewById(R.id.deposit_result_hint);
        funcButton = findViewById(R.id.sign_in_button_func);
        accountText.setOnClickListener(this);
        kf5Text.setOnClickListener(this);
        titleBar.setAppTitle(getString(R.string.menu_deposit_title));
        hasDeposit = GTConfig.instance().mHasDeposit;
    }

    @Override
    public void bindListeners() {
        // Any exception ends the block silently, so a failure while filling text, for instance in
        // the date conversion, skips the listeners and visibility settings that follow it.
        try {
            kf5Text.setPaintFlags(kf5Text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            kf5Text.getPaint().setAntiAlias(true);
            // Concatenating with an empty string turns a missing extra into the text "null" rather
            // than throwing.
            orderIdText.setText("" + getIntent().getStringExtra("pno"));
            accountText.setText("" + getIntent().getStringExtra("customerNo"));
            // No space is added, so an amount extra of "100" is shown as "100USD".
            depositPrice.setText(getIntent().getStringExtra("payAmount") + "USD");
            // Every hyphen in the converted date becomes a slash, since String.replace replaces
            // all occurrences.
            depositTime.setText(""+ IsoDateConverter.parseIsoDateTime(getIntent().getStringExtra("createDate")).replace("-", "/"));
            kf5Text.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
            funcButton.setOnClickListener(this);
            if (hasDeposit) {
                confirmButton.setText(R.string.btn_confirm);
                confirmButton.setVisibility(View.VISIBLE);
                funcButton.setVisibility(View.GONE);
                kf5Text.setVisibility(View.VISIBLE);
            } else {
                confirmButton.setText(R.string.deopsit_receive_bonus);
                confirmButton.setVisibility(View.VISIBLE);
                funcButton.setVisibility(View.VISIBLE);
                kf5Text.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.sign_in_button) {
            if (hasDeposit) {
                // Reopens the deposit screen, passing 0.00 as the amount, and closes this result
                // page.
                ActivityManager.showDeposit(activity, 0.00);
                this.finish();
            } else {
                SettingsPresenter settingsPresenter = new SettingsPresenter();
                // Unlike the deposit branch, this one leaves the result activity open.
                settingsPresenter.checkKf5Entry((Context) activity);
            }
        } else if (id == R.id.tv_kf5) {
            SettingsPresenter settingsPresenter = new SettingsPresenter();
            settingsPresenter.checkKf5Entry((Context) activity);
        } else if (id == R.id.sign_in_button_func) {
            ActivityManager.showDeposit(activity, 0.00);
            this.finish();
        }
    }
}
