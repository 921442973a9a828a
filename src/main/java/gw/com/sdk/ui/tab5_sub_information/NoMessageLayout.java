/*
 * Provides an empty-state view that inflates its layout into itself during construction and keeps
 * the title and button text views for later setters. Every constructor chains to the
 * three-argument one, so initView runs once whichever constructor is used. Callers then set the
 * title text, an optional icon above the title, and the button's text, click handler and
 * visibility.
 */
package gw.com.sdk.ui.tab5_sub_information;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.sdk.R;

public class NoMessageLayout extends FrameLayout {

    public View rootView;
    public TextView emptyTitleView;

    public TextView emptyButtonView;

    public NoMessageLayout(Context context) {
        this(context, null);
    }

    public NoMessageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoMessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // With a non-null root and no attach flag, inflate attaches the layout to this view and
        // returns this view, so rootView is the layout itself.
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), this);
        emptyTitleView = (TextView) rootView.findViewById(R.id.empty_title);
        emptyButtonView = (TextView) rootView.findViewById(R.id.empty_title_btn);
    }

    /**
     * The constructor calls this, so an override runs before any subclass fields are set, and its
     * layout must still hold both ids.
     */
    public int getLayoutId() {
        return R.layout.no_message_layout;
    }

    public void setEmptyTitle(String emptyTitle) {
        emptyTitleView.setText(emptyTitle);
    }

    public void setImageResource(int mImageResource) {
        // Zero is never a valid resource id and means no icon, so setImageResource(0) clears any
        // icon set earlier.
        if (0 != mImageResource) {
            Drawable drawable = getResources().getDrawable(mImageResource);
            // The drawable goes in the top slot, so it appears above the title text.
            emptyTitleView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            emptyTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
    public void setBtnVisibility(int vis) {
        emptyButtonView.setVisibility(vis);
    }

    /**
     * 设置按钮内容 与 点击事件
     *
     * @param text     按钮内容
     * @param callback 点击监听事件
     */

    public void setBtn(String text, OnClickListener callback) {
        // Visibility is forced here, so an earlier setBtnVisibility(View.GONE) is undone by this
        // call.
        emptyButtonView.setVisibility(View.VISIBLE);
        emptyButtonView.setText(text);
        emptyButtonView.setOnClickListener(callback);
    }

}
