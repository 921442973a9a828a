package gw.com.sdk.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * A TextNoticeView for plain lines (e.g. account names): each line is shown in one colour and, with
 * more than one line, they take turns with the slide animation of TextNoticeView.
 */
public class TextNoticeView2 extends TextNoticeView {

    public TextNoticeView2(Context context) {
        this(context, null);
    }

    public TextNoticeView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without a noticeTextSize attribute the line height comes from a 13sp text.
        if (textSize <= 0) {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
        }
    }

    /**
     * Shows the lines in textColor; a null or empty list keeps the current lines.
     */
    public void setNoticeList(List<String> noticeList, int textColor) {
        if (noticeList == null || noticeList.size() == 0) {
            return;
        }
        this.textColor = textColor;
        stopSwitching();
        removeAllViews();
        noticeViews.clear();
        for (String notice : noticeList) {
            TextView view = createLineView(notice);
            noticeViews.add(view);
            addView(view);
        }
        currentIndex = 0;
        noticeViews.get(currentIndex).setVisibility(VISIBLE);
        if (noticeList.size() > 1) {
            startSwitching();
        }
    }

    private TextView createLineView(String text) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(params);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(text);
        textView.setVisibility(GONE);
        return textView;
    }
}
