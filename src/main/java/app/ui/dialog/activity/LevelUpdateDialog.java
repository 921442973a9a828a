package app.ui.dialog.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.dialog.BaseDialog;

import app.task.TaskUtils;

import www.com.library.util.DeviceUtil;
import www.com.library.view.BtnClickListener;

/**
 * 账户升级弹窗
 */

public class LevelUpdateDialog extends BaseDialog implements View.OnClickListener {

    public TextView confirmButton;
    public TextView titleView8;
    public ImageView iconView;
    public int level = 1;

    public LevelUpdateDialog(Context context, int level) {
        super(context);
        this.level = level;
    }

    @Override
    public void bindContent(View content) {
        dialogLayout.setBackgroundColor(Color.parseColor("#00000000"));
        buttonBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.GONE);
        confirmButton = content.findViewById(R.id.tv_dialog_btn1);
        iconView = content.findViewById(R.id.icon_view);
        titleView8 = content.findViewById(R.id.title_view);

        confirmButton.setOnClickListener(this);

        switch (level) {
            case TaskUtils.LEVEL_TYPE_3:
                iconView.setImageResource(R.mipmap.a_activity_level_update3);
                break;
            case TaskUtils.LEVEL_TYPE_4:
                iconView.setImageResource(R.mipmap.a_activity_level_update4);
                break;
            case TaskUtils.LEVEL_TYPE_5:
                iconView.setImageResource(R.mipmap.a_activity_level_update5);
                break;
            case TaskUtils.LEVEL_TYPE_1:
            case TaskUtils.LEVEL_TYPE_2:
                iconView.setImageResource(R.mipmap.a_activity_level_update2);
                break;
            default:
                iconView.setImageResource(0);
                break;
        }
        titleView8.setText(AppMain.getAppString(R.string.activity_dialog_level_title,TaskUtils.getLevelName(level)));
    }

    @Override
    public void initView() {
        this.contentLayoutId = R.layout.dialog_activity_level_update;
        //内容左右间距
        int margin = (int) (15 * DeviceUtil.instance().getScreenDensity(activity));
        setPadding3(margin, 0, margin, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_btn1) {
            BtnClickListener clickListener = this.clickListener;
            if (clickListener != null) {
                clickListener.onBtnClick(v.getId());
            }
            dismiss();
        }
    }
}
