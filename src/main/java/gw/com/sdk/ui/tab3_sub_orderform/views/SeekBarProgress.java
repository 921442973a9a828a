/*
 * Combines a SeekBar, a floating value label and a max label into one RelativeLayout, and keeps
 * the label horizontally over the thumb. setMarginLeftForTextView computes the label's left margin
 * from progress, max and the bar and label widths. It also writes the label text and notifies
 * valueListener. SeekBarProgressListener, created in initView, drives the bar's own change events,
 * while seekListener is only stored and handed out through getSeekListener.
 */
package gw.com.sdk.ui.tab3_sub_orderform.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.sdk.R;

import app.orderform.listeners.SeekBarProgressListener;

import www.com.library.util.DeviceUtil;

public class SeekBarProgress extends RelativeLayout {
    public SeekBarProgress(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public SeekBarProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public SeekBarProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public void setOnValueChangedListener(ValueChangedListener listener){
        valueListener = listener;
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener){
        seekListener = listener;
    }

    public interface ValueChangedListener{
        void onValueChanged(String str);
    }

    /**
     * Never registered on the SeekBar itself; outside code reads it through getSeekListener.
     */
    public SeekBar.OnSeekBarChangeListener seekListener;

    public ValueChangedListener valueListener;
    public SeekBar seekBar;
    public TextView valueText;
    public TextView maxText;

    /**
     * The label's XML left margin, captured in initView and added to every computed position.
     */
    public int textMarginBase = 0;

    /**
     * Enables only the inner SeekBar. super is not called, so the layout's own enabled state does
     * not change.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (seekBar!=null) {
            seekBar.setEnabled(enabled);
        }
    }

    /**
     * value must parse as an int, or Integer.parseInt throws. The label moves and the listener
     * fires even when the progress is unchanged.
     */
    public void setData(String value) {
        if (seekBar != null) {
            seekBar.setProgress(Integer.parseInt(value));
        }
        setMarginLeftForTextView(Integer.parseInt(value));
    }

    /**
     * Moves only the bar here; neither the label nor valueListener is touched.
     */
    public void setProgress(int size) {
        if (seekBar != null) {
            seekBar.setProgress(size);
        }
    }

    /**
     * With change true, value is applied and the label moved. Otherwise progress is clamped only
     * when it exceeds the new max; the listener is told the clamped value and may be notified
     * twice, once directly and once through setText. If neither applies, only the max label
     * changes.
     */
    public void setDataValue(int max, boolean change, String value) {
        if(seekBar != null){
            seekBar.setMax(max);
        }
        if(maxText!=null){
            maxText.setText(String.valueOf(max));
        }
        if(seekBar!=null){
            if(change){
                seekBar.setProgress(Integer.parseInt(value));
                setMarginLeftForTextView(Integer.parseInt(value));
            }else if(seekBar.getProgress() > max){
                seekBar.setProgress(max);
                if(valueListener!=null){
                    valueListener.onValueChanged(String.valueOf(max));
                }
                setMarginLeftForTextView(max);
            }
        }
    }

    private void setMarginLeftForTextView(int progress){
        if(seekBar == null || valueText==null){
            return;
        }

        // A fixed 50dp shift added to the margin.
        int offset = (int)(DeviceUtil.instance().getScreenDensity(context)*50);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) valueText.getLayoutParams();
        int seekWidth = seekBar.getWidth();
        // Before layout the bar reports width 0, so the screen width minus 156dp is used as an
        // estimate.
        if(seekWidth <= 0){
            seekWidth = DeviceUtil.instance().getScreenPixelsWidth(context) - (int)(DeviceUtil.instance().getScreenDensity(context) * 156);
        }
        seekWidth = seekWidth - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        params.leftMargin = (int)((float)progress/(float)seekBar.getMax() * seekWidth);


        // Worked example: seek width 600 with padding 20+20 gives 560; progress 25 of 100 gives
        // 140. With density 2, offset is 100, and an unmeasured label counts as 130. The result is
        // 140+20-65+base+100 = 195+base.
        int textWidth = valueText.getWidth();
        if(textWidth<=0){
            textWidth = (int)(DeviceUtil.instance().getScreenDensity(context) * 65);
        }
        params.leftMargin += seekBar.getPaddingRight() - (textWidth/2)+ textMarginBase + offset;
        setText(Integer.toString(progress));
        valueText.setLayoutParams(params);

    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_seekbar_progress,this,true);
        seekBar = findViewById(R.id.trade_offset_seek);
        valueText = findViewById(R.id.trade_offset_text);
        maxText = findViewById(R.id.trade_offset_max_text);

        // Reads the margin before any repositioning, so it is the XML value rather than a computed
        // one.
        textMarginBase = ((RelativeLayout.LayoutParams) valueText.getLayoutParams()).leftMargin;

        if(seekBar!=null && valueText !=null){
            seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this));
        }
    }

    public Context context;

    /**
     * Every reposition passes through here, so valueListener fires on each label move, including
     * programmatic ones from setData and setDataValue.
     */
    private void setText(String text) {
        valueText.setText(text);
        if(valueListener!=null){
            valueListener.onValueChanged(text);
         }
        }

    /**
     * Static entry points give outside code access to the private repositioning and the stored
     * listener.
     */
    public static void updateTextMarginOf(SeekBarProgress progress,int progressValue){
        progress.setMarginLeftForTextView(progressValue);
    }

    public static SeekBar.OnSeekBarChangeListener getSeekListener(SeekBarProgress progress){
        return progress.seekListener;
    }

}
