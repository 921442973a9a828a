/*
 * Shows the risk result for the score passed in the intent, with a two-column grid of recommended
 * products. Once the token is ready it queries the presenter with the score, and
 * RiskResultCallback fills the views and adapter through the static accessors. ProductAdapter
 * highlights the product saved under a key built from the login phone, defaulting to the first
 * product. The restart button clears that saved value and reopens the guide; the sign-in button
 * opens the chart for productIds[selectedIndex].
 */
package gw.com.sdk.ui.tab1_main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.TokenBaseActivity;

import app.common.ValueUtils;
import app.data2.DataManager;
import app.home.more.listeners.RiskProductClickListener;
import app.home.more.listeners.RiskResultCallback;

import java.util.List;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

public class RiskResultActivity extends TokenBaseActivity {
    public String TAG = "RISKRESULTACTIVITY";
    public int score = 0;
    public int savedProductId = 0;
    public LinearLayout resultLayout; //风险布局
    public TextView scoreText;  // 风险评分
    public RecyclerView recommendList; // 推荐列表
    public TextView restartButton;  // 重新测试
    public TextView signInButton;  //启用
    public ProductAdapter adapter;
    /**
     * Product ids as text; selectedIndex indexes into this array.
     */
    public String[] productIds;
    public DataItemResult queryResult = null;
    public DataItemDetail item = null;
    public int selectedIndex = 0;

    @Override public int getLayoutId() {
        return R.layout.activity_risk_result;
    }

    @Override public void loadData() {
        titleBar.setAppTitle(getString(R.string.risk_assessment)); // 标题栏
        resultLayout = (LinearLayout) findViewById(R.id.ll_risk_result); //风险布局
        scoreText = (TextView) findViewById(R.id.tv_risk_result);// 风险评分
        recommendList = (RecyclerView) findViewById(R.id.rv_risk_recomment); // 推荐列表
        restartButton = (TextView) findViewById(R.id.restart_in_button);  // 重新测试
        signInButton = (TextView) findViewById(R.id.sign_in_button);  //启用
        restartButton.setOnClickListener(this);  //重新测试
        signInButton.setOnClickListener(this); //启用
    }

    @Override public void bindListeners() {
        // The score defaults to 0 when the extra is absent.
        score = getIntent().getIntExtra("score", 0);
        recommendList.setLayoutManager(new GridLayoutManager(activity, 2));
    }

    @Override public void onTokenReady() {
        showLoading();
        // The query waits until the token is ready, so it never runs before a token exists.
        presenter.queryRiskProduct(score, new RiskResultCallback(this));
    }

    public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /** The enclosing RiskResultActivity. */
        public final RiskResultActivity activity = RiskResultActivity.this;
        public List<Integer> productIdList;
        public ProductAdapter(List<Integer> productIdList) {  // 适配器 绑定产品
            this.productIdList = productIdList;
            // The saved id is read once per adapter, from the login phone plus
            // "_save_risk_product", and is 0 when nothing is stored.
            savedProductId = GTConfig.instance().getIntValue(GTConfig.instance().getLoginPhone() + "_save_risk_product", 0);
        }

        @Override public int getItemCount() {
            return productIdList == null ? 0 : productIdList.size();
        }

        @Override  public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int index) {  // 存储 index
            try {
                int curProId = productIdList.get(index);
                DataItemDetail item = DataManager.getInstance().getTickByCode(curProId);
                // With nothing saved, the first product becomes the selection in this field only;
                // nothing is written back to GTConfig here.
                if (savedProductId == 0) {
                    savedProductId = (int) Integer.valueOf(productIdList.get(0));
                }
                if (savedProductId == curProId) {
                    ((ProductViewHolder) holder).productText.setBackgroundResource(R.drawable.corners_gray_select);
                    ((ProductViewHolder) holder).productText.setTextColor(getResources().getColor(R.color.color_k));
                } else {
                    ((ProductViewHolder) holder).productText.setBackgroundResource(R.drawable.corners_gray);
                    ((ProductViewHolder) holder).productText.setTextColor(getResources().getColor(R.color.color_b));
                }
                ((ProductViewHolder) holder).productText.setText(item.getString("SymbolNameGB"));
                ((ProductViewHolder) holder).productText.setOnClickListener(new RiskProductClickListener(this, index, curProId));
            } catch (Exception e) {
                // Any exception in the bind is logged and the row keeps whatever it showed before.
                Logger.i(TAG, "e=" + e.getMessage());
            }
        }

        @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {  // 绑定数据
            return new ProductViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_risk_pro, parent, false));
        }

        class ProductViewHolder extends RecyclerView.ViewHolder {
            public TextView productText;
            public ProductViewHolder(View itemView) {
                super(itemView);
                productText = (TextView) itemView.findViewById(R.id.item_pro);
            }
        }
    }

    @Override public void onClick(View v) {  // 单击
        // super.onClick runs before the rapid-click guard, so the base handling always happens.
        super.onClick(v);
        int id = v.getId();
        if (ValueUtils.isRapidClick()) return;
        if (id == R.id.restart_in_button) {  // 重新测试
            // Resetting to 0 makes the next adapter default to the first product; passing true
            // reaches the guide as isTestRisked, which pre-checks its box.
            GTConfig.instance().setIntValue(GTConfig.instance().getLoginPhone() + "_save_risk_product", 0);  // 初始值
            ActivityManager.showRiskAssessmentGuide(activity, true);
            finish();
        } else if (id == R.id.sign_in_button) {   // 启用
            try{
                // A null productIds, an index out of range or a non-numeric id throws and is
                // silently ignored; the chart opens and the screen closes only when a tick is
                // found.
                int productId = Integer.valueOf(productIds[selectedIndex]);
                DataItemDetail detail = DataManager.getInstance().getTickByCode(productId);
                if (detail != null) {
                    // No list is passed here, unlike the home quote cards, which pass their whole
                    // list.
                    ActivityManager.showChartActivity(activity, productId, detail.getInt("Zone"), 18, null);
                    finish();
                }
            }catch (Exception e){}
        }
    }

    /** Returns the log tag. */
    public static String getTag(RiskResultActivity activity) {
        return activity.TAG;
    }

    /** Returns the risk result layout. */
    public static LinearLayout getResultLayout(RiskResultActivity activity) {
        return activity.resultLayout;
    }

    /** Returns the risk level text view. */
    public static TextView getScoreText(RiskResultActivity activity) {
        return activity.scoreText;
    }

    /** Returns the recommended product list. */
    public static RecyclerView getRecommendList(RiskResultActivity activity) {
        return activity.recommendList;
    }

    /** Returns the recommended product adapter. */
    public static ProductAdapter getAdapter(RiskResultActivity activity) {
        return activity.adapter;
    }

    /** Sets the recommended product adapter. */
    public static void setAdapter(RiskResultActivity activity, ProductAdapter adapter) {
        activity.adapter = adapter;
    }

    /** Sets the index of the selected product. */
    public static void setSelectedIndex(RiskResultActivity activity, int index) {
        activity.selectedIndex = index;
    }
}
