/*
 * Bottom action sheet offering take photo, choose image and cancel, built around a platform Dialog
 * rather than extending one. The constructor inflates the layout and builds the window at once.
 * After dismiss drops the dialog, show rebuilds it, so one instance can be shown again. A tap on
 * either source button is forwarded to the OnPhotoSourceListener given to setListener, and every
 * tap that passes the guards, cancel included, then dismisses the sheet. hideTitle and setListener
 * return this for chaining.
 */
package gw.com.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.sdk.R;

import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;

public class SelectPhotoDialog implements View.OnClickListener {
    public final Context context;
    public TextView titleView;
    public Dialog dialog;
    /**
     * May be null; onClick then only dismisses the sheet without notifying anyone.
     */
    public OnPhotoSourceListener listener;

    public SelectPhotoDialog(Context context) {
        this.context = context;
        createDialog();
    }

    private void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_title);
        view.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_select_img).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    private void createDialog() {
        View contentView = View.inflate(context, R.layout.dialog_select_photo, null);
        initViews(contentView);
        // The content view fills the dialog's width and wraps its height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog = new Dialog(context, R.style.dialog_no_title);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView, params);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            // The window is pinned to the bottom edge and widened to the full screen width in
            // pixels, so the sheet runs edge to edge.
            layoutParams.width = DeviceUtil.instance().getScreenPixelsWidth(context);
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }
    }

    /**
     * Works on the current titleView only. After a dismiss, show inflates a fresh layout, so the
     * title is visible again unless hideTitle is called again.
     */
    public SelectPhotoDialog hideTitle() {
        titleView.setVisibility(View.GONE);
        return this;
    }

    public void show() {
        if (dialog == null) {
            createDialog();
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // With no network (except for cancel), or on a fast repeated tap, nothing happens and the
        // sheet stays open.
        if(v.getId() != R.id.tv_cancel && !NetworkMonitor.hasNetWorkNoToast())
            return;
        if (CommonUtils.isFastDoubleClick())
            return;
        if (listener != null) {
            int viewID = v.getId();
            if (viewID == R.id.tv_take_photo) {
                listener.onTakePhoto(this, v);
            } else if (viewID == R.id.tv_select_img) {
                listener.onSelectImage(this, v);
            }
        }
        dismiss();
    }

    /**
     * Nulling dialog after dismissing makes the next show build a new one; a second call finds
     * null and does nothing.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public SelectPhotoDialog setListener(SelectPhotoDialog.OnPhotoSourceListener pListener) {
        this.listener = pListener;
        return this;
    }

    public interface OnPhotoSourceListener {
        /**
         * Called before the sheet dismisses itself, with the sheet and the tapped view.
         */
        public void onTakePhoto(SelectPhotoDialog selectPhotoDialog, View take_photoView);

        public void onSelectImage(SelectPhotoDialog selectPhotoDialog, View select_imgView);
    }
}
