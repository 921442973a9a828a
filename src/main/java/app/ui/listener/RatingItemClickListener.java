/*
 * Turns a tap on a rating row into an index in the full status list by looking up the row's text
 * with indexOf: with a full list A, B, C and a tapped text B, the listener gets 1. Nothing happens
 * when no listener is set.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

public class RatingItemClickListener implements AdapterView.OnItemClickListener{
	public final RatingDialog dialog;
	public final RatingDialog.RatingAdapter adapter;
	public final List items;

	public RatingItemClickListener(RatingDialog dialog, RatingDialog.RatingAdapter adapter, List items) {
		super();
		this.dialog = dialog;
		this.adapter = adapter;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String item = adapter.getItem(position);
		if (RatingDialog.getListener(dialog) != null) {
			RatingDialog.getListener(dialog).onRatingSelected(dialog,
					items.indexOf(item));
		}
	}
}
