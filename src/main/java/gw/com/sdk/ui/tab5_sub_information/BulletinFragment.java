package gw.com.sdk.ui.tab5_sub_information;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;
import com.bumptech.glide.Glide;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.net.beans.push.PushType;
import gw.com.sdk.ui.MainActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import gw.com.sdk.ui.anim.ImageAnim;
import gw.com.sdk.ui.dialog.PopupDoubleBtnDialog;
import gw.com.sdk.ui.views.CommonTitleBar2;

import app.common.CacheManager;
import app.dialog.TextPopWindow;
import app.push.ui.BulletinDataListener;
import app.push.ui.BulletinItemClickListener;
import app.push.ui.BulletinListCallback;
import app.push.ui.ClearUnreadListener;
import app.push.ui.PopupActionListener;
import app.push.ui.PopupItemClickListener;
import app.push.ui.PushRequest;
import app.push.ui.TitleBarListener;

import java.util.ArrayList;
import java.util.List;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.util.CommonUtils;
import www.com.library.util.StringFormatter;

/**
 * 消息中心: one row per message type with its latest message and unread count. The list is shown
 * from the cache first and then refreshed from the server; the title's more menu marks all
 * messages read or opens the push settings.
 */
public class BulletinFragment extends PushMsgTabFragment {

    public final String TAG = "BulletinFragment";

    public CommonTitleBar2 titleBar;
    public RecyclerView recyclerView;
    public NoMessageLayout emptyLayout;
    public ImageAnim animLayout;
    /**
     * Unread badge beside the title's more button.
     */
    public TextView contactCountText;
    public TextPopWindow moreMenu;
    public PopupDoubleBtnDialog doubleBtnDialog;

    public HttpPresenter httpPresenter;
    public PushRequest pushRequest;
    public NotificationAdapter notificationAdapter;
    public List<PushType.PushBean.DetailListBean> typeList = new ArrayList<>();

    /**
     * True once the server list has been shown; a later cache answer then leaves the list alone.
     */
    public boolean dataLoaded = false;

    /**
     * Shows an unread count on the badge (what 0, count in arg1) or hides it (what 1).
     */
    public final Handler unreadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (contactCountText == null) {
                return;
            }
            if (msg.what == 0) {
                GTConfig.instance().saveMyMessage(GTConfig.KF5COUNT, msg.arg1);
                contactCountText.setVisibility(View.VISIBLE);
                CommonUtils.getMessage(msg.arg1, contactCountText);
            } else {
                contactCountText.setVisibility(View.GONE);
            }
        }
    };

    public static String getLogTag(BulletinFragment fragment) {
        return fragment.TAG;
    }

    public static Handler getUnreadHandler(BulletinFragment fragment) {
        return fragment.unreadHandler;
    }

    public static NotificationAdapter getNotificationAdapter(BulletinFragment fragment) {
        return fragment.notificationAdapter;
    }

    public static Activity getHostActivity(BulletinFragment fragment) {
        return fragment.getActivity();
    }

    /**
     * Cache key of the type list; each account type keeps its own list.
     */
    public static String getCacheKey(BulletinFragment fragment) {
        return fragment.TAG + "_" + GTConfig.instance().getAccountType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bulletin;
    }

    @Override
    public void initLayoutView() {
        titleBar = mRootView.findViewById(R.id.title_bar);
        recyclerView = mRootView.findViewById(R.id.bulletin_recycler_view);
        emptyLayout = mRootView.findViewById(R.id.noMessageLayout);
        animLayout = mRootView.findViewById(R.id.animLayout);
        contactCountText = mRootView.findViewById(R.id.contact_count_text);

        // As a tab of the main screen there is nothing to go back to.
        titleBar.setLeftButtonVisible(!(getActivity() instanceof MainActivity));
        titleBar.setAppTitle(R.string.main_menu_item_message);
        titleBar.setRightResource(R.mipmap.a_icon_more, 0);
        titleBar.setBtnClickListener(new TitleBarListener(this));
        emptyLayout.setEmptyTitle(getString(R.string.no_message));

        notificationAdapter = new NotificationAdapter(typeList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(notificationAdapter);
        notificationAdapter.setOnItemClickListener(new BulletinItemClickListener(this));

        httpPresenter = new HttpPresenter(getActivity());
        pushRequest = new PushRequest(httpPresenter);
    }

    @Override
    public void initViewData() {
        loadCachedNews();
    }

    /**
     * Shows the cached type list (unless the server list is already shown), then asks the server.
     */
    public void loadCachedNews() {
        CacheManager.getInstance().load(getCacheKey(this), CachedTypeList.class, new BulletinListCallback(this));
    }

    /**
     * Asks the server again for the types and their unread counts, once the list exists.
     */
    public void refreshUnreadCount() {
        if (pushRequest != null) {
            loadNewsTypes();
        }
    }

    /**
     * The account changed: the list of the new account is loaded from its cache and the server.
     */
    public void refreshAfterLogin() {
        dataLoaded = false;
        if (pushRequest != null) {
            loadCachedNews();
        }
    }

    /**
     * Shows the server's pop-up notice once; its positive button opens the message page url.
     */
    public void showDoubleBtnDialog(String title, String content, String url) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        doubleBtnDialog = PopupDoubleBtnDialog.createWithTitleAndContent(getActivity(), title, content,
                new PopupActionListener(this, url));
        doubleBtnDialog.show();
        GTConfig.instance().popTitle = "";
    }

    private void loadNewsTypes() {
        pushRequest.loadUnreadCount(new BulletinDataListener(this));
    }

    /**
     * Marks every message read; the list is reloaded when the server confirms.
     */
    private void requestNewsList() {
        pushRequest.setAllRead(new ClearUnreadListener(this));
    }

    /**
     * Stores the sum of the unread counts and tells the screens showing it.
     */
    private void saveTotalCount(List<PushType.PushBean.DetailListBean> list) {
        int totalCount = 0;
        for (PushType.PushBean.DetailListBean bean : list) {
            totalCount += bean.getCount();
        }
        GTConfig.instance().saveMyMessage(GTConfig.TOTALCOUNT, totalCount);
        EventBus.getInstance().post("REPLY_RFRESH_MESSAGE", true);
    }

    /**
     * Ends the loading animation once the list has rows.
     */
    private void hideAnimIfHasData() {
        if (notificationAdapter != null && notificationAdapter.getItemCount() > 0) {
            animLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void toggleMoreMenu() {
        if (moreMenu != null && moreMenu.hasShowing()) {
            moreMenu.hidden();
            return;
        }
        if (moreMenu == null) {
            moreMenu = new TextPopWindow(getActivity(), titleBar.rightButton, R.mipmap.common_popup_dark_bg,
                    new PopupItemClickListener(this));
        }
        moreMenu.showDropDown(titleBar.rightButton);
    }

    public static void invokeLoadNewsTypes(BulletinFragment fragment) {
        fragment.loadNewsTypes();
    }

    public static void invokeRequestNewsList(BulletinFragment fragment) {
        fragment.requestNewsList();
    }

    public static void invokeSaveTotalCount(BulletinFragment fragment, List<PushType.PushBean.DetailListBean> list) {
        fragment.saveTotalCount(list);
    }

    public static void invokeHideAnimIfHasData(BulletinFragment fragment) {
        fragment.hideAnimIfHasData();
    }

    public static void invokeToggleMoreMenu(BulletinFragment fragment) {
        fragment.toggleMoreMenu();
    }

    @Override
    public void onDestroy() {
        unreadHandler.removeCallbacksAndMessages(null);
        if (moreMenu != null) {
            moreMenu.hidden();
        }
        super.onDestroy();
    }

    /**
     * The cached type list; the element type lets the cache read the rows back as beans.
     */
    public static class CachedTypeList extends ArrayList<PushType.PushBean.DetailListBean> {
    }

    /**
     * One row per message type: icon, name, latest message, its time and the unread count.
     */
    public class NotificationAdapter extends BaseQuickAdapter<PushType.PushBean.DetailListBean, BaseViewHolder> {

        public NotificationAdapter(@Nullable List<PushType.PushBean.DetailListBean> data) {
            super(R.layout.item_bulletin_type, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, PushType.PushBean.DetailListBean item) {
            helper.setText(R.id.tv_type_name, "" + item.getTypeName());
            helper.setText(R.id.tv_latest_content, TextUtils.isEmpty(item.getLatestContent())
                    ? getString(R.string.no_message) : item.getLatestContent());
            String time = item.getLatestTime();
            // The server sends the time in milliseconds; other text is shown as it is.
            if (!TextUtils.isEmpty(time) && TextUtils.isDigitsOnly(time)) {
                time = StringFormatter.instance().secToDateTime(Long.parseLong(time) / 1000);
            }
            helper.setText(R.id.tv_latest_time, time == null ? "" : time);
            TextView countView = (TextView) helper.getView(R.id.tv_unread_count);
            helper.setVisible(R.id.tv_unread_count, item.getCount() > 0);
            if (item.getCount() > 0) {
                CommonUtils.getMessage(item.getCount(), countView);
            }
            ImageView iconView = (ImageView) helper.getView(R.id.iv_type_icon);
            if (!TextUtils.isEmpty(item.getIconUrl())) {
                Glide.with(iconView.getContext()).load(item.getIconUrl()).into(iconView);
            }
        }
    }
}
