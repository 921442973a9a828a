/*
 * Shows a take-profit rate and an invite QR code in a bottom dialog, and offers bitmap captures
 * for sharing. initViews builds shareUrl from the getInviteAddress template, the stored invite
 * code and the masked login phone, then draws one QR bitmap into both image views. onDataReady
 * formats the takeprofit argument into both rate texts. The capture methods size their bitmaps
 * from screenSize, which the base class fills in onStart, and the dialog dismisses itself when
 * resumed after a pause.
 */
package gw.com.sdk.ui.sharesdk.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.views.CommonTitleBar2;

import app.config2.AppConfig;
import app.share.dialog.ScreenShotDismissListener;
import app.share.dialog.ScreenShotShareClickListener;
import app.share.dialog.StatusBarRunnable;
import app.share.qrcode.QrPosterBuilder;
import app.util2.StringUtils2;

import java.text.DecimalFormat;

public class ViewScreenShotSharedDialog extends BaseDialogFragment {
    public LinearLayout topLayout;
    public TextView rateText;
    public TextView shareRateText;
    public CommonTitleBar2 titleBar;
    public View screenshotLayout;
    public ImageView qrCodeImage;
    public ImageView qrCodeShareImage;
    public TextView shareButton;
    public RelativeLayout shareToFriendLayout;

    /**
     * Stays empty when no invite code is stored for the current phone.
     */
    public String shareUrl = "";

    /**
     * Set in onPause and consumed in onResume, so leaving the screen and coming back closes the
     * dialog.
     */
    public boolean pendingDismiss = false;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_content_view_screenshot_layout;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        String inviteUrl = AppConfig.getInstance().getHtmlString("getInviteAddress");
        topLayout = view.findViewById(R.id.ll_top);
        rateText = view.findViewById(R.id.dialog_content_screenshot_rate_txt);
        shareRateText = view.findViewById(R.id.share_content_screenshot_rate_txt);
        titleBar = view.findViewById(R.id.title_bar);
        titleBar.setBtnClickListener(new ScreenShotDismissListener(this));
        screenshotLayout = view.findViewById(R.id.view_screenshot_rv_layout);
        qrCodeImage = view.findViewById(R.id.iv_share_qrcode);
        qrCodeShareImage = view.findViewById(R.id.iv_share_qrcode_share);
        shareButton = view.findViewById(R.id.tv_share_button);
        shareToFriendLayout = view.findViewById(R.id.share_rl_to_friend);
        shareButton.setOnClickListener(new ScreenShotShareClickListener(this));

        // Invite codes are stored per phone, under the key phone + "_InviteCode".
        String inviteCode = GTConfig.instance().
                getStringValue(GTConfig.instance().mCurLoginPhone + "_InviteCode");

        if (!TextUtils.isEmpty(inviteCode)) {
            // The template's @qrcode@ and @phone@ markers are replaced; a template without them is
            // left unchanged by these steps.
            shareUrl = inviteUrl.replace("@qrcode@", inviteCode);
            shareUrl = shareUrl
                    .replace("@phone@", StringUtils2.maskDigits(GTConfig.instance().mCurLoginPhone));

            // A 120 by 120 pixel code in black on white with error correction level H, shared by
            // the visible image and the share-layout image.
            Bitmap bitmap = QrPosterBuilder.createQrCode(shareUrl, 120, 120, "UTF-8", "H", "1", Color.BLACK, Color.WHITE);

            qrCodeImage.setImageBitmap(bitmap);
            qrCodeShareImage.setImageBitmap(bitmap);
        }

    }

    public Bitmap captureView(View v) {
        // screenSize is only set in onStart, so calling this earlier throws; areas the view does
        // not cover stay transparent.
        Bitmap bmp = Bitmap.createBitmap(screenSize[0], screenSize[1], Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        v.draw(canvas);
        return bmp;
    }

    public Bitmap captureViewWhiteBackground(View v) {
        Bitmap bmp = Bitmap.createBitmap(screenSize[0], screenSize[1], Bitmap.Config.ARGB_8888);
        // Filling with white first makes uncovered areas white instead of transparent.
        bmp.eraseColor(Color.parseColor("#ffffff"));
        Canvas canvas = new Canvas(bmp);
        v.draw(canvas);
        return bmp;
    }

    @Override
    public void onDataReady() {
        // The dialog must be created with arguments; a null from getArguments would throw in
        // updateTakeProfit.
        updateTakeProfit(getArguments());
        // Runs the StatusBarRunnable 10 ms later on the view's message queue.
        contentView.postDelayed(new StatusBarRunnable(this), 10);
    }

    @Override
    public void onPause() {
        super.onPause();
        pendingDismiss = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingDismiss) {
            pendingDismiss = false;
            dismiss();
        }
    }

    /**
     * A missing takeprofit counts as 0. Values get two decimals and a plus sign only when
     * positive: 1.234 shows "+1.23", -0.5 shows "-0.50", and 0 shows "0.00".
     */
    private void updateTakeProfit(Bundle bundle) {
        double takeProfit = bundle.getDouble("takeprofit", 0.0);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String n = decimalFormat.format(takeProfit);
        if (takeProfit > 0) {
            n = "+" + n;
        }
        rateText.setText("" + n);
        shareRateText.setText("" + n);
    }

    /**
     * Returns the root view's drawing-cache bitmap rather than a copy, so its content follows
     * later cache rebuilds.
     */
    public Bitmap captureDialog(Dialog dialog) {
        View decorView = dialog.getWindow().getDecorView();
        View rootView = decorView.getRootView();
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache();
        return rootView.getDrawingCache();
    }
}
