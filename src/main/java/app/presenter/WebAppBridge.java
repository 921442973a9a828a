/*
 * Performs actions that an H5 page asks the app to carry out, and routes help-center links to
 * their own web screen. handleJsAction parses a JSON message, reads its "type" and dispatches to
 * navigation, account, sharing or page-state handling. The public payment and channel fields are
 * only written here and keep what the page last reported. Nothing runs without a context and a
 * network connection, and every exception inside a case is logged and swallowed, so a malformed
 * message simply does nothing.
 */
package app.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;

import com.app.sdk.R;

import app.common.ValueUtils;
import app.config2.SettingsPresenter;
import app.data2.DataManager;
import app.home.more.listeners.AccountStatusChecker;
import app.share.ShareUtil;
import app.share.dialog.ShareCopyDialog;
import app.share.qrcode.QrPosterBuilder;
import app.task.TaskUtils;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.BuildConfig_;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.WebFragment;

import android.content.Context;

import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.NetworkMonitor;

public class WebAppBridge {
     /**
      * Set by the egpayPage message from data.thirdPage, together with the four payment strings
      * below.
      */
     public boolean isThirdPage = false;
     public String payNo = "";
     public String customerNo = "";
     public String payAmount = "";
     public String createDate = "";
     /**
      * Becomes true on the lockedChannel message; nothing in this class sets it back to false.
      */
     public boolean isLockedChannel = false;

    /**
     * 客服帮助链接时打开新的H5
     */
    public boolean openKf5Help(Activity context, String url) {
        // Returns true when the URL has been dealt with, so the caller loads nothing itself. A
        // null or finishing Activity also returns true.
        if (context == null || context.isFinishing())
            return true;

        // A URL containing kf5_helpaddress opens a separate web page with a back button and the
        // help title; a null URL or any other address returns false.
        if (url != null && url.contains(BuildConfig_.kf5_helpaddress)) {
            DataItemDetail detail = new DataItemDetail();
            detail.setStringValue("url", url);
            detail.setBooleanValue("hasBack", true);
            detail.setStringValue("title", AppMain.getAppString(R.string.kf5_online_servise));
            ActivityManager.showWebPageActivity(context, detail);
            return true;
        }
        return false;
    }

    /**
     * 处理H5调用App的动作
     */
    public void handleJsAction(Activity context, String activity, WebFragment fragment, WebView webView, String json) {
        // json must be an object with a string "type"; an unknown type falls through the switch
        // with no effect. activity is read only by lookGuideDetail, and fragment by
        // goBackActivity, params and paramsTitle, which need it non-null.
        Logger.i("WebFragment","--"+json+"-toAppPage-");
        if (context == null)
            return;

        // Without a network connection the message is dropped, not queued for later.
        if (!NetworkMonitor.hasNetWorkNoToast())
            return;
        try {
            JSONObject jsonArticle = new JSONObject(json);
            String type = jsonArticle.getString("type");
            switch (type) {

                case "register":
                    // register, login and loginBack only act for guests; a logged-in user gets no
                    // response at all.
                    if (!ValueUtils.isLoggedInAccount()) {
                        ActivityManager.showRegister(context, "fromH5");
                    }
                    break;

                case "login":
                    if (!ValueUtils.isLoggedInAccount()) {
                        ActivityManager.backLogin(context, true);
                    }
                    break;

                case "loginBack":
                    if (!ValueUtils.isLoggedInAccount()) {
                        ActivityManager.toLoginResult(context, 200, 5);
                    }
                    break;

                case "deposit":
                    // deposit, information and withdrawal share one pattern: guests go to login, a
                    // demo account goes through AccountSwitchPresenter.changeAccount with 1 and a
                    // tag naming the next step ("deposit", "onKyc" or "draw"), and other accounts
                    // open the page directly.
                    if (!ValueUtils.isLoggedInAccount()) {
                        ActivityManager.backLogin(context, true);
                    } else {
                        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                            new AccountSwitchPresenter(context).changeAccount(1, "deposit");
                        } else {
                            ActivityManager.showDeposit(context, 0.0);
                        }

                    }
                    break;

                case "information":
                    if (!ValueUtils.isLoggedInAccount()) {
                        ActivityManager.backLogin(context, true);
                    } else {
                        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                            new AccountSwitchPresenter(context).changeAccount(1, "onKyc");
                        } else {
                            ActivityManager.toKycActivity(context);
                        }
                    }
                    break;

                case "market":
                    // market, message and usercenter each open a main tab, named "quote",
                    // "message" and "mySelf" respectively, at index 0.
                    ActivityManager.showMainTabTop(context,"quote",0);
                    break;

                case "message":
                    ActivityManager.showMainTabTop(context,"message",0);
                    break;

                case "usercenter":
                    ActivityManager.showMainTabTop(context,"mySelf",0);
                    break;

                case "withdrawal":
                    if (!ValueUtils.isLoggedInAccount()) {
                        ActivityManager.backLogin(context, true);
                    } else {

                        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                            new AccountSwitchPresenter(context).changeAccount(1, "draw");
                        } else {
                            ActivityManager.showToDraw(context, null, null);
                        }
                    }
                    break;

                case "customer":
                    new SettingsPresenter().checkKf5Entry((Context) context);
                    // After opening the customer-service entry the current screen closes only when
                    // isFinish reads "1".
                    if (jsonArticle.has("isFinish") && jsonArticle.getString("isFinish").equals("1")) {
                        context.finish();
                    }
                    break;
                case "finishActivity":
                    context.finish();
                    break;

                case "goBackActivity":
                    // Prefers the webView that was passed in; only when it is null does it fall
                    // back to fragment.webView. At the first history entry the activity finishes,
                    // and if neither view exists nothing happens.
                    if (webView != null) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            context.finish();
                        }
                    } else {
                        if (fragment.webView != null) {
                            if (fragment.webView.canGoBack()) {
                                fragment.webView.goBack();
                            } else {
                                context.finish();
                            }
                        }
                    }
                    break;

                case "depositResult":
                    if (jsonArticle.has("data")) {
                        String data = jsonArticle.getString("data");
                        // Any data string containing "success", for example "pay_success",
                        // triggers an account status check.
                        if (data.contains("success")) {
                            new AccountStatusChecker(context).checkAccountStatus("");
                        }
                    }
                    break;
                case "inviteShare":
                    if (jsonArticle.has("data")) {
                        // All four keys must exist, since getString throws on a missing key and
                        // the whole action is then dropped; the dialog receives only the link.
                        String link = jsonArticle.getJSONObject("data").getString("link");
                        String title = jsonArticle.getJSONObject("data").getString("title");
                        String content = jsonArticle.getJSONObject("data").getString("content");
                        String imgUrl = jsonArticle.getJSONObject("data").getString("imgUrl");
                        ShareCopyDialog shareCopyDialog = new ShareCopyDialog(context, link);
                        shareCopyDialog.show();
                    }
                    break;
                case "inviteShare2":
                    if (jsonArticle.has("data")) {
                        if (jsonArticle.getJSONObject("data").has("show")) {
                            // Acts only when data.show is true. A non-empty link is shared with
                            // its title; an empty link switches to sharing the base64 "image" over
                            // the "image_bg" address, and both must be non-empty for that share to
                            // run.
                            boolean show = jsonArticle.getJSONObject("data").getBoolean("show");
                            if (show == true) {
                                String link = jsonArticle.getJSONObject("data").getString("link");
                                String title = jsonArticle.getJSONObject("data").getString("title");
                                if (!TextUtils.isEmpty(link)) {
                                    ShareUtil.postShareTask(context, link, title);
                                } else {
                                    // 无链接时分享base64图片和背景
                                    String imageBase = jsonArticle.getJSONObject("data").getString("image");
                                    String imgUrl = jsonArticle.getJSONObject("data").getString("image_bg");
                                    Bitmap bmp = QrPosterBuilder.decodeBase64(imageBase);
                                    if (!TextUtils.isEmpty(imageBase) && !TextUtils.isEmpty(imgUrl)) {
                                        ShareUtil.postShareBitmap(context, bmp, imgUrl, title);
                                    }
                                }
                            }
                        }
                    }
                    break;

                case "toTrade":
                    /** 跳往交易 */
                    ActivityManager.showMainTabTop(context, "trade", 0);
                    break;
                case "toInvitation":
                    ActivityManager.goToActiveFriends(context, false);
                    break;
                case "accountPrivilege":
                    ActivityManager.ShowAccountGradeActivity(context);
                    break;
                case "params":
                    if (jsonArticle.has("data")) {
                        if (jsonArticle.getJSONObject("data").has("isFinished")) {
                            // isFinished is copied into fragment.backMode. isShare equal to 1
                            // shows the countdown, any other value leaves it unchanged, and an
                            // absent isShare hides it.
                            fragment.backMode = jsonArticle.getJSONObject("data").getInt("isFinished");
                        }
                        if (jsonArticle.getJSONObject("data").has("isShare")) {
                            if (jsonArticle.getJSONObject("data").getInt("isShare") == 1) {
                                fragment.showCountdownIfNeeded();
                            }
                        } else {
                            fragment.hideCountdown();
                        }
                    }
                    break;
                case "paramsTitle":
                    // Needs data.communityDetails: its integer goes to onPageError with the title,
                    // or an empty string when there is none, and chartId, when present, becomes
                    // fragment.loadStage.
                    if (jsonArticle.has("data") && jsonArticle.getJSONObject("data").has("communityDetails")) {
                        if (jsonArticle.getJSONObject("data").has("title")) {
                            fragment.onPageError(jsonArticle.getJSONObject("data").getInt("communityDetails"), jsonArticle.getJSONObject("data").getString("title"));
                        } else {
                            fragment.onPageError(jsonArticle.getJSONObject("data").getInt("communityDetails"), "");
                        }
                        if (jsonArticle.getJSONObject("data").has("chartId")) {
                            fragment.loadStage = jsonArticle.getJSONObject("data").getInt("chartId");
                        }
                    }
                    break;
                case "egpayPage":
                    // Needs data with all five keys, read in this order; a missing key throws
                    // part-way, so for example a missing customerNo leaves isThirdPage and payNo
                    // updated while the other fields keep their old values.
                    isThirdPage = jsonArticle.getJSONObject("data").getBoolean("thirdPage");
                    Logger.i("mEpayWebProgress=egpayPage");
                    payNo = jsonArticle.getJSONObject("data").getString("pno");
                    customerNo = jsonArticle.getJSONObject("data").getString("customerNo");
                    payAmount = jsonArticle.getJSONObject("data").getString("payAmount");
                    createDate = jsonArticle.getJSONObject("data").getString("createDate");
                    break;
                case "lookGuideDetail":
                    // Only real accounts report a finished task: activity "new_user" sends
                    // finishNewUser with 4, any other value sends finishOldUser with 8. A null
                    // activity throws here and is swallowed by the catch.
                    if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
                        if (activity.equals("new_user")) {
                            TaskUtils.requestTaskCompletion(context, "finishNewUser", 4);
                        } else {
                            TaskUtils.requestTaskCompletion(context, "finishOldUser", 8);
                        }
                    }
                    break;
                case "toQutation":
                    if (jsonArticle.has("data")) {
                        if (jsonArticle.getJSONObject("data").has("chartId")) {
                            int chartId = jsonArticle.getJSONObject("data").getInt("chartId");
                            DataItemDetail detail = DataManager.getInstance().getTickByCode(chartId);
                            // The chart opens only when a tick exists for chartId and its
                            // TradeState is nonzero, using the tick's Zone; otherwise a toast is
                            // shown, which requires context to be a BaseActivity.
                            if (detail != null && detail.getInt("TradeState") != 0) {
                                ActivityManager.showChartActivity(context, chartId, detail.getInt("Zone"), 0, null);
                            } else {
                                ((BaseActivity) context).showToast(context.getString(R.string.bulletin_quote_tips));
                            }
                        }
                    }
                    break;
                case "lockedChannel":
                    isLockedChannel = true;
                    break;

                case "toH5Page":
                    if (jsonArticle.has("data")) {
                        // title is required along with url, since getString throws when it is
                        // missing and no page opens.
                        if (jsonArticle.getJSONObject("data").has("url")) {
                            String url = jsonArticle.getJSONObject("data").getString("url");
                            String title = jsonArticle.getJSONObject("data").getString("title");
                            DataItemDetail detail = new DataItemDetail();
                            detail.setStringValue("url", url);
                            detail.setStringValue("title", title);
                            ActivityManager.showWebPageActivity(context, detail);
                        }
                    }
                    break;
                case "toCouponList":
                    ActivityManager.showCouponManagementActivity(context);
                    break;
            }
        } catch (Exception e) {
            Logger.i("WebFragment", "JsByApp=E=" + e.getMessage());
            e.printStackTrace();
        }
    }

}
