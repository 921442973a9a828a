/*
 * A row widget that, once setVisibleView(true, ...) is called, runs a countdown on a SeekBar
 * through a CountDownStartTask posted to the UI thread. SeekCountDownTimer updates the bar and
 * title on each tick. When it finishes, it switches to a finished icon and action button and, for
 * real accounts, requests the daily task named by the stored event name and type. Calling
 * setVisibleView(false, ...) cancels the timer.
 */
package gw.com.sdk.ui.tab5_sub_news;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;

import app.task.TaskUtils;
import app.news.calendar.CountDownClickListener;
import app.news.calendar.CountDownStartTask;

import java.lang.ref.WeakReference;

public class CountDownView extends LinearLayout {
    public ImageView iconView;
    public TextView titleView;
    public SeekBar seekBar;
    public TextView actionButton;

    public SeekCountDownTimer timer;

    public Activity activity;

    //财经日历展示任务
    public String eventName = "";
    /**
     * The eventName and eventType values are kept for onFinish's task request.
     */
    public int eventType = 0;

    public CountDownView(Context context) {
        super(context);
        bindViews(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews(context);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bindViews(context);
    }

    private void bindViews(Context context) {
        // The context must be an Activity, since the cast fails otherwise. It is used for
        // runOnUiThread and the task request.
        activity = (Activity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.commom_count_down_view, this, true);
        iconView = (ImageView) view.findViewById(R.id.count_down_image);
        titleView = (TextView) view.findViewById(R.id.count_down_title);
        seekBar = (SeekBar) view.findViewById(R.id.count_down_seek);
        actionButton = (TextView) view.findViewById(R.id.count_down_btn);

        actionButton.setOnClickListener(new CountDownClickListener(this));
    }


    public void setVisibleView(boolean isShow, String name, int type) {

        if (isShow) {
            // Name and type are stored before the start task is posted, so the timer started by it
            // finishes with these values.
            this.eventName = name;
            this.eventType = type;
            activity.runOnUiThread(
                    new CountDownStartTask(this)
            );
        } else {
            cancelTimer();
        }
    }

    public void cancelTimer() {
        // Does nothing when no timer has been created yet.
        if (timer != null) timer.cancelTimer();
    }

    // 以弱引用持有SeekBar的倒计时
    public class SeekCountDownTimer extends CountDownTimer {


        /**
         * Only the SeekBar is weakly held. The other views are reached through the outer instance.
         */
        public WeakReference<SeekBar> seekBarRef;

        public SeekCountDownTimer(SeekBar bar, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            seekBarRef = new WeakReference<SeekBar>(bar);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 对弱引用增加一个非空判断，因为如果垃圾收集器开始工作，无论当前是否有可回收的内存，
            // 都可能对弱引用进行回收
            if (activity != null && seekBarRef.get() != null) {
                seekBarRef.get().setClickable(false);
                // Whole seconds left, rounded down. For example, 7400 ms gives 7, which sets
                // progress to (10 - 7) * 10 = 30, and the title shows 8.
                int seconds = (int) (millisUntilFinished / 1000L);
                seekBarRef.get().setProgress((10 - seconds) * 10);
                titleView.setText(AppMain.getAppString(R.string.count_view_title, "" + (seconds + 1)));
            } else {
                // If the activity is null or the SeekBar has been collected, the countdown stops.
                cancelTimer();
            }
        }

        @Override
        public void onFinish() {
            if (seekBarRef.get() != null) {
                // Switches to the finished state: new icon and title, the seek bar hidden and the
                // action button shown.
                if (iconView != null) {
                    iconView.setImageResource(R.mipmap.a_icon_count_down2);
                    titleView.setText(AppMain.getAppString(R.string.count_view_title2));
                    seekBar.setVisibility(View.GONE);
                    actionButton.setVisibility(View.VISIBLE);
                }
                // The task is requested only for real accounts, using the eventName and eventType
                // stored by setVisibleView.
                if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
                    TaskUtils.requestDayTask(activity, eventName, eventType);
                }
            } else {
                cancelTimer();
            }
        }

        public void cancelTimer() {
            // Calls CountDownTimer.cancel, so no further onTick or onFinish callbacks are
            // scheduled.
            cancel();
        }
    }
}
