/*
 * Manages a panel on the chart screen that lists positions for one position index and shows their
 * buy and sell lot and profit totals. The constructor finds the views, attaches an inflated header
 * and footer to the list, and wires clicks to this package's listeners. refresh pulls the summary
 * from DataManager and fills the header and bottom texts. Height changes run through two
 * ValueAnimators whose listeners reach back through the package-private getters and keep the
 * switch icon unclickable while they run.
 */
package app.chart.ui.controls;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;

import app.util2.ColorTheme;

import app.data2.DataManager;

import www.com.library.model.DataItemResult;
import www.com.library.util.DoubleConverter;

public class PositionPanel {
  public final Context context;
  public View root;
  public TextView buyLotText;
  public TextView sellLotText;
  public TextView buyProfitText;
  public TextView sellProfitText;
  public TextView bottomTotalProfitText;
  public TextView totalProfitText;
  public TextView productName;
  public PositionAdapter2 adapter;
  public ImageView switchIcon;
  public TextView collapsedText;
  public RelativeLayout collapsedLayout;
  public ImageView switchUpIcon;
  public TextView headerProductName;
  public TextView footerText;
  public TextView positionText;
  public View topDivider;
  public View bottomDivider;
  /**
   * Pixel heights read from dimension resources and truncated to int; the list is animated between
   * these two heights.
   */
  public int collapsedHeight;
  public int expandedHeight;
  public ListView listView;
  public View headerView;
  /**
   * Index passed to DataManager.getPositionSummary on each refresh. setPosition changes it only
   * for the next refresh.
   */
  public int position;


  public PositionPanel(Activity activity, View rootView, int position) {
    this.context = activity;
    this.position = position;
    listView = rootView.findViewById(R.id.lv_expandable);
    topDivider = rootView.findViewById(R.id.top_divide);

    this.root = rootView;
    // The header is inflated without a parent and made non-clickable and disabled, so it does not
    // react like a list item.
    headerView = activity.getLayoutInflater().inflate(R.layout.view_position_in_chart_head, null);
    headerView.setClickable(false);
    headerView.setEnabled(false);
    buyLotText = (TextView) headerView.findViewById(R.id.tv_buy_lot);
    sellLotText = (TextView) headerView.findViewById(R.id.tv_sell_lot);
    buyProfitText = (TextView) headerView.findViewById(R.id.tv_buy_profit);
    sellProfitText = (TextView) headerView.findViewById(R.id.tv_sell_profit);
    totalProfitText = (TextView) headerView.findViewById(R.id.tv_total_profit);
    switchUpIcon = (ImageView) headerView.findViewById(R.id.iv_switch_up);
    bottomDivider = headerView.findViewById(R.id.divide_bottom1);
    headerProductName = (TextView) headerView.findViewById(R.id.tv_product_name);
    bottomTotalProfitText = (TextView) rootView.findViewById(R.id.tv_total_profit_bottom);

    View vv = activity.getLayoutInflater().inflate(R.layout.view_position_in_chart_footer, null);
    footerText = (TextView) vv.findViewById(R.id.chart_quote_foot_text);
    // Header and footer are added before setAdapter, which older Android ListView versions
    // require.
    listView.addHeaderView(headerView);
    listView.addFooterView(vv);
    adapter = new PositionAdapter2(activity, listView);
    listView.setAdapter(adapter);


    collapsedLayout = (RelativeLayout) rootView.findViewById(R.id.rl_collapsed);
    collapsedText = (TextView) rootView.findViewById(R.id.tv_collapsed_text);
    switchIcon = (ImageView) rootView.findViewById(R.id.iv_switch);
    positionText = (TextView) rootView.findViewById(R.id.position_text);
    productName = (TextView) rootView.findViewById(R.id.product_name);
    collapsedHeight = (int) activity.getResources().getDimension(R.dimen.height_c);
    expandedHeight = (int) activity.getResources().getDimension(R.dimen.height_k_new);
    // The medium typeface is applied only when GTConfig has one loaded; otherwise the layout's own
    // typeface stays.
    if (GTConfig.instance().typefaceMedium != null) {
      buyLotText.setTypeface(GTConfig.instance().typefaceMedium);
      sellLotText.setTypeface(GTConfig.instance().typefaceMedium);
      buyProfitText.setTypeface(GTConfig.instance().typefaceMedium);
      sellProfitText.setTypeface(GTConfig.instance().typefaceMedium);
      totalProfitText.setTypeface(GTConfig.instance().typefaceMedium);
      bottomTotalProfitText.setTypeface(GTConfig.instance().typefaceMedium);
    }
    // Footer taps go to OpenTradeTabClickListener, taps on the down switch icon go to
    // ToggleVisibilityClickListener, and taps on the header's up icon go to ToggleClickListener.
    vv.setOnClickListener(new OpenTradeTabClickListener(this, activity));
    switchIcon.setOnClickListener(new ToggleVisibilityClickListener(this));

    switchUpIcon.setOnClickListener(new ToggleClickListener(this));
  }

  ListView getListView() {
    return listView;
  }

  int getCollapsedHeight() {
    return collapsedHeight;
  }

  int getExpandedHeight() {
    return expandedHeight;
  }

  RelativeLayout getCollapsedLayout() {
    return collapsedLayout;
  }

  ImageView getSwitchIcon() {
    return switchIcon;
  }

  /**
   * Runs the 0-to-1 animator over 400 ms, moving v from the from height to the to height. The
   * collapsed layout and the switch icon are hidden as it starts.
   */
  void collapse(View v, int from, int to) {
    animateExpand(v, from, to);
  }

  /**
   * Runs the 1-to-0 animator, moving v from the from height to the to height. When it ends, the
   * list becomes invisible and the collapsed layout and switch icon show again.
   * ToggleClickListener calls it with the expanded height and then the collapsed height.
   */
  void expand(View v, int from, int to) {
    animateCollapse(v, from, to);
  }


  /**
   * A GONE switch icon means the 0-to-1 animation has run, so the list is first shrunk from the
   * expanded height back to the collapsed height. The icons are then set to the night or day pair.
   * applyNightMode sets switchUpIcon to a different image, so whichever of the two runs last
   * decides it.
   */
  public void updateSwitchIcons(boolean isNightMode) {
    if (switchIcon.getVisibility() == View.GONE) {
      animateCollapse(listView, expandedHeight, collapsedHeight);
    }
    switchIcon.setImageResource(isNightMode ? R.mipmap.a_popup_night_down : R.mipmap.a_popup_down);
    switchUpIcon.setImageResource(isNightMode ? R.mipmap.a_popup_night_up : R.mipmap.a_popup_up);
  }

  /**
   * Both branches recolour the same views. The adapter is told about the mode as well, but only if
   * it exists.
   */
  public void applyNightMode(boolean isNightMode) {
    if (isNightMode) {
      collapsedText.setTextColor(context.getResources().getColor(R.color.color_night_text));
      topDivider.setBackgroundColor(context.getResources().getColor(R.color.color_night_line_bg));
      root.setBackgroundResource(R.drawable.common_border_white_bg5);
      bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.color_night_line_bg));
      footerText.setTextColor(context.getResources().getColor(R.color.color_h));
      switchIcon.setImageResource(R.mipmap.a_popup_night_down);
      switchUpIcon.setImageResource(R.mipmap.a_icon_trade_open_night);
      positionText.setTextColor(context.getResources().getColor(R.color.color_e));
    } else {
      collapsedText.setTextColor(context.getResources().getColor(R.color.color_h));
      topDivider.setBackgroundColor(context.getResources().getColor(R.color.color_chart_line_bg));
      root.setBackgroundResource(R.drawable.common_border_white_bg4);
      footerText.setTextColor(context.getResources().getColor(R.color.color_b));
      bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.color_chart_line_bg));
      switchIcon.setImageResource(R.mipmap.a_popup_down);
      switchUpIcon.setImageResource(R.mipmap.a_icon_trade_open);
      positionText.setTextColor(context.getResources().getColor(R.color.color_b));
    }
    if (adapter != null) {
      adapter.setNightMode(isNightMode);
    }
  }


  /**
   * Returns false and leaves every view untouched when the summary has no items. With notifyOnly
   * true the adapter keeps its current data and only redraws; otherwise it is given the new
   * summary.
   */
  public boolean refresh(boolean notifyOnly) {
    final DataItemResult summary = DataManager.getInstance().getPositionSummary(this.position);

    if (summary.getDataCount() < 1) {
      return false;
    }
    if (notifyOnly) {
      adapter.notifyDataSetChanged();
    } else {
      adapter.setData(summary);
    }

    // Each total is read as a string from the summary's detailInfo and converted by
    // DoubleConverter before being shown with two decimals.
    final double totalProfit = DoubleConverter.toDoubleData(summary.detailInfo.getString("position_total_profits"));
    final double buyLot = DoubleConverter.toDoubleData(summary.detailInfo.getString("position_total_buy_lots"));
    final double buyProfit = DoubleConverter.toDoubleData(summary.detailInfo.getString("position_total_buy_profits"));
    final double sellLot = DoubleConverter.toDoubleData(summary.detailInfo.getString("position_total_sell_lots"));
    final double sellProfit = DoubleConverter.toDoubleData(summary.detailInfo.getString("position_total_sell_profits"));


    productName.setText("/ " + summary.detailInfo.getString("SymbolNameGB"));
    headerProductName.setText(summary.detailInfo.getString("SymbolNameGB"));

    totalProfitText.setText(DoubleConverter.toStringData(totalProfit, 2));
    bottomTotalProfitText.setText(DoubleConverter.toStringData(totalProfit, 2));

    // The sign flag is 1, -1 or 0 for a positive, negative or exactly zero value, so -12.5 gives
    // -1. ColorTheme colours both total texts from this one flag.
    int totalFlg = (totalProfit > 0) ? 1 : (totalProfit < 0) ? -1 : 0;
    ColorTheme.getInstance().setSignTextColor(totalProfitText, totalFlg);
    ColorTheme.getInstance().setSignTextColor(bottomTotalProfitText, totalFlg);

    buyLotText.setText(AppMain.getAppString(R.string.quote_position_buy_lots, DoubleConverter.toStringData(buyLot, 2)));
    sellLotText.setText(AppMain.getAppString(R.string.quote_position_sell_lots, DoubleConverter.toStringData(sellLot, 2)));

    buyProfitText.setText(DoubleConverter.toStringData(buyProfit, 2));

    final int buyFlg = (buyProfit > 0) ? 1 : (buyProfit < 0) ? -1 : 0;
    ColorTheme.getInstance().setSignTextColor(buyProfitText, buyFlg);

    sellProfitText.setText(DoubleConverter.toStringData(sellProfit, 2));

    int sellFlg = (sellProfit > 0) ? 1 : (sellProfit < 0) ? -1 : 0;

    ColorTheme.getInstance().setSignTextColor(sellProfitText, sellFlg);

    return true;

  }

  /**
   * from and to are passed swapped to the update listener while the factor runs from 1 to 0. The
   * height is therefore to + factor * (from - to), which starts at from and ends at to. For
   * example, from 600 and to 120 give 600 at factor 1 and 360 at 0.5. No duration is set, so the
   * animator's default applies.
   */
  private void animateCollapse(final View view, int from, int to) {
    final ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
    valueAnimator.setInterpolator(new AccelerateInterpolator());
    valueAnimator.addListener(new CollapseAnimatorListener(this));
    valueAnimator.addUpdateListener(new CollapseUpdateListener(this, view, to, from));
    valueAnimator.start();
  }

  /**
   * Decelerates over 400 ms. The height is from + factor * (to - from), and the switch icon
   * rotates from 0 to 180 degrees.
   */
  private void animateExpand(final View view, int from, int to) {
    final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
    valueAnimator.setDuration(400);
    valueAnimator.setInterpolator(new DecelerateInterpolator());
    valueAnimator.addListener(new ExpandAnimatorListener(this, view));
    valueAnimator.addUpdateListener(new ExpandUpdateListener(this, view, from, to));
    valueAnimator.start();
  }

  public void setPosition(int position) {
    this.position = position;
  }
}
