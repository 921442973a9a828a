/*
 * Runnable that scrolls the chat list by passing its getBottom value to setSelection.
 */
package app.ui.listener;

import com.kf5.sdk.im.widget.ChatListView;

public class ListScrollRunnable implements Runnable{
	public final ChatListView list;

	public ListScrollRunnable(ChatListView list) {
		super();
		this.list = list;
	}

	@Override
	public void run() {
		list.setSelection(list.getBottom());
	}
}
