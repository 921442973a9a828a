/*
 * Progress row built from the egpay_web layout. Each constructor runs init, which inflates that
 * layout into this view, finds the progress bar and its text label, and registers a
 * ProgressChangeListener built from this view on the bar. Callers drive it through
 * setPbProgressbar, which forwards a target value to the bar.
 */
package gw.com.sdk.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.sdk.R;

import app.pick.ProgressChangeListener;

import www.com.library.app.Logger;

/**
 * 加载条
 *
 */
public class EpayWebProgress extends LinearLayout {

    public Context context;
    public SmoothProgressBar progressBar;
    public TextView progressText;
    public boolean initialized = false;
    public String tag = "dev_user";

    public EpayWebProgress(Context context) {
        super(context);
        init(context);
    }

    public static String getTag(EpayWebProgress progress) {
        return progress.tag;
    }

    public EpayWebProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // tag already holds "dev_user" here because field initializers run right after the super
        // call.
        Logger.i(tag,"EpayWebProgress-2");
        init(context);
    }

    public EpayWebProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context)
    {
        setHorizontalGravity(Gravity.CENTER_VERTICAL);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the inflated children are added to this view, and the lookups
        // below find views only if the layout defines both ids.
        View view = inflater.inflate(R.layout.egpay_web, this, true);
        progressBar = view.findViewById(R.id.SpBar);
        progressText = view.findViewById(R.id.pbProgressbarText);
        progressBar.setOnProgressListener(new ProgressChangeListener(this));
    }

    public void setPbProgressbar(int value){
        progressBar.setTargetProgress(value);
    }

}
