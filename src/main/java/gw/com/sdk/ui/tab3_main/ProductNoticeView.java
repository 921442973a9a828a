/*
 * Shows a single notice as a horizontal bar: an icon on the left, a scrolling one-line text in the
 * middle and a close button on the right. The bar is built hidden and appears only when showNotice
 * receives non-empty text, with noticeShown tracking what showNotice last did. The close button's
 * click goes to a ProductNoticeClickListener that holds this view. Outside code registers its
 * reaction through setOnClickCloseCallBack, and the static getCloseClickListener hands that stored
 * listener back, so the click handler can reach it.
 */
package gw.com.sdk.ui.tab3_main;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.app.sdk.R;

import gw.com.sdk.ui.views.MarqueeTextView;

import app.trade.listeners.ProductNoticeClickListener;

import www.com.library.util.DeviceUtil;

/**预告，只显示一条信息 */
public class ProductNoticeView extends LinearLayout {
    public final String TAG="NoticeView";
    public Context context=null;
    public ImageView closeButton;
    public MarqueeTextView marqueeText;
    /**
     * showNotice is the only method here that writes this flag, so calling setVisibility directly
     * leaves it unchanged.
     */
    public boolean noticeShown = false;

    /**
     * Stays null until setOnClickCloseCallBack is called, so getCloseClickListener can return
     * null.
     */
    public View.OnClickListener closeClickListener = null;

    //供关闭按钮的点击监听获取回调
    public static View.OnClickListener getCloseClickListener(ProductNoticeView view) {
        // Static access for the close-button listener, which only receives the view instance.
        return view.closeClickListener;
    }

    public void setOnClickCloseCallBack(View.OnClickListener listener)
    {
        closeClickListener = listener;
    }
    /**
     * Both constructors run initView, so views built in code and inflated from XML get the same
     * children and styling.
     */
    public ProductNoticeView(Context context) {
        super(context);
        initView(context);
    }

    public ProductNoticeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context=context;
        //最外层布局
        int padding=DeviceUtil.instance().dip2px(8,getContext());
        int itemVeiw=DeviceUtil.instance().dip2px(18,getContext());
        int padding2=DeviceUtil.instance().dip2px(5,getContext());

        // Starts hidden so an empty bar never shows before showNotice gets text.
        this.setVisibility(View.GONE);
        this.setGravity(Gravity.CENTER);
        this.setPadding(padding,0,padding,0);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setMinimumHeight(DeviceUtil.instance().dip2px(35,getContext()));
        //图标
        ImageView image=new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER);
        image.setImageResource(R.mipmap.a_icon_kyc_tips);

        //关闭按钮
        closeButton=new ImageView(context);
        closeButton.setScaleType(ImageView.ScaleType.CENTER);
        closeButton.setImageResource(R.mipmap.a_icon_tips_close);
        // The listener is given this view so it can fetch closeClickListener through
        // getCloseClickListener.
        closeButton.setOnClickListener(new ProductNoticeClickListener(this));

        //文字
        marqueeText=new MarqueeTextView(context);
        marqueeText.setTextColor(0xFFFF7401);
        marqueeText.setTextSize(12);
        // A marquee only scrolls on a single line, and a repeat limit of -1 makes it scroll
        // without end.
        marqueeText.setSingleLine();
        marqueeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        marqueeText.setMarqueeRepeatLimit(-1);
        marqueeText.setText("我是一个中国人我是一个中国人我是一个中国人我是一个中国人我是一个中国人我是一个中国人");

        // Children are added in this order so the icon sits left, the text in the middle and the
        // close button right. The text has width 0 and weight 1, so it takes all leftover space
        // and pushes the close button to the right edge.
        this.addView(image,itemVeiw,itemVeiw);
        LinearLayout.LayoutParams params=new LayoutParams(0,LayoutParams.WRAP_CONTENT,1);
        params.setMargins(padding2,padding2,padding2,padding2);
        this.addView(marqueeText,params);
        this.addView(closeButton,itemVeiw,itemVeiw);
    }

    /**
     * Hides first, then re-shows only for non-null, non-empty text. noticeShown follows the
     * visibility set here, so it is false after a later call hides the view.
     */
    public void showNotice(String noticeText) {
        setVisibility(View.GONE);
        noticeShown = false;
        if (marqueeText != null && noticeText != null && noticeText.length() > 0) {
            marqueeText.setText(noticeText);
            setVisibility(View.VISIBLE);
            noticeShown = true;
        }
    }

    public boolean isNoticeShown() {
        return noticeShown;
    }
}
