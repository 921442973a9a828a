/*
 * Static helpers that each build an explicit Intent for one screen, attach any arguments as extras
 * and start it from the given context. None of them adds FLAG_ACTIVITY_NEW_TASK, so callers are
 * expected to pass an Activity context. The extra keys set here ("type", "url", "title", "phone",
 * "data", "file" and "bean") must match the keys the target activities read. Only startWeb changes
 * its input, resolving non-file urls through AppConfig before passing them on.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

import app.config2.AppConfig;
import app.model.ArticleInfo;
import app.model.BannerInfo;
import app.model.ShopInfo;

import com.dradera.jzyl.ui.activity.JZYLAccountActivity;
import com.dradera.jzyl.ui.activity.JZYLArticleDetailActivity;
import com.dradera.jzyl.ui.activity.JZYLFeedBackActivity;
import com.dradera.jzyl.ui.activity.JZYLForgetPasswordActivity;
import com.dradera.jzyl.ui.activity.JZYLKYCActivity;
import com.dradera.jzyl.ui.activity.JZYLLoginActivity;
import com.dradera.jzyl.ui.activity.JZYLMainActivity;
import com.dradera.jzyl.ui.activity.JZYLMyArticleActivity;
import com.dradera.jzyl.ui.activity.JZYLMyProductActivity;
import com.dradera.jzyl.ui.activity.JZYLPrivacyWebActivity;
import com.dradera.jzyl.ui.activity.JZYLProductInfoActivity;
import com.dradera.jzyl.ui.activity.JZYLResetPasswordActivity;
import com.dradera.jzyl.ui.activity.JZYLSchoolActivity;
import com.dradera.jzyl.ui.activity.JZYLSchoolWebActivity;
import com.dradera.jzyl.ui.activity.JZYLSearchActivity;
import com.dradera.jzyl.ui.activity.JZYLShopBuyDetailActivity;
import com.dradera.jzyl.ui.activity.JZYLShopSearchActivity;
import com.dradera.jzyl.ui.activity.JZYLShopSellDetailActivity;
import com.dradera.jzyl.ui.activity.JZYLUserImgEditActivity;
import com.dradera.jzyl.ui.activity.JZYLVersionActivity;
import com.dradera.jzyl.ui.activity.JZYLWebActivity;

import www.com.library.model.DataItemDetail;

public class IntentNavigator {

    /**
     * type is passed through unchanged under the "type" extra.
     */
    public static void startFeedback(Context context, int type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.setClass(context, JZYLFeedBackActivity.class);
        context.startActivity(intent);
    }

    public static void startForgetPassword(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, JZYLForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    public static void startWeb(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, JZYLWebActivity.class);
        // The url is stored as "id" on a DataItemDetail because getNewsH5Url takes an item; the
        // item is only used on the non-file branch.
        DataItemDetail item = new DataItemDetail();
        item.setStringValue("id", url);
        // local file urls are opened as given, anything else is resolved as a news id
        String newsUrl = url == null || !url.startsWith("file") ? AppConfig.getInstance().getNewsH5Url(item) : url;
        intent.putExtra("url", newsUrl);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void startLogin(Context context) {
        Intent intent = new Intent();
        // If a login screen is already in the task, CLEAR_TOP finishes every activity above it
        // before it is shown.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, JZYLLoginActivity.class);
        context.startActivity(intent);
    }

    public static void startMain(Context context) {
        Intent intent = new Intent();
        // setFlags replaces any earlier flags, so BROUGHT_TO_FRONT is the only flag this intent
        // carries.
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.setClass(context, JZYLMainActivity.class);
        context.startActivity(intent);
    }

    public static void startMyArticles(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, JZYLMyArticleActivity.class);
        context.startActivity(intent);
    }

    public static void startMyProducts(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, JZYLMyProductActivity.class);
        context.startActivity(intent);
    }

    public static void startProductInfo(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, JZYLProductInfoActivity.class);
        context.startActivity(intent);
    }

    public static void startSchool(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, JZYLSchoolActivity.class);
        context.startActivity(intent);
    }

    public static void startSearch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, JZYLSearchActivity.class);
        context.startActivity(intent);
    }

    public static void startShopSearch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, JZYLShopSearchActivity.class);
        context.startActivity(intent);
    }

    public static void startUserImgEdit(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, JZYLUserImgEditActivity.class);
        context.startActivity(intent);
    }

    public static void startVersion(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, JZYLVersionActivity.class);
        context.startActivity(intent);
    }

    /**
     * phone and data are handed to the reset screen unchanged as the "phone" and "data" extras.
     */
    public static void startResetPassword(Context context, String phone, String data) {
        Intent intent = new Intent();
        intent.setClass(context, JZYLResetPasswordActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    public static void startAccount(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, JZYLAccountActivity.class);
        context.startActivity(intent);
    }

    /**
     * Unlike startWeb, the url is not resolved at all and travels under the "file" key rather than
     * "url".
     */
    public static void startPrivacyWeb(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, JZYLPrivacyWebActivity.class);
        intent.putExtra("file", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void startKyc(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, JZYLKYCActivity.class);
        context.startActivity(intent);
    }

    /**
     * The banner goes under "bean", the same key the article and shop helpers use for their
     * models.
     */
    public static void startSchoolWeb(Context context, BannerInfo info) {
        Intent intent = new Intent();
        intent.setClass(context, JZYLSchoolWebActivity.class);
        intent.putExtra("bean",info);
        context.startActivity(intent);
    }

    public static void startArticleDetail(Context context, ArticleInfo info) {
        Intent intent = new Intent();
        intent.setClass(context, JZYLArticleDetailActivity.class);
        intent.putExtra("bean",info);
        context.startActivity(intent);
    }

    /**
     * buy picks the buy-detail screen when true and the sell-detail screen when false; both
     * receive the shop item under "bean".
     */
    public static void startShopDetail(Context context, ShopInfo info, boolean buy) {
        Intent intent = new Intent();
        if (buy) {
            intent.setClass(context, JZYLShopBuyDetailActivity.class);
        } else {
            intent.setClass(context, JZYLShopSellDetailActivity.class);
        }
        intent.putExtra("bean",info);
        context.startActivity(intent);
    }
}
