/*
 * Settings screen for the floating quote window: a checkbox turns it on or off, one row opens a
 * count picker, another opens adding items, and a list shows the chosen quotes. loadData reads the
 * stored settings and attaches listeners, and bindListeners fills the list. Turning the window on
 * checks overlay permission through showEditInfoDialog and sends the user to system settings when
 * it is missing. Otherwise it stores "showQuoteFloat" and either posts REPLY_SHOW_FLOAT to a
 * running FloatViewService or starts the service. The static methods at the end give listener
 * classes access to private steps.
 */
package gw.com.sdk.ui.tab2_sub_quotewindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.tab2_sub_chart.views.ScrollDisabledListView;
import gw.com.sdk.ui.tab2_sub_quotewindow.views.FloatNumPopWindow;

import app.common.ValueUtils;
import app.quote.floatsetting.FloatSettingCheckListener;
import app.quote.floatsetting.FloatSettingClickListener;
import app.quote.floatsetting.FloatAddClickListener;
import app.quote.floatsetting.FloatNumSelectListener;
import app.quote.floatsetting.FloatEditAdapter;
import app.quote.floatstore.QuoteSpUtil;

/*
悬浮球窗口设置
 */
public class FloatSettingActivity extends BaseActivity {

    public CheckBox floatCheck;
    public TextView floatNumText;
    public TextView addSelectText;

    /**
     * Replaced in loadData by the stored value, whose default there is "6".
     */
    public String selectedNum = "3";
    public boolean floatEnabled = false;

    public ScrollDisabledListView quoteListView;
    public FloatEditAdapter listAdapter;

    public FloatNumPopWindow numPopWindow;

    @Override
    public void initBeforeView() {
        getIntent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_float_setting;
    }

    @Override
    public void loadData() {
        floatCheck = findViewById(R.id.float_check);
        floatNumText = findViewById(R.id.float_num_select);
        addSelectText = findViewById(R.id.float_add_select);
        // Assigned here and used in bindListeners, so loadData has to run first.
        quoteListView = findViewById(R.id.lv_expandable);

        titleBar.setAppTitle(getString(R.string.float_setting_title));

        selectedNum = QuoteSpUtil.getInstance().getString("showQuoteNumber", "6");
        floatEnabled = QuoteSpUtil.getInstance().getBoolean("showQuoteFloat", false);
        floatCheck.setChecked(floatEnabled);
        floatCheck.setOnCheckedChangeListener(new FloatSettingCheckListener(this));
        floatNumText.setText("" + selectedNum);

        findViewById(R.id.float_num_layout).setOnClickListener(new FloatSettingClickListener(this));
        findViewById(R.id.float_add_layout).setOnClickListener(new FloatAddClickListener(this));
    }

    private void showNumSelector() {
        if (ValueUtils.isRapidClick()) return;

        // The picker starts from the current count, and its choice comes back through
        // FloatNumSelectListener.
        numPopWindow = new FloatNumPopWindow(this, "" + selectedNum, new FloatNumSelectListener(this));
        numPopWindow.show();
    }

    @Override
    public void bindListeners() {

        listAdapter = new FloatEditAdapter(this);
        quoteListView.setAdapter(listAdapter);
        // Must follow setAdapter, since the height is summed from the adapter's rows.
        quoteListView.setListViewHeightBasedOnChildren();

    }

    private void setFloatChecked(boolean checked) {
        // A too-quick second toggle is undone by restoring the box to the stored setting, and
        // nothing else changes.
        if (ValueUtils.isRapidClick()) {
            floatCheck.setChecked(QuoteSpUtil.getInstance().getBoolean("showQuoteFloat", false));
            return;
        }
        floatCheck.setChecked(checked);
        if (checked) {
            // If the window is already on screen, no permission check is made; the setting is
            // saved and the running service is told to show it.
            if (FloatViewService.windowShowing) {
                QuoteSpUtil.getInstance().putBoolean("showQuoteFloat", true);
                EventBus.getInstance().post("REPLY_SHOW_FLOAT", true);
                return;
            }

            enableFloatWindow();

        } else {
            // Turning off only stores false and posts false on REPLY_SHOW_FLOAT; the service is
            // not stopped here.
            QuoteSpUtil.getInstance().putBoolean("showQuoteFloat", false);
            EventBus.getInstance().post("REPLY_SHOW_FLOAT", false);
        }
    }

    public void enableFloatWindow() {
        // Without overlay permission, the user is sent to this app's overlay settings page with
        // request code 1 and the box is unchecked. Coming back only reloads the list, so the user
        // has to toggle again.
        if (!showEditInfoDialog(this)) {
            Toast.makeText(this, "当前无权限，请授权", Toast.LENGTH_SHORT).show();
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 1);
            floatCheck.setChecked(false);
        } else {
            floatCheck.setChecked(true);
            // Stored before FloatViewService.start, because the new service's onCreate reads this
            // flag to decide whether to show the window.
            QuoteSpUtil.getInstance().putBoolean("showQuoteFloat", true);
            if (FloatViewService.serviceAlive) {
                EventBus.getInstance().post("REPLY_SHOW_FLOAT", true);
            } else {
                FloatViewService.start(AppMain.getApp());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code, including the return from the overlay settings page.
        if (listAdapter != null) {
            listAdapter.reloadData();
        }
    }

    /**
     * Returns whether an overlay window may be added: always true below Android M, and
     * Settings.canDrawOverlays from O_MR1 on. Between those it uses canDrawOverlays or, when that
     * is false, a probe that adds and removes a 0×0 window. It shows no dialog.
     */
    public static boolean showEditInfoDialog(Context context) {
        boolean result = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                result = Settings.canDrawOverlays(context);
            } else {

                if (Settings.canDrawOverlays(context)) {
                    result = true;

                } else {
                    // 试着添加一个悬浮视图来判断是否有悬浮窗权限
                    try {
                        WindowManager wm = (WindowManager) context.getSystemService(WINDOW_SERVICE);
                        if (wm == null) {
                            return false;
                        }
                        View viewToAdd = new View(context);
                        // Uses TYPE_APPLICATION_OVERLAY from O on and TYPE_SYSTEM_ALERT before.
                        // The window is neither focusable nor touchable, so the brief window takes
                        // no input.
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                                0, 0,
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT
                        );
                        viewToAdd.setLayoutParams(params);
                        // The view is removed at once; any exception from adding it makes the
                        // result false.
                        wm.addView(viewToAdd, params);
                        wm.removeView(viewToAdd);
                        result = true;
                    } catch (Exception e) {
                        result = false;
                        e.printStackTrace();
                    }
                }
            }
        } else {
            result = true;
        }

        return result;

    }

    /**
     * Returns the activity field inherited from BaseActivity.
     */
    public static FragmentActivity getFragmentActivity(FloatSettingActivity mObject) {
        return mObject.activity;
    }

    public static void openNumSelector(FloatSettingActivity mObject) {
        mObject.showNumSelector();
    }

    public static void applyFloatChecked(FloatSettingActivity mObject, boolean isChecked) {
        mObject.setFloatChecked(isChecked);
    }
}
