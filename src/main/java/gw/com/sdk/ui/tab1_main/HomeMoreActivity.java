/*
 * Shows two editable four-column grids of home menu entries, restored for each login phone from
 * GTConfig strings or built from HomeMenu defaults. loadData must run before bindListeners,
 * because initChannelList uses the recycler view and channelModel that loadData creates. Drag
 * reordering goes through an ItemTouchHelper handed to ChannelAdapterTest. Title-bar, item-click,
 * span-size and login-event handling live in separate listener classes that reach back through the
 * static accessors. saveChannelOrder writes the adapter's two lists back under the same per-phone
 * keys that initChannelList reads.
 */
package gw.com.sdk.ui.tab1_main;

import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.tab1_main.dragModel.ChannelAdapterTest;
import gw.com.sdk.ui.tab1_main.dragModel.helper.ItemDragHelperCallback;

import app.config2.HomeMenu;
import app.home.more.listeners.HomeMoreButtonListener;
import app.home.more.listeners.HomeMoreItemClickListener;
import app.home.more.listeners.HomeMoreLoginConsumer;
import app.home.more.listeners.HomeMoreSpanSizeLookup;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONArray;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.JsonUtil;

public class HomeMoreActivity extends BaseActivity {
    public RecyclerView channelRecycler;
    public String TAG = "HomeMoreActivity";
    public HomeMenu channelModel;
    public ChannelAdapterTest channelAdapter;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed: the method returns true after setting result code 205 and
        // finishing, while any other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(205);
            finish();
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_more;
    }


    @Override
    public void loadData() {
        channelRecycler = (RecyclerView) findViewById(R.id.recy);
        channelModel = new HomeMenu();

        titleBar.setAppTitle(AppMain.getAppString(R.string.home_more_title));
        titleBar.setLeftResource("");
        titleBar.rightButton.setTextColorValue(getResources().getColor(R.color.color_k), getResources().getColor(R.color.color_k));

        titleBar.setRightResource(0, R.string.edit);
        // Guest accounts get no edit button, and initChannelList also ignores any saved order for
        // them and always shows the defaults.
        if(GTConfig.instance().getAccountType()==GTConfig.ACC_TYPE_GUEST) titleBar.setRightButton(false);
        titleBar.setBtnClickListener(new HomeMoreButtonListener(this));
    }


    @Override
    public void bindListeners() {
        initChannelList();
    }



    @Override
    public void subscribeEvents() {
        // LOGIN_SUCCESS events are delivered on the main thread to HomeMoreLoginConsumer, and the
        // subscription is registered through addDisposable instead of being kept in a field.
        addDisposable(EventBus.getInstance().toObservable("LOGIN_SUCCESS", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new HomeMoreLoginConsumer(this)));
    }

    /**
     * 初始化菜单
     */
    private void initChannelList() {
        // Four columns per row; HomeMoreSpanSizeLookup, set below once the adapter exists, decides
        // how many columns each position spans.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        channelRecycler.setLayoutManager(layoutManager);
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        final ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(channelRecycler);
        List<DataItemDetail> allDMenu = new ArrayList<DataItemDetail>();
        // Keys are per login phone: for phone P the first list is stored as "P_homeSort" and the
        // second as "P_homeSort_Other", and an empty value means nothing has been saved yet.
        boolean first = TextUtils.isEmpty(GTConfig.instance().getStringValue(GTConfig.instance().mCurLoginPhone+"_homeSort"));
        if (first || GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            // Non-guest accounts pass true to the menu builders and guests pass false; guests
            // always take this branch.
            allDMenu = channelModel.buildDemoMenu(GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST);
        } else {
            try {
                // If the saved text is not valid JSON the exception is only printed and allDMenu
                // may be left empty.
                JsonUtil.toListDataItemDetail(allDMenu, new JSONArray(GTConfig.instance().getStringValue(GTConfig.instance().mCurLoginPhone+"_homeSort")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        List<DataItemDetail> myDMenu = new ArrayList<DataItemDetail>();
        // The second list is decided on its own, so a restored first list can be paired with a
        // default second list if only one key holds text.
        if (TextUtils.isEmpty(GTConfig.instance().getStringValue(GTConfig.instance().mCurLoginPhone+"_homeSort_Other")) || GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            myDMenu = channelModel.buildTradeMenu(GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST);
        } else {
            try {
                JsonUtil.toListDataItemDetail(myDMenu, new JSONArray(GTConfig.instance().getStringValue(GTConfig.instance().mCurLoginPhone+"_homeSort_Other")));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The adapter gets the touch helper so its items can start drags, and it receives both
        // lists exactly as built here.
        channelAdapter = new ChannelAdapterTest(this, touchHelper, allDMenu, myDMenu);
        layoutManager.setSpanSizeLookup(new HomeMoreSpanSizeLookup(this));
        channelRecycler.setAdapter(channelAdapter);
        channelAdapter.setOnItemClickListener(new HomeMoreItemClickListener(this));
    }

    /**
     * 保存编辑的频道数据
     */
    private void saveChannelOrder() {

        // Both keys are written only when myChannels serializes to non-empty text; otherwise
        // the old saved order is kept. myChannels goes under "_homeSort", which is read back
        // as the first list.
        if (!DataItemResult.getJsonString(channelAdapter.myChannels).equals("")) {
            GTConfig.instance().setStringValue(GTConfig.instance().mCurLoginPhone+"_homeSort", DataItemResult.getJsonString(channelAdapter.myChannels));
            GTConfig.instance().setStringValue(GTConfig.instance().mCurLoginPhone+"_homeSort_Other", DataItemResult.getJsonString(channelAdapter.otherChannels));
        }
    }

    /**
     * These static accessors let the listener classes reach private or inherited members, and
     * saveOrderFor is the only way code outside this class can trigger saveChannelOrder.
     */
    public static void saveOrderFor(HomeMoreActivity activity) {
        activity.saveChannelOrder();
    }

    public static FragmentActivity getActivityContext(HomeMoreActivity activity) {
        // Returns the activity field inherited from BaseActivity.
        return activity.activity;
    }

    public static HomeMenu getChannelModel(HomeMoreActivity activity) {
        return activity.channelModel;
    }

    public static String getLogTag(HomeMoreActivity activity) {
        return activity.TAG;
    }

    private void releaseResources(){
        
    }
}
