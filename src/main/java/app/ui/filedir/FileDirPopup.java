/*
 * Shows a list of entries in a full-width drop-down PopupWindow under an anchor view and reports
 * the picked entry to an optional listener. The constructor inflates the layout, finds the
 * ListView and configures the window; callers then supply rows through setAdapter and a listener
 * through setItemSelectListener before calling show. A click on a row first closes the window and
 * then forwards the click arguments unchanged.
 */
package app.ui.filedir;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.app.sdk.R;

import www.com.library.util.DeviceUtil;

public class FileDirPopup implements AdapterView.OnItemClickListener {
    public View anchorView;
    public ListView listView;
    public FileDirSelectListener listener;
    public PopupWindow popupWindow;

    public interface FileDirSelectListener {
        void onItemPicked(AdapterView<?> adapterView, View view, int position, long id);
    }

    public FileDirPopup(Context context, View anchorView) {
        this.anchorView = anchorView;
        View contentView = LayoutInflater.from(context).inflate(R.layout.kf5_list_file_dir, null);
        this.listView = (ListView) contentView.findViewById(R.id.kf5_list_dir);
        // Height is 0.5625 of the screen height in pixels, truncated; a 1920-pixel screen gives
        // 1080.
        int height = (int) (DeviceUtil.instance().getScreenPixelsHeight(context) * 0.5625f);
        this.popupWindow = new PopupWindow();
        // -1 is the MATCH_PARENT value, so the popup spans the full width.
        this.popupWindow.setWidth(-1);
        this.popupWindow.setHeight(height);
        // A background together with outside-touchable and focusable lets touches outside the
        // popup and the back key close it.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setOnDismissListener(new PopupDismissListener(this));
        this.popupWindow.setAnimationStyle(R.style.KF5FileListPopAnim);
        this.popupWindow.setContentView(contentView);
        this.listView.setOnItemClickListener(this);
    }

    /**
     * Static accessor through which PopupDismissListener reaches the window.
     */
    public static PopupWindow getPopupWindow(FileDirPopup fileDirPopup) {
        return fileDirPopup.popupWindow;
    }

    public boolean isShowing() {
        if (this.popupWindow == null) {
            return false;
        }
        return this.popupWindow.isShowing();
    }

    public void show() {
        if (this.popupWindow != null) {
            this.popupWindow.showAsDropDown(this.anchorView, 0, 0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Dismissing before the callback means the listener runs with the popup already closed.
        dismiss();
        if (this.listener != null) {
            this.listener.onItemPicked(adapterView, view, position, id);
        }
    }

    public void setItemSelectListener(FileDirSelectListener listener) {
        this.listener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        this.listView.setAdapter(adapter);
    }

    public void dismiss() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }
}
