/*
 * Shows a non-cancellable prompt with a title, a body text and agree and no-agree labels, built
 * from jzyl_dialog_show_check. The constructor inflates and wires the layout, setTexts or
 * setAllTexts fill in the labels, and onClick handles both buttons.
 */
package com.dradera.jzyl.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dradera.jzyl.R;

public class JZYLShowCheckDialog extends Dialog implements View.OnClickListener {

    public TextView titleView;
    public TextView contentView;
    public TextView agreeView;
    public TextView noAgreeView;

    public Context context;

    public JZYLShowCheckDialog(Context context) {
        super(context, R.style.jzyl_dialog_loading_bar_no_frame);

        this.context = context;

        View v = getLayoutInflater().inflate(R.layout.jzyl_dialog_show_check, null);

        titleView = v.findViewById(R.id.tv_title);
        contentView = v.findViewById(R.id.tv_content);
        agreeView = v.findViewById(R.id.tv_agree);
        noAgreeView = v.findViewById(R.id.tv_no_agree);
        agreeView.setOnClickListener(this);
        noAgreeView.setOnClickListener(this);
        // The back key and touches outside cannot close the dialog; within this class only the
        // no-agree button dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(v);
    }

    /**
     * @desc 设置提示的文字
     */
    public void setTexts(String titleStr,String noAgreeStr, String agreeStr) {
        // Leaves the body text as the layout set it; setAllTexts changes that as well.
        titleView.setText(titleStr);
        noAgreeView.setText(noAgreeStr);
        agreeView.setText(agreeStr);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id) {
            // Only the no-agree id dismisses the dialog; a click on agree falls to default and
            // leaves it open.
            case R.id.tv_no_agree:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * @desc 设置弹窗的文字
     */
    public void setAllTexts(String title, String content,String leftStr,String rightStr) {
        titleView.setText(title);
        contentView.setText(content);
        noAgreeView.setText(leftStr);
        agreeView.setText(rightStr);
    }
}
