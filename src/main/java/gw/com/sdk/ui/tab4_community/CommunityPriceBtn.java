/*
 * A compound view that inflates a sell/buy price layout into itself, forwards clicks on either
 * price area to a BtnClickListener as a view id, and fills prices and spread from a tick
 * DataItemDetail. All three constructors go through initView, so the child view fields are set
 * before any other method can run. setTickData first picks the two backgrounds from the colour
 * preference, then stores the tick and shows its values.
 */
package gw.com.sdk.ui.tab4_community;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;

import www.com.library.model.DataItemDetail;
import www.com.library.view.BtnClickListener;
import www.com.library.view.PriceTextView;

public class CommunityPriceBtn extends RelativeLayout implements View.OnClickListener {
    public Context context;
	public View contentLayout;
	public LinearLayout chartPriceBtnContainer;//买、卖容器
	public RelativeLayout sellPriceLayout;//卖价
    public RelativeLayout buyPriceLayout;//买价
    public TextView sellPriceTitle;//卖价标题
    public TextView buyPriceTitle;//买价标题
	public PriceTextView sellPrice;//卖价
	public PriceTextView buyPrice;//买价
	public TextView spreadView;//买卖价差
    public View dividerView;//中间分割线
	/**
	 * Last non-null tick passed to setTickData, together with its position in tickPosition.
	 */
	public DataItemDetail tickData;
	public int tickPosition = 0;
	public boolean enabled = false;

	public CommunityPriceBtn(Context context) {
		super(context);
		initView(context);
	}

	public CommunityPriceBtn(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
    public CommunityPriceBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

	public void initView(Context context) {
	    this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// attachToRoot is true, so the inflated children become children of this RelativeLayout
		// and view is this same view.
		View view = inflater.inflate(R.layout.community_price_btn,this,true);
		contentLayout = view.findViewById(R.id.content_layout);
		chartPriceBtnContainer = view.findViewById(R.id.chart_price_btn_container);
		sellPriceLayout = view.findViewById(R.id.sell_price_layout);
        buyPriceLayout = view.findViewById(R.id.buy_price_layout);
        sellPriceTitle = view.findViewById(R.id.sell_price_title);
        buyPriceTitle = view.findViewById(R.id.buy_price_title);
        sellPrice = view.findViewById(R.id.sell_price);
        buyPrice = view.findViewById(R.id.buy_price);
        spreadView = view.findViewById(R.id.spreed_view);
        dividerView = view.findViewById(R.id.divider_view);
		sellPriceLayout.setOnClickListener(this);
		buyPriceLayout.setOnClickListener(this);

		// The medium typeface is applied to both prices only when one has been configured;
		// otherwise the layout's typeface is kept.
		if(GTConfig.instance().typefaceMedium != null){
            sellPrice.setTypeface(GTConfig.instance().typefaceMedium);
            buyPrice.setTypeface(GTConfig.instance().typefaceMedium);
        }
	}


    public BtnClickListener btnClickListener = null;


    @Override
    public void onClick(View v) {
        // The listener receives the id of the clicked view, which here can only be the sell or buy
        // layout because they are the only views given this listener; with no listener the click
        // is ignored.
        if (btnClickListener != null) {
            btnClickListener.onBtnClick(v.getId());
        }
    }

    public void setBtnClickListener(BtnClickListener listener) {
        this.btnClickListener = listener;
	}



	public void setTickData(DataItemDetail tickData,int position){
        // With the "greenRed" preference the sell side gets the red background and the buy side
        // the green one; any other value swaps them.
        if(GTConfig.instance().getPrefColorConfig().equals("greenRed")){
            sellPriceLayout.setBackgroundResource(R.drawable.app_img_jy_red_act);
        }else{
            sellPriceLayout.setBackgroundResource(R.drawable.app_img_jy_green_act_otation);
        }
        if(GTConfig.instance().getPrefColorConfig().equals("greenRed")){
            buyPriceLayout.setBackgroundResource(R.drawable.app_green_right);
        }else{
            buyPriceLayout.setBackgroundResource(R.drawable.app_red_right);
        }

        // Backgrounds are updated even for a null tick, but a null tick returns before the stored
        // tick and position change, so the previous values remain.
        if(tickData == null){return;}
        this.tickPosition = position;
        this.tickData = tickData;

        sellPrice.setText(this.tickData.getString("SellPrice"));
        buyPrice.setText(this.tickData.getString("BuyPrice"));

        // Guest accounts do not see the spread; all other account types see the tick's "Diff"
        // value.
        if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST){
		    spreadView.setVisibility(View.GONE);
		}else{
            spreadView.setVisibility(View.VISIBLE);
            spreadView.setText(this.tickData.getString("Diff"));
        }
    }
}
