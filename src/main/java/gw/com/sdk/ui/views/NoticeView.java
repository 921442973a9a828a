/*
 * Shows a one-line notice banner made of a fixed icon, a scrolling text and an arrow icon, and
 * keeps it hidden until loadNotice finds non-empty "content" in the first parsed item. Tapping the
 * arrow goes to NoticeClickListener, and tapping the text goes to a NoticeLinkClickListener bound
 * to the item on display. Those listeners reach the view's closeCallBack and context through the
 * static accessors.
 */
package gw.com.sdk.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.app.sdk.R;

import app.common.MessageParser;
import app.pick.NoticeClickListener;
import app.pick.NoticeLinkClickListener;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DeviceUtil;

public class NoticeView extends LinearLayout {
   public final String tag = "NoticeView";
   public Context context = null;
   public ImageView arrowView;
   public MarqueeTextView noticeText;

   /**
    * True only while loadNotice's latest call has put text on screen; each call resets it first.
    */
   public boolean contentShown = false;

   public OnClickListener closeCallBack = null;

   // Accessors used by the click listeners.
   public static View.OnClickListener getCloseCallBack(NoticeView view) {
      return view.closeCallBack;
   }

   public static Context getViewContext(NoticeView view) {
      return view.context;
   }

   /**
    * Only stored here; the click listeners read it through getCloseCallBack.
    */
   public void setOnClickCloseCallBack(OnClickListener callBack) {
      this.closeCallBack = callBack;
   }

   public NoticeView(Context context) {
      super(context);
      initView(context);
   }

   public NoticeView(Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
      initView(context);
   }

   private void initView(Context context) {
      this.context = context;
      // Converts the dp sizes (8 side padding, 18 icon size, 5 text margin) into pixels for the
      // current screen.
      int padding = DeviceUtil.instance().dip2px(8,getContext());
      int imageSize = DeviceUtil.instance().dip2px(18,getContext());
      int textPadding = DeviceUtil.instance().dip2px(5,getContext());

      // The banner starts hidden, so it stays out of the layout until a notice loads.
      setVisibility(GONE);

      this.setGravity(Gravity.CENTER);
      this.setPadding(padding,0,padding,0);
      this.setOrientation(LinearLayout.HORIZONTAL);
      this.setMinimumHeight(DeviceUtil.instance().dip2px(40,getContext()));
      ImageView logoImg = new ImageView(context);
      logoImg.setImageResource(R.mipmap.a_anouncement);

      arrowView = new ImageView(context);
      arrowView.setImageResource(R.mipmap.a_small_developright);
      arrowView.setOnClickListener(new NoticeClickListener(this));
      noticeText = new MarqueeTextView(context);
      noticeText.setTextColor(0xff666666);
      noticeText.setTextSize(14);
      noticeText.setSingleLine(true);
      noticeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
      // A repeat limit of -1 makes the marquee scroll without end.
      noticeText.setMarqueeRepeatLimit(-1);
      // Initial text only; loadNotice replaces it before the view is made visible.
      noticeText.setText("我是一个中国人我是一个中国人我是一个中国人我是一个中国人我是一个中国人我是一个中国人");

      addView(logoImg,imageSize,imageSize);
      // Zero width with weight 1 gives the text all the space left between the two fixed-size
      // icons, so long text scrolls inside that gap.
      LayoutParams params = new LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
      params.setMargins(textPadding,textPadding,textPadding,textPadding);
      addView(noticeText,params);
      addView(arrowView,imageSize,imageSize);



   }

   public void loadNotice(String content, int type) {
      try {
         // Hiding and clearing the flag before parsing keeps an earlier notice from staying
         // visible when this content is empty, malformed or throws.
         setVisibility(GONE);
         contentShown = false;
         DataItemResult result = MessageParser.parseResultByIndex(content, type);
         // Only the first item is used; any further items are ignored.
         if (result != null && result.getDataCount() >= 1) {
            DataItemDetail itemDetail = result.getItem(0);
            // Content of length zero leaves the banner hidden.
            if (itemDetail != null && itemDetail.getString("content").length() >= 1) {
               if (noticeText != null) {
                  noticeText.setText(itemDetail.getString("content"));
                  setVisibility(VISIBLE);

                  contentShown = true;
                  // A new listener is attached on each successful load, so a tap always refers to
                  // the item now shown.
                  noticeText.setOnClickListener(new NoticeLinkClickListener(this,itemDetail));
               }

            }
         }
      } catch (Exception e) {
         // Exceptions are logged and not rethrown. If one happens before the text is set, the
         // banner stays hidden with contentShown false.
         Logger.e(e);
      }

   }

   public boolean isContentShown() {
      return contentShown;
   }
}
