package app.ui.dialog.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.dialog.BaseDialog;

import www.com.library.util.DeviceUtil;

/**
 * 签到弹窗
 */

public class CheckinDialog extends BaseDialog {

    public TextView pointView;
    public TextView titleView2;
    public TextView titleView3;
    public String points = "0";
    public String days = "0";

    public CheckinDialog(Context context, String point, String days) {
        super(context);
        this.points = point;
        this.days = days;
    }

    @Override
    public void bindContent(View content) {
        buttonBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.VISIBLE);
        pointView = content.findViewById(R.id.point_value);
        titleView2 = content.findViewById(R.id.title_view2);
        titleView3 = content.findViewById(R.id.title_view3);

        //设置粗体
        if (GTConfig.instance().typefaceMedium != null) {
            pointView.setTypeface(GTConfig.instance().typefaceMedium);
        }
        pointView.setText(points + "");
        titleView2.setText(activity.getString(R.string.activity_dialog_checkin_2, points));
        titleView3.setText(activity.getString(R.string.activity_dialog_checkin_3,days));
    }

    @Override
    public void initView() {
        this.contentLayoutId = R.layout.dialog_activity_checkin;
        //内容左右间距
        int margin = (int) (20 * DeviceUtil.instance().getScreenDensity(activity));
        setPadding3(margin, 0, margin, 0);
    }
}
