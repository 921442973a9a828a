/*
 * Shows a four-column grid of home menu shortcuts. refreshData builds the list either from a sort
 * order saved in GTConfig under the current login phone or from HomeMenu's default list, and
 * always ends it with a fixed "more" entry. onFinishInflate creates the menu provider, the adapter
 * and the grid layout, so data reaches the screen only after inflation. Taps go to a
 * HomeAccountItemClickListener built with this view, which can reach the context and menu provider
 * through the static accessors.
 */
package gw.com.sdk.ui.tab1_main;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;

import app.config2.HomeMenu;
import app.home.more.listeners.HomeAccountItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.JsonUtil;

public class HomeAccountView extends LinearLayout {
    public Context context;
    public RecyclerView listView;
    public HomeMoreMenuAdapter adapter;
    public HomeMenu menuProvider;
    public String tag="HomeAccountView";
    /**
     * List handed to the adapter; refreshData either clears and refills it or replaces it with the
     * list HomeMenu returns.
     */
    public List<DataItemDetail> items=new ArrayList<>();


    public HomeAccountView(Context context) {
        super(context);
        this.context=context;
    }

    public HomeAccountView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public HomeAccountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    public static Context contextOf(HomeAccountView view) {
        return view.context;
    }

    public static HomeMenu menuProviderOf(HomeAccountView view) {
        return view.menuProvider;
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();


        menuProvider = new HomeMenu();

        listView = (RecyclerView) findViewById(R.id.list_view);
        adapter = new HomeMoreMenuAdapter((Activity) context,new HomeAccountItemClickListener(this));

        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        listView.setLayoutManager(layoutManager);

        listView.setAdapter(adapter);
    }

    /**
     * Returns null while the grid is empty or not yet inflated, and clamps an index past the end
     * to the last item. For example, with 5 items index 9 becomes 4. getChildAt counts attached
     * child views, not adapter positions.
     */
    public View childAtPosition(int index){
        if(listView==null || adapter==null || adapter.getItemCount()<=0)
            return null;

        View childView=null;
        if(index>adapter.getItemCount()-1)
            index=adapter.getItemCount()-1;

        childView= listView.getChildAt(index);
        return childView;
    }

    public void refreshData() {
        Logger.i(tag, "refreshData");

        // One-time reset per login phone: until the "_homeSort_360" flag is stored, both saved
        // sort strings are cleared, and then the flag is set so later calls keep the user's order.
        boolean isFlag = GTConfig.instance().getBooleanValue(GTConfig.instance().mCurLoginPhone + "_homeSort_360");
        if (!isFlag) {
            GTConfig.instance().setStringValue(GTConfig.instance().mCurLoginPhone + "_homeSort", "");
            GTConfig.instance().setStringValue(GTConfig.instance().mCurLoginPhone + "_homeSort_Other", "");
            GTConfig.instance().setBooleanValue(GTConfig.instance().mCurLoginPhone + "_homeSort_360", true);
        }
        String customerSort = GTConfig.instance().getStringValue(GTConfig.instance().mCurLoginPhone + "_homeSort");
        items.clear();
        // The saved order is used only when it is non-empty and the account is not a guest. A
        // parse failure is only printed, and the list goes on with whatever it already holds.
        if (!TextUtils.isEmpty(customerSort) && GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST) {
            try {
                JSONArray sort = new JSONArray(GTConfig.instance().getStringValue
                        (GTConfig.instance().mCurLoginPhone + "_homeSort"));
                JsonUtil.toListDataItemDetail(items, sort);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Asks HomeMenu for its default list, passing true for any non-guest account.
            items = menuProvider.buildDemoMenu(GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST);
        }

        // Appended in both paths, so the grid always ends with "more" and never shows empty after
        // a refresh.
        DataItemDetail moreItem = new DataItemDetail();
        moreItem.setStringValue("key", "more");
        moreItem.setStringValue("title", getResources().getString(R.string.home_more_title));
        moreItem.setStringValue("type", "page");
        moreItem.setIntValue("iconID", R.mipmap.a_home_more_more);
        items.add(moreItem);


        // Before inflation there is no adapter, so the list is built but not shown.
        if (adapter != null) {
            adapter.setItems(items);
        }
    }

}
