/*
 * Shows a cached advertisement image full screen with a clickable skip countdown, then opens the
 * main tab or simply closes. loadData finds the views and wires the skip label, and bindListeners
 * then either shows the cached file or jumps straight on when it is missing. Each countdown step
 * posts a task on the app-wide handler one second later and keeps it in delayedTask, which
 * onDestroy removes and jumpToMain clears. The static helpers let the listener and task classes
 * read or replace that task, restart the countdown and trigger the jump.
 */
package gw.com.sdk.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.sdk.R;

import com.bumptech.glide.Glide;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;

import app.presenter.AdvertisePresenter;
import app.ui.listener4.AdvertiseCloseListener;
import app.ui.listener4.AdvertiseCountdownTask;
import app.ui.listener4.AdvertiseJumpListener;
import app.util2.ColorTheme;
import app.util2.EventTracker;
import app.util2.ImageUtil;

import java.io.File;
import java.util.Locale;

import www.com.library.app.Logger;

public class AdvertiseActivity extends BaseActivity {
    public final String TAG = "AdvertiseActivity";

    public ImageView adImage;
    public TextView skipText;

    /**
     * The countdown callback waiting on the shared handler, or null when none is pending.
     */
    public Runnable delayedTask;

    /**
     * 设置广告图片点击跳转
     */
    private void bindAdClick(){
        String title = AdvertisePresenter.getInstance().title;
        String linkUrl = AdvertisePresenter.getInstance().linkUrl;
        // Without a link the image stays unclickable.
        if (TextUtils.isEmpty(linkUrl)){
            return;
        }
        adImage.setOnClickListener(new AdvertiseJumpListener(this,linkUrl,title));
    }

    private CharSequence buildSkipText(int sec){
        String format = AppMain.getApp().getString(R.string.advertise_skip);
        String skipText = String.format(Locale.getDefault(),format ,sec);
        SpannableStringBuilder spannable = new SpannableStringBuilder(skipText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ColorTheme.getInstance().themeColorP);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(15,true);
        // The colour and size spans cover as many leading characters as the number has digits,
        // e.g. 12 styles indices 0 to 2.
        spannable.setSpan(colorSpan,0,String.valueOf(sec).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(sizeSpan,0,String.valueOf(sec).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 显示倒计时,并且启动等待
     */
    private void showCountdown(int second){
        // The text is set before the zero check, so the final value is shown even when the screen
        // jumps at once.
        skipText.setText(buildSkipText(second));
        if (second <=0){
            jumpToMain();
            return;
        }
        delayedTask =  new AdvertiseCountdownTask(this,second);
        // A delay of 1000 ms makes each step one second.
        AppMain.getApp().getHandler().postDelayed(delayedTask,1000);
    }

    private void jumpToMain(){
        Logger.i(TAG,"toMain");
        // Clearing first means onDestroy finds nothing to remove after a normal jump.
        delayedTask = null;
        // A launch with the "awake" extra only closes this screen and opens nothing new.
        if (getIntent().getBooleanExtra("awake",false)){
            finish();
        }else {
            // Only a "where" value of 15 forwards the launch extras to the main tab, and the last
            // tracking argument ("2" vs "1") records which branch ran.
            if(getIntent().getExtras() != null && getIntent().getIntExtra("where", 0) == 15){
                EventTracker.trackEvent(EventTracker.AnalyticsEvent.START.getLabel(), EventTracker.TabPage.MAIN.getLabel(),null,"2");
                ActivityManager.showMainTab(this, "home", getIntent().getExtras());
            }else {
                EventTracker.trackEvent(EventTracker.AnalyticsEvent.START.getLabel(), EventTracker.TabPage.MAIN.getLabel(),null,"1");
                ActivityManager.showMainTab(this, "home", 0);
            }
            finish();
        }
    }

    public static Runnable getDelayedTask(AdvertiseActivity activity) {
        return activity.delayedTask;
    }

    public static void jumpToMainFrom(AdvertiseActivity activity) {
        activity.jumpToMain();
    }

    public static Runnable setDelayedTask(AdvertiseActivity activity, Runnable runnable) {
        activity.delayedTask = runnable;
        return runnable;
    }

    public static void startCountdown(AdvertiseActivity activity, int second) {
        activity.showCountdown(second);
    }

    @Override
    public void initBeforeView() {
        // A transparent window background and fullscreen flags let the image fill the screen.
        super.initBeforeView();
        //全屏显示
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending task stops a later tick from acting on a destroyed activity.
        if (delayedTask != null ){
            AppMain.getApp().getHandler().removeCallbacks(delayedTask);
            delayedTask = null;
        }
    }

    @Override
    public void onBackPressed() {
        //屏蔽back
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_advertise;
    }

    @Override
    public void loadData() {
        adImage = (ImageView)findViewById(R.id.iv_ad);
        skipText = (TextView)findViewById(R.id.tv_skip);
        skipText.setOnClickListener(new AdvertiseCloseListener(this));
    }

    @Override
    public void bindListeners() {
        File imageFile = AdvertisePresenter.getInstance().getCacheFile();
        Logger.i(TAG,"imageFile="+imageFile);
        if (imageFile.exists()){

            // The suffix test is case-sensitive, so only all-lower or all-upper "gif" goes to
            // Glide and any other name is decoded as an RGB_565 bitmap.
            if (imageFile.getName().endsWith("gif") || imageFile.getName().endsWith("GIF")) {
                Glide.with(this).load(imageFile).into(adImage);
            } else {
                Bitmap bitmap = ImageUtil.decodeFileRgb565(imageFile);
                adImage.setImageBitmap(bitmap);
            }
            AdvertisePresenter.getInstance().markShown();
            bindAdClick();
            // Integer division floors the duration, e.g. 3500 ms gives 3 seconds, and anything
            // under 1000 ms gives 0, which jumps at once.
            showCountdown((int)( AdvertisePresenter.getInstance().getDurationMillis() / 1000));
        }else {
            //文件不存在直接跳过
            jumpToMain();
        }
    }
}
