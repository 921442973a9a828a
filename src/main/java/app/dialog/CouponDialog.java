/*
 * Shows a coupon prompt with two amounts and cancel and confirm buttons. The view is inflated once
 * in the constructor, so setMoney can be called before show. Both buttons route through small
 * listener classes to the callback passed in, with the button id as the which argument, and the
 * dialog never dismisses itself.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;

public class CouponDialog extends Dialog {

    public TextView sureButton;
    public FragmentActivity activity;
    public ImageView icon;
    public DialogInterface.OnClickListener callback;
    public TextView moneyView1;
    public TextView moneyView2;

    public CouponDialog(Activity context, DialogInterface.OnClickListener callback) {
        super(context, R.style.dialog_loading_bar_no_frame);
        // Throws ClassCastException unless the Activity is a FragmentActivity.
        this.activity = (FragmentActivity) context;
        this.callback = callback;
        buildView();
    }

    private void buildView() {
        LayoutInflater inflater = getLayoutInflater();
        if (inflater == null) {
            return;
        }
        View view = inflater.inflate(R.layout.dialog_coupon_use, null, false);
        bindViews(view);
        addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onStart() {
        // Runs each time the dialog starts. The window gets a translucent black background with
        // alpha 0x4D out of 0xFF and is set to MATCH_PARENT in both directions.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x4D000000));          //设置windows背景色
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void bindViews(View view) {
        view.findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(this));
        moneyView1 = view.findViewById(R.id.money_view1);
        moneyView2 = view.findViewById(R.id.money_view2);
        // The medium typeface is applied only to the first amount, and only when GTConfig has one.
        if (GTConfig.instance().typefaceMedium != null)
            moneyView1.setTypeface(GTConfig.instance().typefaceMedium);
        sureButton = view.findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(new SureClickListener(this));
    }

    public void setMoney(String money1, String money2) {
        moneyView1.setText("" + money1);
        moneyView2.setText("" + money2);
        // Sizes are in sp. A first amount longer than five characters, such as "123456", drops to
        // 40, while "12345" stays at 48. money1 must be non-null for this length check.
        if (money1.length() > 5)
            moneyView1.setTextSize(40);
        else
            moneyView1.setTextSize(48);
    }

}
