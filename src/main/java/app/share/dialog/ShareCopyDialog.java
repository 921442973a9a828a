/*
 * Bottom dialog offering to copy a share link: it supplies its layout id, refuses back-key and
 * outside-tap cancellation, and wires the copy row and the cancel text to listeners that reach its
 * link and host activity through the static accessors.
 */
package app.share.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.sdk.R;

import gw.com.sdk.ui.dialog.BaseBottomDialog;

public class ShareCopyDialog extends BaseBottomDialog {

    public View copyLinkView;
    public TextView cancelTextView;
    public String link = "";

    public ShareCopyDialog(Context context, String link)
    {
        super(context);
        // Replaces the "" default, so a null argument leaves link null, which CopyLinkListener
        // treats the same as empty.
        this.link = link;
    }

    // Accessors used by the click listeners
    public static String getLink(ShareCopyDialog dialog)
    {
        return dialog.link;
    }

    public static FragmentActivity getHostActivity(ShareCopyDialog dialog)
    {
        return dialog.activity;
    }

    @Override
    public void initLayoutId() {
        this.contentLayoutId = R.layout.dialog_share_copy;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With both flags off, back presses and outside taps leave the dialog open; the cancel
        // text and a successful copy dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void bindContent(View content) {
        copyLinkView = content.findViewById(R.id.ll_copy);
        cancelTextView = (TextView) content.findViewById(R.id.tv_copy_link_cancel);
        copyLinkView.setOnClickListener(new CopyLinkListener(this));
        cancelTextView.setOnClickListener(new CancelClickListener(this));
    }


}
