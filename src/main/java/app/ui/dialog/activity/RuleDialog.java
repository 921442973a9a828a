package app.ui.dialog.activity;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.ui.dialog.BaseDialog;

import www.com.library.app.Logger;
import www.com.library.util.DeviceUtil;

public class RuleDialog extends BaseDialog implements View.OnClickListener {

    public TextView confirmButton;
    public TextView contentView;
    public ImageView closeIconView;
    public String content;

    public RuleDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    public void bindContent(View content) {
        buttonBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.GONE);
        confirmButton = content.findViewById(R.id.tv_dialog_btn1);
        closeIconView = content.findViewById(R.id.icon_view_close);
        contentView = content.findViewById(R.id.tv_content);

        confirmButton.setOnClickListener(this);
        closeIconView.setOnClickListener(this);
        Logger.e(this.content);
        contentView.setText(Html.fromHtml(this.content));
    }

    @Override
    public void initView() {
        this.contentLayoutId = R.layout.dialog_activity_rule;
        //内容左右间距
        int margin = (int) (15 * DeviceUtil.instance().getScreenDensity(activity));
        setPadding3(margin, 0, margin, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_btn1 || v.getId() == R.id.icon_view_close) {
            dismiss();
        }
    }
}
