/*
 * Supplies a pull-down header view inflated from refresh_top_item, reporting a fixed height of 50
 * dip converted to pixels. Only setTips, setLastUpdateText and showLastUpdate change that view;
 * the state, arrow, progress and animation callbacks leave it as it is.
 */
package www.com.library.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.app.sdk.R;

public class PullDownElasticImp implements IPullDownElastic {
	public View refreshView;
	public Context mContext;
	public TextView lastUpdatedTextView;
	public TextView tipsTextview;
	public int headContentHeight;

	public PullDownElasticImp(Context context) {
		mContext = context;
		init();
	}

	private void init() {
		 // Inflated without a parent, so whoever attaches the view supplies its layout parameters.
		 refreshView = LayoutInflater.from(mContext).inflate(R.layout.refresh_top_item, null);
		 tipsTextview = (TextView) refreshView.findViewById(R.id.xlistview_header_hint_textview);
		 lastUpdatedTextView =(TextView) refreshView.findViewById(R.id.xlistview_header_time);
		 headContentHeight = PullDownElasticImp.dip2px(mContext, 50);
	}

    /**
     * Adding 0.5 before the int cast rounds to nearest: 50 dip at density 1.5 gives 75.5, cast to
     * 75; at density 2.75 it gives 138.
     */
    public static int dip2px(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

	@Override
	public void changeElasticState(int state, boolean isBack) {
		
	}

	@Override
	public int getElasticHeight() {
		return headContentHeight;
	}

	@Override
	public View getElasticLayout() {
		return refreshView;
	}

	@Override
	public void showProgressBar(int visibility) {
		
	}

	@Override
	public void showArrow(int visibility) {
		
	}

	@Override
	public void clearAnimation() {
		
	}

	@Override
	public void startAnimation(Animation anim) {
		
	}

	@Override
	public void setLastUpdateText(String text) {
		lastUpdatedTextView.setText(text);
	}

	@Override
	public void setTips(String tips) {
		tipsTextview.setText(tips);
		
	}

	@Override
	public void showLastUpdate(int visibility) {
		lastUpdatedTextView.setVisibility(visibility);
	}

}
