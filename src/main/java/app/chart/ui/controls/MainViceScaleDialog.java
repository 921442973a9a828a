/*
 * Bottom dialog with two radio buttons, main and vice. Before each show it reads the saved
 * "main_vice_scale" flag from GTConfig to decide which button is checked and highlighted, then
 * attaches click handlers. The vice button reports index 1 to the listener given to the
 * constructor. The dialog itself never writes the flag, so a choice sticks only if the listener
 * saves it.
 */
package app.chart.ui.controls;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.dialog.BaseBottomDialog;

import www.com.library.view.RecyclerClickListener;

/**
 * 切换主图和副图底部弹出框
 */

public class MainViceScaleDialog extends BaseBottomDialog {

    public RadioButton mainRadio;
    public RadioButton viceRadio;

    public RecyclerClickListener listener;

    public MainViceScaleDialog(Context context, RecyclerClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void initLayoutId() {
        contentLayoutId = R.layout.dialog_chart_k_main_vice;
    }

    @Override
    public void bindContent(View view) {
        // bindContent must run before onBeforeShow, since that method uses both buttons.
        mainRadio = view.findViewById(R.id.rl_type_driection_0);
        viceRadio = (RadioButton)view.findViewById(R.id.rl_type_driection_1);
    }

    @Override
    public void onBeforeShow() {
        // The flag defaults to false, so when nothing has been saved the vice button starts
        // checked in color_k and main in color_b.
        if (GTConfig.instance().getBooleanValue("main_vice_scale", false)) {
            mainRadio.setChecked(true);
            viceRadio.setChecked(false);
            mainRadio.setTextColor(getContext().getResources().getColor(R.color.color_k));
            viceRadio.setTextColor(getContext().getResources().getColor(R.color.color_b));
        } else {
            mainRadio.setChecked(false);
            viceRadio.setChecked(true);
            mainRadio.setTextColor(getContext().getResources().getColor(R.color.color_b));
            viceRadio.setTextColor(getContext().getResources().getColor(R.color.color_k));
        }

        // New listeners are created on every show and replace the earlier ones.
        mainRadio.setOnClickListener(new ChartHostClickListener(this));
        viceRadio.setOnClickListener(new MainViceRadioClickListener(this));
    }
}
