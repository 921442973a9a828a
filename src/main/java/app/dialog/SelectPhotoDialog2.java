/*
 * Bottom dialog offering take-photo and choose-image actions. It reports the choice through
 * SelectPhotoListener and then closes. initLayoutId names the layout, and bindContent wires the
 * two option views to this class's onClick.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.ui.dialog.BaseBottomDialog;

public class SelectPhotoDialog2 extends BaseBottomDialog implements View.OnClickListener {

    /**
     * Set from the constructor; the code here never reads the two flags.
     */
    public boolean takePhotoEnabled;
    public boolean selectImgEnabled;
    public SelectPhotoListener listener;
    public TextView takePhotoView;

    public SelectPhotoDialog2(Context context, boolean takePhotoEnabled, boolean selectImgEnabled, SelectPhotoListener listener) {
        super(context);

        this.takePhotoEnabled = takePhotoEnabled;
        this.selectImgEnabled = selectImgEnabled;
        this.listener = listener;
    }

    @Override
    public void initLayoutId() {
        contentLayoutId = R.layout.view_select_photo_popview;
    }

    @Override
    public void bindContent(View view) {
        selectImgView = view.findViewById(R.id.tv_select_img);
        takePhotoView = view.findViewById(R.id.tv_take_photo);

		takePhotoView.setOnClickListener(this);
        selectImgView.setOnClickListener(this);
    }


    public TextView selectImgView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
		if (id == R.id.tv_cancel) {
            listener.onCancel();
        } else if (id == R.id.tv_take_photo) {
            listener.takePhoto();
        } else if (id == R.id.tv_select_img) {
            listener.selectImage();
        }
        // Every click that reaches this method dismisses the dialog, whether or not its id matched
        // one of the three cases.
        dismiss();
    }

    /**
     * Callbacks for the three outcomes; a click on a matching view triggers exactly one of them
     * before the dialog closes.
     */
    public interface SelectPhotoListener {
        void takePhoto();

        void selectImage();

        void onCancel();
    }
}
