/*
 * Shows a modal dialog with an image and a message. The user can close it only with its one
 * button. The constructor fills the image from resId and the text from the argument, and turns off
 * back-press and outside-touch cancelling, so the dismiss in onClick is the normal way out.
 */
package app.privacy.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradera.jzyl.R;

public class ImageDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public Button agreeButton;
    /**
     * resId goes straight to setImageResource on the top image, so it must name a drawable
     * resource.
     */
    public ImageDialog(Context context, int resId ,String text) {
        super(context, R.style.jzyl_dialog_loading_bar_no_frame);
        this.context = context;
        // 加载布局文件
        View view = getLayoutInflater().inflate(R.layout.jzyl_dialog_image_show, null);
        agreeButton = view.findViewById(R.id.bt_agree);

        // 获取控件
        ImageView tvTitle = view.findViewById(R.id.iv_title);
        TextView contentTextView = view.findViewById(R.id.tv_content);
        tvTitle.setImageResource(resId);
        // 设置文字内容
        contentTextView.setText(text);
        agreeButton.setOnClickListener(this);
        // 设置 Dialog 属性
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // 设置 Dialog 布局
        setContentView(view);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_agree) {
            // 点击同意按钮时的操作
            dismiss();
        }
    }
}
