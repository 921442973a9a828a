/*
 * Shows a popup advertisement image that fills the screen over a dimmed backdrop. The constructor
 * inflates the layout and wires taps on the outer area and on the cancel button to close the
 * dialog. A later bind() call attaches the image's tap handler and a show listener that loads the
 * picture, so bind() must run before show() for the image to appear. When the host activity is a
 * LoginActivity, bind() returns at once and the image stays empty.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.app.sdk.R;

import app.presenter.AdPopupManager;
import gw.com.sdk.ui.main_account.LoginActivity;

import www.com.library.model.DataItemDetail;

public class AdImageDialog extends Dialog {

    public ImageView adImage;
    public FragmentActivity activity;

    public AdImageDialog(Activity activity) {
        super(activity, R.style.dialog_loading_bar_no_frame);
        // The cast requires a FragmentActivity; passing any other Activity throws
        // ClassCastException here.
        this.activity = (FragmentActivity) activity;
        this.inflate();
    }

    /**
     * Static accessor that PopupImageShowListener uses to get the view Glide loads into.
     */
    public static ImageView getAdImage(AdImageDialog dialog) {
        return dialog.adImage;
    }

    @Override
    public void onStart() {
        Window window = getWindow();
        // An alpha byte of 0x4d is 77 of 255, so the backdrop is about 30% opaque black.
        ColorDrawable dw = new ColorDrawable(0x4d000000);
        window.setBackgroundDrawable(dw);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void bind(DataItemDetail item, AdPopupManager listener) {
        if (activity instanceof LoginActivity) {
            return;
        }
        adImage.setOnClickListener(new PopupItemClickListener(this, listener, item));
        setOnShowListener(new PopupImageShowListener(this, item));
    }

    private void inflate() {
        LayoutInflater inflater = this.getLayoutInflater();
        if (inflater != null) {
            View contentView = inflater.inflate(R.layout.dialog_ads_image, null, false);
            this.bindViews(contentView);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.addContentView(contentView, params);
        }
    }

    private void bindViews(View root) {
        root.findViewById(R.id.list_layout).setOnClickListener(new AdImageCloseClickListener(this));
        root.findViewById(R.id.btn_cancel).setOnClickListener(new AdImageCancelClickListener(this));
        adImage = root.findViewById(R.id.ads_imageview);
    }
}
