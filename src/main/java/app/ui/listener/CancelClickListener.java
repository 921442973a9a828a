/*
 * Click handler for the rating dialog's cancel view that dismisses that dialog.
 */
package app.ui.listener;

import android.view.View;

public class CancelClickListener implements View.OnClickListener{
	public final RatingDialog dialog;

	public CancelClickListener(RatingDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
