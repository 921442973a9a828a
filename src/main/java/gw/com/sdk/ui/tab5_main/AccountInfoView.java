/*
 * Shows the signed-in user's header in a RelativeLayout: the name, an account-type badge and a KYC
 * progress bar with percentage text. onFinishInflate binds the child views and registers this view
 * as the click listener for the edit icon and the user layout, so the setters and onClick rely on
 * inflation having finished. Callers push state in through setAccountStaus, which reads GroupName
 * from DataManager's user info, and setKYCStatus, which reads KycPresenter's loaded flag and
 * passed count.
 */
package gw.com.sdk.ui.tab5_main;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.sdk.R;
import com.google.gson.Gson;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;

import app.presenter.AccountSwitchPresenter;
import app.data2.DataManager;
import app.account.ui2.KycPresenter;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

public class AccountInfoView extends RelativeLayout implements View.OnClickListener {
    public Context context;
    public String logTag = "AccountStatusView";

    public TextView nameView;
    public TextView levelProgressView;
    public TextView levelView;
    public ImageView nameTypeView;
    public ImageView editImageView;
    public View userViewLayout;

    public SeekBar levelSeekBar;

    public Gson gson;

    public TokenPresenter tokenPresenter;

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void refresh() {}

    /**
     * Each constructor keeps the context because onClick casts it to Activity, so this view must
     * be created with an Activity context.
     */
    public AccountInfoView(Context context) {
        super(context);
        this.context = context;
    }

    public AccountInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AccountInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Both the edit icon and the whole user layout lead to the same KYC path.
        if (v.getId() == R.id.image_edit_view || v.getId() == R.id.user_view_layout) {
            // Demo accounts switch to the real account before KYC
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO){
                new AccountSwitchPresenter((Activity) context).changeAccount(1,"onKyc");
            }else{
                ActivityManager.toKycActivity((Activity) context);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        userViewLayout = findViewById(R.id.user_view_layout);
        nameView = findViewById(R.id.name_view);
        levelProgressView = findViewById(R.id.level_view_progress);
        levelView = findViewById(R.id.level_view);
        nameTypeView = findViewById(R.id.name_type_view);
        editImageView = findViewById(R.id.image_edit_view);
        editImageView.setOnClickListener(this);
        userViewLayout.setOnClickListener(this);

        levelSeekBar = findViewById(R.id.level_view_seek);
        // Disabled so the bar only displays the progress set by setKYCStatus and cannot be
        // dragged.
        levelSeekBar.setEnabled(false);

        // The bold typeface is optional; without it the name keeps the typeface from the layout.
        if (GTConfig.instance().typefaceBold != null) {
            nameView.setTypeface(GTConfig.instance().typefaceBold);
        }

        gson = new Gson();
    }

    public void setAccountStaus() {
        DataItemDetail info = DataManager.getInstance().userInfo;
        String type = info.getString("GroupName");
        // An empty group name hides the badge for any account type and skips the rest.
        if (type.equals("")) {
            nameTypeView.setVisibility(GONE);
            return;
        }
        // Only real accounts get a badge update; for demo accounts the badge keeps whatever
        // visibility and image it already had.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            if (nameTypeView != null) {
                nameTypeView.setVisibility(VISIBLE);
                // Checks run in order, so a group containing both markers, e.g. "STD_VIP", matches
                // the VIP check first and gets the VIP icon; groups with neither marker fall back
                // to the deposit flag.
                if (type.contains("VIP") || type.contains("DIA")) {
                    nameTypeView.setImageResource(R.mipmap.a_icon_level_vip);
                } else if (type.contains("STD")){
                    nameTypeView.setImageResource(R.mipmap.a_icon_level_std);
                }else {
                    if (! GTConfig.instance().mHasDeposit){
                        nameTypeView.setImageResource(R.mipmap.a_icon_level1);
                    }else{
                        nameTypeView.setImageResource(R.mipmap.a_icon_level_mini);
                    }
                }
                Logger.i(logTag, "mAccountInfo=" + info.getString("GroupName"));
            }
        }
    }

    public void setKYCStatus() {
        Logger.e("setKYCStatus  =  , " + GTConfig.instance().getAccountType() + ", " + KycPresenter.kycLoaded);
        // Does nothing until KYC data has loaded, leaving the previous text and progress in place.
        if (!KycPresenter.kycLoaded) {
            return;
        }
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            int passed = KycPresenter.getPassedCount();
            // Each passed step adds 25%, e.g. 3 passed shows "75%" and progress 75; a count
            // outside 0 to 4 matches no case and leaves both views unchanged.
            switch (passed) {
                case 0:
                    levelView.setText("0%");
                    levelSeekBar.setProgress(0);
                    break;
                case 1:
                    levelView.setText("25%");
                    levelSeekBar.setProgress(25);
                    break;
                case 2:
                    levelView.setText("50%");
                    levelSeekBar.setProgress(50);
                    break;
                case 3:
                    levelView.setText("75%");
                    levelSeekBar.setProgress(75);
                    break;
                case 4:
                    levelView.setText("100%");
                    levelSeekBar.setProgress(100);
                    break;
            }
        }
    }
}
