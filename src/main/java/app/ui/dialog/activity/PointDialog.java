package app.ui.dialog.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.dialog.BaseDialog;

import www.com.library.util.DeviceUtil;

public class PointDialog extends BaseDialog {

    public TextView pointView;
    public TextView titleView9;
    public TextView confirmButton;
    public String title = "0";
    public String points = "0";

    public PointDialog(Context context, String point, String title) {
        super(context);
        this.points = point;
        this.title = title;
    }

    @Override
    public void bindContent(View content) {
        dialogLayout.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        buttonBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.VISIBLE);
        pointView = content.findViewById(R.id.point_value);
        titleView9 = content.findViewById(R.id.title_view1);
        confirmButton = content.findViewById(R.id.title_view3);

        //设置粗体
        if (GTConfig.instance().typefaceMedium != null) {
            pointView.setTypeface(GTConfig.instance().typefaceMedium);
        }
        pointView.setText(activity.getString(R.string.activity_dialog_point, points));
        titleView9.setText(activity.getString(R.string.activity_dialog_point_title, title));
        confirmButton.setOnClickListener(new DismissClickListener(this));
    }

    @Override
    public void initView() {
        this.contentLayoutId = R.layout.dialog_activity_point;
        //内容左右间距
        int margin = (int) (20 * DeviceUtil.instance().getScreenDensity(activity));
        setPadding3(margin, 0, margin, 0);
        setCanceledOnTouchOutside(false);
    }
}
