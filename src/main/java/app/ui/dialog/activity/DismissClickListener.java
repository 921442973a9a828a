package app.ui.dialog.activity;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final PointDialog dialog;

    public DismissClickListener(PointDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
