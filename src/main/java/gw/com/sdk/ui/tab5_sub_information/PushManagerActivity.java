/*
 * Shows a screen that lists push notification types, each with an on/off switch. loadData looks up
 * the views and builds the request object, and bindListeners relies on that, since it uses
 * recyclerView and pushRequester. bindListeners then builds the adapter over the shared pushList,
 * sets up the list with a divider, starts loading the types and finally sets up the title bar. The
 * switch listener and the list callback are given the adapter or this activity, so they work
 * through these public fields.
 */
package gw.com.sdk.ui.tab5_sub_information;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import com.gyf.immersionbar.ImmersionBar;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.net.beans.push.PushType;
import gw.com.sdk.ui.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import gw.com.sdk.ui.anim.ImageAnim;
import gw.com.sdk.ui.views.MyDividerItemDecoration;

import app.push.ui.PushListCallback;
import app.push.ui.PushManagerBackListener;
import app.push.ui.PushRequest;
import app.push.ui.PushSwitchListener;

import java.util.ArrayList;
import java.util.List;

public class PushManagerActivity extends BaseActivity {

    public PushRequest pushRequester;

    public HttpPresenter httpPresenter;
    public RecyclerView recyclerView;
    public NoMessageLayout emptyLayout;

    public PushManagerAdapter adapter;

    /**
     * The adapter is built over this same list instance, so a change to the list is a change to
     * the adapter's data.
     */
    public ArrayList<PushType.PushBean.DetailListBean> pushList = new ArrayList<>();
    public ImageAnim           animLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_push_manager;
    }

    @Override
    public void initStatusBar() {
        // Uses a light status bar with dark icons. The content fits below system windows and the
        // layout adjusts for the soft keyboard.
        ImmersionBar.with(this).statusBarColor(R.color.color_e).statusBarDarkFont(true)
            .fitsSystemWindows(true).keyboardEnable(true).init();
    }

    @Override
    public void loadData() {
        recyclerView = (RecyclerView) findViewById(R.id.pushManagerRecyclerView);
        emptyLayout = (NoMessageLayout) findViewById(R.id.noMessageLayout);
        animLayout = (ImageAnim) findViewById(R.id.animLayout);

        //初始化数据
        httpPresenter = new HttpPresenter(this);
        pushRequester = new PushRequest(httpPresenter);

    }

    @Override
    public void bindListeners() {
        //初始化列表
        adapter = new PushManagerAdapter(pushRequester, pushList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        MyDividerItemDecoration decoration =
            new MyDividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        // Replaces the decoration's default divider with the app's custom drawable, drawn between
        // rows of the vertical list.
        decoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.custom_divider_1));
        recyclerView.addItemDecoration(decoration);
        // Loading starts only after the adapter is attached, so any result handled through this
        // activity finds a ready list.
        loadPushTypes();

        initTitleBar();
    }

    /**
     * 初始 标题栏
     */
    private void initTitleBar() {

        titleBar.titleView.setText(AppMain.getAppString(R.string.push_manager));
        titleBar.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // The back handling is given this activity, so what the back button does is decided in
        // that listener.
        titleBar.setBtnClickListener(new PushManagerBackListener(this));
    }


    public void loadPushTypes() {
        // Hides the list before the request starts. The result is handed to the callback built
        // with this activity.
        recyclerView.setVisibility(View.GONE);
        pushRequester.loadUnreadCount(new PushListCallback(this));
    }

    public class PushManagerAdapter extends BaseQuickAdapter<PushType.PushBean.DetailListBean, BaseViewHolder> {

        public PushRequest presenter;

        public PushManagerAdapter(PushRequest presenter, @Nullable List<PushType.PushBean.DetailListBean> data) {
            super(R.layout.item_push_manager, data);
            this.presenter = presenter;
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder helper = super.onCreateDefViewHolder(parent, viewType);

            CheckBox mSwitchBtn = (CheckBox) helper.getView(R.id.pushManagerSwitchBtn);
            // The listener is attached once per created holder, not on each bind, and it is given
            // the adapter rather than a single row.
            mSwitchBtn.setOnCheckedChangeListener(new PushSwitchListener(this));

            return helper;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, PushType.PushBean.DetailListBean item) {
            // Concatenating with an empty string turns a null type name into the text "null"
            // instead of failing.
            helper.setText(R.id.pushManagerTxt, "" + item.getTypeName());

            CheckBox mSwitchBtn = (CheckBox) helper.getView(R.id.pushManagerSwitchBtn);
            // The tag is reset on every bind because holders are reused across rows, so it always
            // holds the item now shown.
            mSwitchBtn.setTag(item);
            // Only the exact status "Y" checks the switch. Any other value, null included,
            // unchecks it. When the state changes, setChecked also fires the listener attached at
            // creation.
            if ("Y".equals(item.getStatus())) {
                mSwitchBtn.setChecked(true);
            } else {
                mSwitchBtn.setChecked(false);
            }
        }

    }
}
