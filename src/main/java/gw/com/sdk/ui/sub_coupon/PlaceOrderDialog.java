package gw.com.sdk.ui.sub_coupon;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.sdk.R;

import gw.com.sdk.ui.sharesdk.dialog.BaseDialogFragment;

/**
 * Bottom dialog of a trade coupon: shows the coupon amount and asks whether to place an order with
 * it. The answer goes to the PlaceOrderListener (true: place the order, false: not now).
 */
public class PlaceOrderDialog extends BaseDialogFragment {

    public String discountAmount = "";
    public PlaceOrderListener placeOrderListener;
    public TextView amountText;

    /**
     * A new dialog for the given screen.
     */
    public static PlaceOrderDialog getInstance(FragmentActivity activity) {
        PlaceOrderDialog dialog = new PlaceOrderDialog();
        dialog.activity = activity;
        return dialog;
    }

    /**
     * The coupon amount to show.
     */
    public void setArguments(String discountAmount) {
        this.discountAmount = discountAmount;
        if (amountText != null) {
            amountText.setText("$" + discountAmount);
        }
    }

    public void setPlaceOrderListener(PlaceOrderListener listener) {
        this.placeOrderListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_place_order;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        amountText = view.findViewById(R.id.tv_place_order_amount);
        amountText.setText("$" + discountAmount);
        view.findViewById(R.id.btn_place_order).setOnClickListener(v -> answer(true));
        view.findViewById(R.id.btn_place_order_cancel).setOnClickListener(v -> answer(false));
    }

    private void answer(boolean placeOrder) {
        if (placeOrderListener != null) {
            placeOrderListener.onPlaceOrder(placeOrder);
        }
    }

    /**
     * Told whether the user chose to place an order with the coupon.
     */
    public interface PlaceOrderListener {
        void onPlaceOrder(boolean flag);
    }
}
