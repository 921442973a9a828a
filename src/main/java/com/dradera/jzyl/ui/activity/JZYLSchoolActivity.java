/*
 * Shows a list of school entries, each with a colored title and an image, and opens an entry's web
 * page when its row is tapped. initData gets the SchoolRepository singleton and calls
 * setupRecyclerView, which attaches the adapter and loads the list, so the views from initViews
 * must exist by then. The schools field holds the list the adapter shows, and a tap at position i
 * opens schools.get(i) through IntentNavigator.startSchoolWeb.
 */
package com.dradera.jzyl.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradera.jzyl.R;

import app.article.SchoolRepository;
import app.model.BannerInfo;
import app.util.IntentNavigator;
import app.util.ScreenHelper;
import app.util.StorageUtil;

import java.util.List;

public class JZYLSchoolActivity extends JZYLBaseActivity implements View.OnClickListener
{
    public ConstraintLayout titleLayout;
    public RecyclerView schoolList;

    public SchoolRepository schoolRepository;
    public JZYLSchoolAdapter schoolAdapter;
    public List<BannerInfo> schools;


    private void setupRecyclerView()
    {
        schoolAdapter = new JZYLSchoolAdapter(context);
        schoolList.setAdapter(schoolAdapter);
        schoolList.setLayoutManager(new LinearLayoutManager(context));
        schoolAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, i) ->
        {
            // Indexes into schools, the same list passed to setNewData below.
            IntentNavigator.startSchoolWeb(context, schools.get(i));
        });

        // Loaded after the listener is set; taps can only arrive once rows exist, so schools is
        // assigned by then.
        schools = schoolRepository.loadSchools(context);
        schoolAdapter.setNewData(schools);
    }

    // Moves the title bar below the status bar
    private void applyTopMargin()
    {
        ViewGroup.LayoutParams rawLp = titleLayout.getLayoutParams();
        // Layout params that do not support margins are wrapped in new MarginLayoutParams that
        // copy their width and height.
        ViewGroup.MarginLayoutParams lp = (rawLp instanceof ViewGroup.MarginLayoutParams) ? (ViewGroup.MarginLayoutParams) rawLp : new ViewGroup.MarginLayoutParams(rawLp);
        // All four margins are replaced, so only the top margin survives, set to the status bar
        // height.
        lp.setMargins(0, ScreenHelper.getInstance().getStatusBarHeight(titleLayout), 0, 0);
        titleLayout.setLayoutParams(lp);
    }


    @Override
    public int getLayoutId()
    {
        return R.layout.jzyl_activity_school;
    }

    @Override
    public void initViews()
    {
        titleLayout = findViewById(R.id.cl_title);
        schoolList = findViewById(R.id.rv_content);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());

        applyTopMargin();
    }

    @Override
    public void initData()
    {
        schoolRepository = SchoolRepository.getInstance();
        setupRecyclerView();
    }


    @Override
    public void onClick(View view)
    {
        view.getId();
    }


    /**
     * Binds each BannerInfo to a row with its title, title color and image.
     */
    public class JZYLSchoolAdapter extends BaseQuickAdapter<BannerInfo, BaseViewHolder>
    {
        public Context context;

        public JZYLSchoolAdapter(Context context)
        {
            super(R.layout.jzyl_item_school);
            this.context = context;
        }

        @Override
        public void convert(com.chad.library.adapter.base.BaseViewHolder helper, BannerInfo item)
        {
            TextView titleText = helper.getView(R.id.tv_title);
            ImageView entryIcon = helper.getView(R.id.iv_entry);

            titleText.setText(item.getTitle());
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // for text it cannot parse, so getTextColor must return a valid color string.
            titleText.setTextColor(Color.parseColor(item.getTextColor()));

            // The image name comes from getImage and is loaded as png from the school asset
            // folder.
            entryIcon.setImageBitmap(StorageUtil.loadAssetBitmap(context, "jzyl_school_picture", item.getImage(), "png"));

            // Taps on cl_main go to the child click listener set in setupRecyclerView.
            helper.addOnClickListener(R.id.cl_main);
        }
    }
}
