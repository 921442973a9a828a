/*
 * Seek bar listener that copies the dragged progress into the number field of the ParamViewHolder
 * stored as the seek bar's tag. Text is rewritten only between onStartTrackingTouch and
 * onStopTrackingTouch, so progress set from code leaves the field alone.
 */
package app.chart.dialog;

import android.widget.SeekBar;

import gw.com.sdk.ui.tab2_sub_chart.ChartSetActivity;

import www.com.library.app.Logger;

public class ChartPeriodSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final ChartSetActivity activity;

    public boolean tracking;

    public ChartPeriodSeekListener(ChartSetActivity activity) {
        this.activity = activity;
        tracking = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (tracking) {
            ChartSetActivity.ParamViewHolder viewHolder = (ChartSetActivity.ParamViewHolder) seekBar.getTag();
            // With a "0.1" minimum, progress 0 shows 0.1 and other progress the plain integer.
            if (viewHolder.minView.getText().toString().equals("0.1")) {
                if (progress == 0) {
                    viewHolder.numberInput.setText("0.1");
                } else {
                    viewHolder.numberInput.setText(progress + "");
                }
            } else {
                // The minimum label must hold an integer or valueOf throws; with min 5, progress 3
                // shows "8" and progress 7 shows "7".
                int min = Integer.valueOf(viewHolder.minView.getText().toString());
                Logger.i("progress  == " + progress);
                if (progress < min) {
                    viewHolder.numberInput.setText((progress + min) + "");
                } else {
                    viewHolder.numberInput.setText(progress + "");
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
    }
}
