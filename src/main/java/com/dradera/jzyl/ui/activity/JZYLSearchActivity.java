/*
 * Shows a searchable list of articles. The full article list is loaded once from the product
 * store, and two rows of tappable keyword tags sit above it. Tapping a tag only writes its text
 * into the search box, so tag taps and typing both reach the SearchTextWatcher that initData
 * attaches with this activity. filterResults keeps the articles whose title or content contains a
 * keyword. The static accessors at the bottom let outside code read and replace the keyword, the
 * result list, the adapter and the hot-tag, result and no-result layouts. The row adapter
 * highlights the current keyword and shows a category header whenever a row's category differs
 * from the one above.
 */
package com.dradera.jzyl.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradera.jzyl.R;
import com.dradera.jzyl.ui.adapter.JZYLTagAdapter;

import app.model.ArticleInfo;
import app.article.WasteProductStore;
import app.ui.listener2.SearchTextWatcher;
import app.util.IntentNavigator;
import app.util.ScreenHelper;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class JZYLSearchActivity extends JZYLBaseActivity implements View.OnClickListener {
    public ConstraintLayout titleLayout;
    public EditText         searchEdit;
    public TextView         cancelView;
    public ConstraintLayout hotSearchLayout;
    public RecyclerView     hotKeyRecycler;
    public RecyclerView     hotKeyRecycler2;
    public JZYLTagAdapter hotKeyAdapter;
    public JZYLTagAdapter hotKeyAdapter2;
    public ConstraintLayout contentLayout;
    public ConstraintLayout noResultLayout;
    public RecyclerView contentRecycler;
    public JZYLSearchContentAdapter contentAdapter;
    public TextView noResultText;
    /**
     * Starts empty and changes only through setKeyword. The row adapter reads it when binding, so
     * rows highlight whatever keyword was set before they were last bound.
     */
    public String keyword = "";
    /**
     * Every article from the store. filterResults always scans this list and never searchResults,
     * so each keyword is matched against the full set rather than against an earlier result.
     */
    public List<ArticleInfo> allResults;
    /**
     * Must stay in step with the adapter's rows, because the row tap handler indexes into this
     * list by adapter position. It starts as the same list object as allResults.
     */
    public List<ArticleInfo> searchResults;
    public WasteProductStore searchRepository;
    public List<String> hotKeywords;
    public List<String> secondHotKeywords;

    @Override
    public int getLayoutId() {
        return R.layout.jzyl_activity_search;
    }

    @Override
    public void initViews() {
        titleLayout = (ConstraintLayout) findViewById(R.id.cl_title);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        cancelView = (TextView) findViewById(R.id.tv_search_cancel);
        hotSearchLayout = (ConstraintLayout) findViewById(R.id.cl_hot_search);
        hotKeyRecycler = (RecyclerView) findViewById(R.id.rv_hot_key);
        hotKeyRecycler2 = (RecyclerView) findViewById(R.id.rv_hot_key_2);
        contentLayout = (ConstraintLayout) findViewById(R.id.cl_content);
        contentRecycler = (RecyclerView) findViewById(R.id.rv_content);
        noResultLayout = (ConstraintLayout) findViewById(R.id.cl_no_result);
        noResultText = (TextView) findViewById(R.id.tv_no_result);
        // bind click listener
        cancelView.setOnClickListener(this);
        // adapt
        applyTitleMargin();
    }

    @Override
    public void initData() {
        // Fetched before setupAdapters, which reads both tag lists and all articles from it.
        searchRepository = WasteProductStore.getInstance();
        setupAdapters();
        // bind text watcher listener
    searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public void onClick(View clickTarget) {
        int clickId = clickTarget.getId();
        // Only the cancel text is registered with this listener, so any other id is ignored.
        if (clickId == R.id.tv_search_cancel) {
            finish();
        }
    }

    private void setupAdapters() {
        // hot key
        hotKeyAdapter = new JZYLTagAdapter(mContext);
        hotKeyRecycler.setAdapter(hotKeyAdapter);
        hotKeyRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // A tapped tag is looked up by position in hotKeywords and written into the search box,
        // which fires the text watcher as if the user had typed it. The list field is assigned
        // just below, before any tap can arrive.
        hotKeyAdapter.setOnItemChildClickListener(
                (BaseQuickAdapter.OnItemChildClickListener) (adapter, view, pos) -> searchEdit.setText(hotKeywords
                        .get(pos)));
        hotKeywords = searchRepository.getMainCategories();
        hotKeyAdapter.setNewData(hotKeywords);
        // hot key2
        hotKeyAdapter2 = new JZYLTagAdapter(mContext);
        hotKeyRecycler2.setAdapter(hotKeyAdapter2);
        hotKeyRecycler2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Same as the first row, but it indexes secondHotKeywords, which comes from the plastic
        // categories.
        hotKeyAdapter2.setOnItemChildClickListener(
                (BaseQuickAdapter.OnItemChildClickListener) (adapter, view, pos) -> searchEdit.setText(secondHotKeywords
                        .get(pos)));
        secondHotKeywords = searchRepository.getPlasticCategories();
        hotKeyAdapter2.setNewData(secondHotKeywords);
        // content
        contentAdapter = new JZYLSearchContentAdapter(mContext);
        contentRecycler.setAdapter(contentAdapter);
        contentRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Row taps open the article at the same position in searchResults, so that field must be
        // replaced whenever the adapter's rows change.
        contentAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> IntentNavigator
                .startArticleDetail(mContext, searchResults.get(position)));
        allResults = searchRepository.loadProducts(mContext);
        // Until a keyword replaces the results, the unfiltered list is what both the rows and the
        // tap handler see.
        searchResults = allResults;
        contentAdapter.setNewData(searchResults);
    }

    /**
     * Builds a new list, in store order, of each article whose title or content contains kw.
     * Matching is case sensitive: for titles "Glass jar" and "glass cup", the keyword "Glass"
     * keeps only the first unless the second's content has it. An empty kw keeps every article,
     * since every string contains the empty string.
     */
    private List<ArticleInfo> filterResults(String kw) {
        List<ArticleInfo> filteredList = new ArrayList<ArticleInfo>();
        for (int index = 0; index < allResults.size(); index++) {
            if (allResults.get(index)
                    .getTitle()
                    .contains(kw) || allResults.get(index)
                    .getContent()
                    .contains(kw)) {
                filteredList.add(allResults.get(index));
            }
        }
        return filteredList;
    }

    /**
     * Pushes the title bar below the status bar by setting its top margin to the status bar height
     * and zeroing the other three margins. When the current params lack margin support, a
     * MarginLayoutParams is built from them so width and height carry over.
     */
    private void applyTitleMargin() {
        ViewGroup.LayoutParams layoutParams = this.titleLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        int statusBarHeight = ScreenHelper.getInstance()
                                          .getStatusBarHeight(this.titleLayout);
        marginLayoutParams.setMargins(0, statusBarHeight, 0, 0);
        this.titleLayout.setLayoutParams(marginLayoutParams);
    }

    // static accessors for external listeners
    public static EditText getSearchEdit(JZYLSearchActivity activity) {
        return activity.searchEdit;
    }

    public static ConstraintLayout getHotSearchLayout(JZYLSearchActivity activity) {
        return activity.hotSearchLayout;
    }

    public static ConstraintLayout getContentLayout(JZYLSearchActivity activity) {
        return activity.contentLayout;
    }

    public static ConstraintLayout getNoResultLayout(JZYLSearchActivity activity) {
        return activity.noResultLayout;
    }

    public static String getKeyword(JZYLSearchActivity activity) {
        return activity.keyword;
    }

    public static List getSearchResults(JZYLSearchActivity activity) {
        return activity.searchResults;
    }

    public static JZYLSearchContentAdapter getContentAdapter(JZYLSearchActivity activity) {
        return activity.contentAdapter;
    }

    public static TextView getNoResultText(JZYLSearchActivity activity) {
        return activity.noResultText;
    }

    /**
     * Stores the keyword on the activity and returns the same value.
     */
    public static String setKeyword(JZYLSearchActivity activity, String keyword) {
        activity.keyword = keyword;
        return keyword;
    }

    /**
     * Runs the private filter for outside callers. It only computes a list; neither searchResults
     * nor the adapter changes here.
     */
    public static List filterKeyword(JZYLSearchActivity activity, String kw) {
        return activity.filterResults(kw);
    }

    /**
     * Replaces only the field the row tap handler reads. The adapter's data is not touched, so a
     * caller that changes the rows must also give the adapter the same list.
     */
    public static List setSearchResults(JZYLSearchActivity activity, List results) {
        activity.searchResults = results;
        return results;
    }

    /**
     * Binds each article row with its title and content, highlighting the activity's current
     * keyword in a fixed color. Taps on the row's main layout are routed to the item child
     * listener set in setupAdapters.
     */
    public class JZYLSearchContentAdapter extends BaseQuickAdapter<ArticleInfo, BaseViewHolder> {
        /**
         * Category of the most recently bound row. A header appears only when a row's category
         * differs from the row before it in the data, so consecutive rows of one category share a
         * single header.
         */
        public String lastLead = "";
        public Context context;

        public JZYLSearchContentAdapter(Context context) {
            super(R.layout.jzyl_item_search_content);
            this.context = context;
        }

        @Override
        public void convert(BaseViewHolder viewHolder, ArticleInfo articleInfo) {
            TextView leadView =  viewHolder.getView(R.id.tv_lead);
            TextView titleView =  viewHolder.getView(R.id.tv_title);
            TextView contentView =  viewHolder.getView(R.id.tv_content);

            // The header decision compares this row's category with the previous item in
            // getData(), not with lastLead, so it does not depend on bind order: categories A, A,
            // B put headers on rows 0 and 2 however the list is scrolled. Row 0 compares against
            // an empty string, so it gets a header unless its category is empty.
            int dataPos = viewHolder.getLayoutPosition();
            String prevLead = dataPos > 0 ? getData().get(dataPos - 1).getCategory() : "";
            if(!prevLead.equals(articleInfo.getCategory())) {
                this.lastLead =  articleInfo.getCategory();
                leadView.setText(this.lastLead);
                leadView.setVisibility(View.VISIBLE);
            } else {
                leadView.setVisibility(View.GONE);
            }
            // keyword here is the outer activity's field, so a row keeps its old highlight after a
            // keyword change until it is bound again.
            titleView.setText(StringUtils2.highlightKeyword(articleInfo.getTitle(), keyword, Color.parseColor("#2BB763")));
            contentView.setText(StringUtils2.highlightKeyword(articleInfo.getContent(), keyword, Color.parseColor("#2BB763")));
            // Clicks on cl_main reach the adapter's item child listener, which is the
            // article-opening handler set in setupAdapters.
            viewHolder.addOnClickListener(R.id.cl_main);
        }
    }
}
