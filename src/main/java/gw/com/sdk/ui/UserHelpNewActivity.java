/*
 * Runs a swipeable introductory guide built from the images in pageImages. initBeforeView reads
 * the "hasBtn" extra and goes full screen when it is true. loadData finds the pager, tips view and
 * dot indicator, sets pageCount to the image count and attaches touch and page-change listeners;
 * bindListeners then inflates one page per image and installs UserPageAdapter. bindListeners
 * depends on loadData having run, since it uses pager and pageCount from there. The static
 * accessors expose startButton, swipeEnabled, pageCount and currentPage to code holding the
 * activity.
 */
package gw.com.sdk.ui;

import android.app.Dialog;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;

import app.ui.listener4.UserHelpTouchListener;
import app.ui.listener4.UserHelpPageChangeListener;
import app.ui.listener4.UserHelpCloseListener;
import app.ui.listener4.UserHelpDialogTouchListener;
import app.util2.BuildEnv;

import java.util.ArrayList;

import www.com.library.util.CommonUtils;
import www.com.library.view.ScrollPoints;

public class UserHelpNewActivity extends BaseActivity implements View.OnClickListener {

    public UserPageAdapter pageAdapter = null;
    public ViewPager pager;
    public ScrollPoints pointsIndicator;
    public View tipsView;
    /**
     * Starts at 4 but loadData replaces it with pageImages.length.
     */
    public int pageCount = 4;
    public ArrayList<View> pageViews;
    public ImageView startButton;
    /**
     * Read from the "hasBtn" extra, defaulting to true when the extra is absent.
     */
    public boolean hasButton = true;
    public boolean swipeEnabled = true;
    public int currentPage = 0;
    public  int[] pageImages= {R.mipmap.app_img_ydy_one,R.mipmap.app_img_ydy_two,R.mipmap.app_img_ydy_three,R.mipmap.app_img_ydy_four};

    private void showHelpDialog() {
        // Builds a dialog themed with userhelp_Dialog that holds one full-size ImageView; touches
        // on the image go to UserHelpDialogTouchListener, which is given the dialog.
        Dialog dialog = new Dialog(this, R.style.userhelp_Dialog);
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));//设置图片加载组件的宽高
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        dialog.setContentView(imageView);   //将ImageView加入到dialog中。
        imageView.setOnTouchListener(new UserHelpDialogTouchListener(this,dialog));
        dialog.setCanceledOnTouchOutside(true);  //设置触摸屏幕时关闭dialog。
        dialog.show();  //显示dialog

    }


    @Override
    public void initBeforeView() {
        hasButton = getIntent().getBooleanExtra("hasBtn", true);

        if (hasButton) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tips_view) {
            // Repeated fast taps are dropped so the main tab is not opened twice.
            if (CommonUtils.isFastDoubleClick()) return;
            // Leaves the guide for the "home" main tab at index 0, then closes it.
            ActivityManager.showMainTab(this,"home",0);
            finish();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_userhelp;
    }

    @Override
    public void loadData() {
        pointsIndicator = (ScrollPoints) findViewById(R.id.scrollPoints);
        pager = (ViewPager) findViewById(R.id.userhelp_page);
        tipsView = findViewById(R.id.tips_view);
        // Page count follows the image array, so adding an image adds a page and a dot.
        pageCount = pageImages.length;
        tipsView.setOnClickListener(this);
        pointsIndicator.setVisibility(View.VISIBLE);
        // The dot indicator gets the same count, so dots and pages stay in step.
        pointsIndicator.initPoints(this,
                pageCount,// 总数
                0,// 第0个选中
                R.drawable.point_unselected,// 没选中的图片资源
                R.drawable.point_selected,// 选中的图片资源
                false);

        pager.setOnTouchListener(new UserHelpTouchListener(this));
        pager.addOnPageChangeListener(new UserHelpPageChangeListener(this));
    }

    @Override
    public void bindListeners() {
        pageViews = new ArrayList<View>();
        ImageView imageView, btnView;
        BuildEnv.getConfigValue();
        LayoutInflater mLi = getLayoutInflater();
        for (int i = 0; i < pageCount; i++) {
            // Each page is inflated without a parent; the adapter attaches it later in
            // instantiateItem.
            View layout = mLi.inflate(R.layout.list_userhelp_item_new, null);

            imageView = (ImageView) layout.findViewById(R.id.imageview);
            btnView = (ImageView) layout.findViewById(R.id.startbtn);
            imageView.setImageResource(pageImages[i]);

            // Only the last page shows its start button, e.g. with four images only index 3; the
            // rest are GONE though each still gets the close listener, and startButton keeps the
            // last one.
            if (i == (pageCount - 1)) {
                startButton = btnView;
                btnView.setVisibility(View.VISIBLE);
            } else {
                btnView.setVisibility(View.GONE);
            }
            btnView.setOnClickListener(new UserHelpCloseListener(this));

            pageViews.add(layout);


        }
        pageAdapter = new UserPageAdapter();
        // Set after all pages are built, since the adapter reads pageViews directly.
        pager.setAdapter(pageAdapter);

    }

    /**
     * Serves the prebuilt views in pageViews, so every page stays in memory; instantiateItem adds
     * the view to the container and returns it as the page key.
     */
    public class UserPageAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public int getItemPosition(Object object) {

            // PagerAdapter's default answers POSITION_UNCHANGED, so notifyDataSetChanged does not
            // rebuild existing pages.
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the page view itself, so an identity check is
            // enough.
            return view == object;
        }

        /**
         * Empty: any saved pager state is ignored and pages come only from bindListeners.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }
    }




    /** Returns the start button. */
    public static ImageView getStartButton(UserHelpNewActivity activity) {
        return activity.startButton;
    }

    /** Returns whether the pages may be swiped. */
    public static boolean getSwipeEnabled(UserHelpNewActivity activity) {
        return activity.swipeEnabled;
    }

    /** Returns the number of guide pages. */
    public static int getPageCount(UserHelpNewActivity activity) {
        return activity.pageCount;
    }

    /** Stores the page shown. */
    public static void setCurrentPage(UserHelpNewActivity activity, int page) {
        activity.currentPage = page;
    }
}
