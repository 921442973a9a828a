/*
 * Shows a tip or order-result dialog built from a Builder. It has an icon, title, message, profit
 * line, up to three buttons and a close icon inside BaseDialog's content area. initView sets the
 * layout and padding, bindContent finds the views and wires their clicks, and refreshViews shows
 * or hides each part from the copied fields. Button taps reach BaseDialog's clickListener with the
 * view id without dismissing, while the close icon dismisses.
 */
package app.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.dialog.BaseDialog;

import app.util2.ColorTheme;

import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;

public class TipDialog extends BaseDialog implements View.OnClickListener {

    public int iconRes = 0;
    public String titleText = "";
    public CharSequence message;
    /**
     * The constructor replaces this with the builder's gravity, which defaults to 0
     * (Gravity.NO_GRAVITY) unless setGravity was called. It is applied only to a message without
     * the service link.
     */
    public int gravity = Gravity.START;

    public String profitText = "";
    public String button1Text = "";
    public String button2Text = "";
    public boolean closeVisible = true;

    public TextView button1;
    public TextView button2;
    public TextView button3;
    public TextView titleView4;
    public TextView contentView;
    public TextView profitView;
    public ImageView iconView;
    public ImageView closeIconView;

    /**
     * Each dialog field receives the builder field of the same name, though the accessor names
     * differ: getProfitText returns gravity, getButton1Text returns profitText, getButton2Text
     * returns button1Text and getGravity returns button2Text.
     */
    public TipDialog(Builder builder, Context context) {
        super(context);
        iconRes = Builder.getIconRes(builder);
        titleText = Builder.getTitle(builder);
        message = Builder.getContent(builder);
        gravity = Builder.getProfitText(builder);

        profitText = Builder.getButton1Text(builder);
        button1Text = Builder.getButton2Text(builder);
        button2Text = Builder.getGravity(builder);
        closeVisible = Builder.isCloseVisible(builder);
    }

    @Override
    public void initView() {
        contentLayoutId = R.layout.dialog_comfirm_tips;
        // Scales 15 by screen density into pixels, so density 3 gives 45 px for the left and right
        // arguments of setPadding3, with zero top and bottom.
        int padding = (int) (15 * DeviceUtil.instance().getScreenDensity(activity));
        setPadding3(padding, 0, padding, 0);
    }

    @Override
    public void bindContent(View root) {
        // The base dialog's own button bar and close views aren't used; this layout has its own
        // buttons and close icon.
        buttonBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.GONE);

        button1 = root.findViewById(R.id.tv_dialog_btn1);
        button2 = root.findViewById(R.id.tv_dialog_btn2);
        button3 = root.findViewById(R.id.tv_dialog_btn3);
        titleView4 = root.findViewById(R.id.title_view);
        contentView = root.findViewById(R.id.tv_content);
        profitView = root.findViewById(R.id.tv_profit);
        closeIconView = root.findViewById(R.id.icon_view_close);
        iconView = root.findViewById(R.id.icon_view);

        // All four views share this listener, and onClick tells them apart by id.
        closeIconView.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);

        refreshViews();
    }

    private void refreshViews() {
        // A zero iconRes leaves the icon in its layout state. A null or empty title hides the
        // title view, because the builder's title defaults to null.
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(titleText)) {
            titleView4.setText(titleText);
            titleView4.setVisibility(View.VISIBLE);
        } else
            titleView4.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(message)) {
            // the service phrase becomes a link to the customer service entry
            if (message.toString().contains("在线客服")) {
                // The span covers the last occurrence of the phrase, e.g. a 20-character message
                // ending with it links 16 to 20.
                SpannableString spannableString = new SpannableString(message);
                ServiceLinkSpan myClickableSpan = new ServiceLinkSpan(this);
                int linkStart = message.toString().lastIndexOf("在线客服");
                spannableString.setSpan(
                        myClickableSpan,
                        linkStart,
                        linkStart + "在线客服".length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                contentView.setText(spannableString);
                // LinkMovementMethod lets the span receive taps. Gravity is not applied on this
                // path, so the layout's gravity holds.
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                contentView.setText(message);
                contentView.setGravity(gravity);
            }
            contentView.setVisibility(View.VISIBLE);
        } else
            contentView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(profitText)) {
            // A "+" anywhere marks a gain: "+12.50" takes upColor, and any other text, such as
            // "-3.20", takes downColor. On a gain the title is overwritten with
            // R.string.order_result_title_profit. button3 is also shown unless the stored flag
            // keyed by the current login phone plus "_InviteCode10055" is true.
            if (profitText.contains("+")) {
                profitView.setTextColor(ColorTheme.getInstance().upColor);

                boolean isAgent = GTConfig.instance().getBooleanValue(GTConfig.instance().mCurLoginPhone + "_InviteCode10055", false);
                if (!isAgent)
                    button3.setVisibility(View.VISIBLE);
                titleView4.setText(AppMain.getAppString(R.string.order_result_title_profit));
            } else
                profitView.setTextColor(ColorTheme.getInstance().downColor);
            profitView.setText(profitText);
            profitView.setVisibility(View.VISIBLE);
        } else
            profitView.setVisibility(View.GONE);

        // Buttons 1 and 2 appear only with non-empty text. button3 is made visible only on the
        // gain path above; otherwise it keeps its layout visibility.
        if (!TextUtils.isEmpty(button1Text)) {
            button1.setText(button1Text);
            button1.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(button2Text)) {
            button2.setText(button2Text);
            button2.setVisibility(View.VISIBLE);
        }
        closeIconView.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps flagged by CommonUtils.isFastDoubleClick are dropped.
        if (CommonUtils.isFastDoubleClick())
            return;
        int id = v.getId();
        if (id == R.id.icon_view_close)
            dismiss();
        else {
            // Buttons forward their id to BaseDialog's clickListener and leave the dialog open;
            // the listener decides whether to dismiss.
            if (clickListener != null) {
                clickListener.onBtnClick(v.getId());
            }
        }
    }

    /**
     * Collects the dialog's values through chained setters, and build passes them to a new
     * TipDialog. title and content default to null, which refreshViews treats as empty, and
     * closeVisible defaults to true.
     */
    public static class Builder {

        public int iconRes;
        public CharSequence content;
        public String title;
        public int gravity;

        public String profitText = "";
        public String button1Text = "";
        public String button2Text = "";

        public boolean closeVisible = true;

        public static int getIconRes(Builder builder) {
            return builder.iconRes;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static CharSequence getContent(Builder builder) {
            return builder.content;
        }

        public static int getProfitText(Builder builder) {
            return builder.gravity;
        }

        public static String getButton1Text(Builder builder) {
            return builder.profitText;
        }

        public static String getButton2Text(Builder builder) {
            return builder.button1Text;
        }

        public static String getGravity(Builder builder) {
            return builder.button2Text;
        }

        public static boolean isCloseVisible(Builder builder) {
            return builder.closeVisible;
        }

        public Builder() {

        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setProfitText(String profitText) {
            this.profitText = profitText;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setButton2Text(String button2Text) {
            this.button2Text = button2Text;
            return this;
        }

        public Builder setButton1Text(String button1Text) {
            this.button1Text = button1Text;
            return this;
        }

        public Builder setCloseVisible(boolean closeVisible) {
            this.closeVisible = closeVisible;
            return this;
        }

        public TipDialog build(Context context) {
            return new TipDialog(this, context);
        }
    }
}
