/*
 * Shows a list of email suffixes as a drop-down under an anchor view. The constructor builds the
 * list, adapter and window once through setupViews. show opens the window only when it is closed
 * and the adapter has rows, and dismiss closes it only when it is open. A row pick goes through
 * EmailItemClickListener, which reads this popup's prefix, listener, adapter and window through
 * the static getters and then closes it.
 */
package app.account.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;

import www.com.library.util.DeviceUtil;

public class EmailSuffixPopup {
    public Activity activity;
    public EmailSuffixAdapter<String> adapter;
    public View anchorView = null;
    public ListView listView;
    public String prefix = "";
    public PopupWindow popupWindow = null;
    public SuffixSelectListener listener;
    public String[] suffixes;

    public interface SuffixSelectListener {
        void onSuffixSelected(String str);
    }

    public static EmailSuffixPopup create(Activity activity2, View view, SuffixSelectListener suffixSelectListener) {
        return new EmailSuffixPopup(activity2, view, suffixSelectListener);
    }

    public EmailSuffixPopup(Activity activity2, View view, SuffixSelectListener suffixSelectListener) {
        this.activity = activity2;
        this.anchorView = view;
        this.listener = suffixSelectListener;
        // Everything the other methods touch is created here, so popupWindow and adapter are set
        // before any later call reaches them.
        setupViews();
    }

    public void dismiss() {
        if (isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    public void setupViews() {
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.dialog_action_list, null);
        this.suffixes = this.activity.getResources().getStringArray(R.array.email_sub_list);
        this.listView = (ListView) inflate.findViewById(R.id.dialog_list);
        this.listView.setBackgroundResource(R.drawable.common_border_white_bg2);
        this.adapter = new EmailSuffixAdapter<>(this.activity, R.layout.list_item_email_item);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new EmailItemClickListener(this));
        // Width is the screen width minus two space_g margins; for example, a 1080 px screen with
        // space_g at 32 px gives 1016 px.
        int screenPixelsWidth = (int) (((float) DeviceUtil.instance().getScreenPixelsWidth(this.activity)) - (AppMain.getApp().getResources().getDimension(R.dimen.space_g) * 2.0f));
        this.popupWindow = new PopupWindow(inflate);
        this.popupWindow.setWidth(screenPixelsWidth);
        // The height follows the rows.
        this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A drawable with a null bitmap draws nothing, so the list's own white border background
        // is what shows.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable(AppMain.getApp().getResources(), (Bitmap) null));
        this.popupWindow.setOutsideTouchable(false);
        // 21 is SOFT_INPUT_ADJUST_RESIZE plus STATE_ALWAYS_VISIBLE, so the keyboard stays up while
        // the popup shows.
        this.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.popupWindow.setSoftInputMode(21);
    }

    public void show() {
        if (!isShowing() && this.adapter.getCount() >= 1) {
            // The y offset is -10 dp converted with the screen density, which pulls the popup 10
            // dp up onto the anchor; at density 3 that is -30 px.
            this.popupWindow.showAsDropDown(this.anchorView, 0, (int) (-10.0f * DeviceUtil.instance().getScreenDensity(this.activity)));
        }
    }

    /**
     * Only this popup's prefix changes here, and EmailItemClickListener joins it to the picked
     * suffix. The rows keep drawing the adapter's own prefix, set by applyFilter, and the refresh
     * just redraws them.
     */
    public void setPrefix(String str) {
        this.prefix = str;
        EmailSuffixAdapter<String> emailSuffixAdapter = this.adapter;
        if (emailSuffixAdapter != null) {
            emailSuffixAdapter.notifyDataSetChanged();
        }
    }

    public boolean isShowing() {
        PopupWindow popupWindow2 = this.popupWindow;
        return popupWindow2 != null && popupWindow2.isShowing();
    }

    public static PopupWindow getPopup(EmailSuffixPopup popup) {
        return popup.popupWindow;
    }

    public static SuffixSelectListener getListener(EmailSuffixPopup popup) {
        return popup.listener;
    }

    public static String getPrefix(EmailSuffixPopup popup) {
        return popup.prefix;
    }

    public static EmailSuffixAdapter getAdapter(EmailSuffixPopup popup) {
        return popup.adapter;
    }
}
