package gw.com.sdk.ui.tab5_sub_information;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.net.beans.push.PushList;
import gw.com.sdk.ui.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import gw.com.sdk.ui.anim.ImageAnim;

import app.config2.AppConfig;
import app.config2.HomeMenu;
import app.config2.SettingsPresenter;
import app.presenter.AccountSwitchPresenter;
import app.common.ValueUtils;
import app.push.ui.NewListDataListener;
import app.push.ui.NewListRefreshListener;
import app.push.ui.NewListTitleListener;
import app.push.ui.NewsActionClickListener;
import app.push.ui.NewsItemClickListener;
import app.push.ui.PushRequest;

import java.util.ArrayList;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.StringFormatter;

/**
 * Shows the push messages of one type, given by the typeCode extra, as a paged list with
 * pull-to-refresh.
 */
public class NewListActivity extends BaseActivity {

    public static final String TAG = "dev-" + "team" + "-" + NewListActivity.class.getSimpleName();

    /**
     * Intent extra keys. typeCode is required and typeName becomes the title text.
     */
    public final String typeCodeKey = "typeCode";
    public final String typeNameKey = "typeName";

    public NoMessageLayout emptyLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ImageAnim           animLayout;

    public HttpPresenter httpPresenter;
    public PushRequest newsRequester;
    public NewsListAdapter adapter;

    public List<PushList.Result> newsList = new ArrayList<>();

    /**
     * loadNextPage requests currentPage as it stands, so it must already hold the number of the
     * next page to fetch. refreshFirstPage resets it to 1.
     */
    public int currentPage = 1;
    public int initialOffset = 0;

    public String typeCode, typeName;
    public String defaultClickType = "INTEGRAL";
    public Handler handler = new Handler();
    public int firstPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_list;
    }

    @Override
    public void loadData() {
        emptyLayout = (NoMessageLayout) findViewById(R.id.noMessageLayout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.newsListSmartRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.newsListRecyclerView);
        animLayout = (ImageAnim) findViewById(R.id.newsAnim);

        httpPresenter = new HttpPresenter(this);
        newsRequester = new PushRequest(httpPresenter);
    }

    @Override
    public void bindListeners() {
        Intent intent = getIntent();
        typeCode = intent.getStringExtra(typeCodeKey);
        typeName = intent.getStringExtra(typeNameKey);
        // An empty or missing typeCode closes the screen. finish() does not return, so the init
        // calls below still run.
        if (TextUtils.isEmpty(typeCode)) {
            finish();
        }
        // Order matters. initRefresh sends the first request, so the adapter must be built in
        // initRecyclerView before any data can arrive.
        initEmptyView();
        initTitleBar();
        initRecyclerView();
        initRefresh();
    }

    /**
     * 初始 没有消息界面显示
     */
    private void initEmptyView() {
        emptyLayout.setEmptyTitle(AppMain.getAppString(R.string.no_message));
    }

    /**
     * 初始化 刷新界面
     */
    private void initRefresh() {

        refreshFirstPage();
        // The first page is requested before the refresh listener is attached.
        refreshLayout.setOnRefreshLoadMoreListener(new NewListRefreshListener(this));

    }

    /**
     * 初始 标题栏
     */
    private void initTitleBar() {

        titleBar.titleView.setText(typeName);
        titleBar.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        titleBar.setBtnClickListener(new NewListTitleListener(this));
    }

    public void initRecyclerView() {

        adapter = new NewsListAdapter(newsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new NewsItemClickListener(this));
    }

    // 无消息显示控制
    private void toggleEmptyView(int page, List<PushList.Result> data) {

        if (page == 1 && data != null && data.size() > 0) {
            if (emptyLayout.getVisibility() == View.VISIBLE) {
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            if (emptyLayout.getVisibility() == View.GONE) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 加载下一页 数据
     */
    public void loadNextPage() {
        requestNews(currentPage);
    }

    public void refreshFirstPage() {
        currentPage = 1;
        requestNews(1);
    }

    /**
     * 请求数据
     */
    public void requestNews(int page) {
        // Results and errors for every page go to NewListDataListener, which holds this activity.
        newsRequester.loadPushPage(page, typeCode, new NewListDataListener(this));
    }

    @Override
    public void finish() {
        // Always reports RESULT_OK with an empty Intent, also when closed because typeCode was
        // missing.
        setResult(RESULT_OK, new Intent());
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Drops pending posts so none run on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Rows are bound from newsList, the list passed in from the activity.
     */
    public class NewsListAdapter extends BaseQuickAdapter<PushList.Result, BaseViewHolder> {

        /** The activity that shows the list. */
        public final NewListActivity activity = NewListActivity.this;

        public NewsListAdapter(@Nullable List<PushList.Result> data) {
            super(R.layout.item_news_list, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, final PushList.Result item) {

            // Any exception here stops binding this row and is not reported. Views set before the
            // failure keep their values.
            try {
                TextView tv_title = (TextView) helper.getView(R.id.tv_news_title);
                ImageView mMessageIcon = (ImageView) helper.getView(R.id.item_red);
                TextView tv_time = (TextView) helper.getView(R.id.tv_news_time);
                TextView tv_content = (TextView) helper.getView(R.id.tv_news_content);
                TextView tv_message_details = (TextView) helper.getView(R.id.tv_message_details);
                final View underline = helper.getView(R.id.underline);

                final boolean isRead = item.isRead;
                String title = item.title;
                String pushBody = item.content;
                String sendTime = item.updateDate;

                SpannableString ss = new SpannableString(title);
                // Length of the highlighted prefix: everything up to and including the first ']'.
                // For "[Notice] Hi", split gives "[Notice", so the length is 7 + 1 = 8. Only the
                // presence of both brackets is checked, not their order.
                int isExit = 0;
                if (title.contains("]") && title.contains("[")) {
                    isExit = title.split("]")[0].length() + 1;
                }

                // The unread dot and the two-colour title appear only for unread items of a
                // logged-in account. All other rows get a single colour.
                if (!isRead && ValueUtils.isLoggedInAccount()) {
                    Logger.i(BaseQuickAdapter.TAG, "如果是未已读");
                    mMessageIcon.setVisibility(View.VISIBLE);
                    if (isExit > 0) {
                        ss.setSpan(new ForegroundColorSpan(
                            mContext.getResources().getColor(R.color.color_k)), 0,
                            isExit, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        ss.setSpan(new ForegroundColorSpan(
                                mContext.getResources().getColor(R.color.color_b)), isExit,
                            title.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        ss.setSpan(new ForegroundColorSpan(
                                mContext.getResources().getColor(R.color.color_b)), 0,
                            title.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                } else {
                    Logger.i(BaseQuickAdapter.TAG, "如果是已读");
                    mMessageIcon.setVisibility(View.GONE);
                    ss.setSpan(new ForegroundColorSpan(
                            mContext.getResources().getColor(R.color.color_b)), 0, title.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                tv_title.setText(ss);
                tv_content.setText(pushBody);
                // Only an empty string hides the time. A null or non-numeric updateDate reaches
                // parseLong, throws, and ends binding through the catch.
                if ("".equals(item.updateDate)) {

                    tv_time.setVisibility(View.INVISIBLE);
                } else {
                    tv_time.setVisibility(View.VISIBLE);
                    // updateDate is in milliseconds and is converted to seconds. For example,
                    // 90000 becomes 90.
                    tv_time.setText(
                        StringFormatter.instance().secToDateTime(Long.parseLong(sendTime) / 1000));
                }
                // A null clickType always hides the action link and underline.
                if (item.clickType != null) {
                    // For the INTEGRAL list, every non-null clickType shows the link. "" and
                    // "taskCenter" get look_details, and everything else gets look_success.
                    if (typeCode.equals(defaultClickType)) {
                        tv_message_details.setVisibility(View.VISIBLE);
                        underline.setVisibility(View.VISIBLE);
                        if (item.clickType.equals("") || item.clickType.equals("taskCenter")) {
                            tv_message_details.setText(NewListActivity.this.getResources()
                                .getString(R.string.look_details));
                        } else {
                            tv_message_details.setText(NewListActivity.this.getResources()
                                .getString(R.string.look_success));
                        }
                    } else if (item.clickType.equals("toQutation")) {

                        tv_message_details.setText(NewListActivity.this.getResources()
                            .getString(R.string.look_details));
                        tv_message_details.setVisibility(View.VISIBLE);
                        underline.setVisibility(View.VISIBLE);
                    } else if (item.clickType.equals("information")) {
                        tv_message_details.setText(NewListActivity.this.getResources()
                            .getString(R.string.look_verify));
                        tv_message_details.setVisibility(View.VISIBLE);
                        underline.setVisibility(View.VISIBLE);
                    } else if (item.clickType.equals("startLearn")) {

                        tv_message_details.setText(NewListActivity.this.getResources()
                            .getString(R.string.look_learn));
                        tv_message_details.setVisibility(View.VISIBLE);
                        underline.setVisibility(View.VISIBLE);
                    } else if (item.clickType.contains("deposit")) {

                        tv_message_details.setText(NewListActivity.this.getResources()
                            .getString(R.string.look_deposit));
                        tv_message_details.setVisibility(View.VISIBLE);
                        underline.setVisibility(View.VISIBLE);
                    } else if (item.clickType.contains("toCouponList")) {

                        tv_message_details.setText(NewListActivity.this.getResources()
                            .getString(R.string.look_use));
                        tv_message_details.setVisibility(View.VISIBLE);
                        underline.setVisibility(View.VISIBLE);
                    } else {
                        tv_message_details.setVisibility(View.GONE);
                        underline.setVisibility(View.GONE);
                    }
                } else {
                    tv_message_details.setVisibility(View.GONE);
                    underline.setVisibility(View.GONE);
                }

                // Set on every bind because holders are recycled. Without this, the listener would
                // keep a previous row's item.
                tv_message_details.setOnClickListener(new NewsActionClickListener(this, item));
            } catch (Exception e) {
            }

        }

    }

    private void openDetailPage(String newsId, String pushHrefs) {
        String target = AppConfig.fillTemplate(pushHrefs);
        DataItemDetail dataItemDetail =
            new SettingsPresenter().buildUrlItem("adsDetail", newsId, target);
        dataItemDetail.setBooleanValue("hasBack", true);
        dataItemDetail
            .setStringValue("title", this.getResources().getString(R.string.system_message_details));
        dataItemDetail.setStringValue("httpUrlTag", "H5_POSITION_TAG");
        ActivityManager.showWebPageActivity(this, dataItemDetail);
    }

    private void openFromMeTop(final Activity activity) {
        HomeMenu.launchPending = true;
        new AccountSwitchPresenter(activity).changeAccount(2, "fromMeTop");
    }

    /** Returns the news list adapter. */
    public static NewsListAdapter getAdapter(NewListActivity activity) {
        return activity.adapter;
    }

    /** Shows the list or the empty view for the loaded page. */
    public static void toggleEmptyViewOf(NewListActivity activity, int page, List<PushList.Result> data) {
        activity.toggleEmptyView(page, data);
    }

    /** Opens the detail page of a message. */
    public static void openWebPageOf(NewListActivity activity, String title, String url) {
        activity.openDetailPage(title, url);
    }

    /** Switches to the account the "me" top entry opens. */
    public static void openTopPageOf(NewListActivity activity, Activity host) {
        activity.openFromMeTop(host);
    }

}
