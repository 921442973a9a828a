/*
 * Drives the screen for editing the user's self-selected product list. It shows the rows in a
 * RecyclerView through OptionalListAdapter, lets rows be dragged, selected and deleted, and
 * switches between an empty placeholder and the delete bar depending on whether any rows remain.
 * loadData finds the views and sets up the title bar and the disabled delete button. bindListeners
 * then builds the presenter and adapter and wires the click, selection and drag handlers onto
 * those views, and subscribeEvents routes four event-bus topics to consumer classes on the main
 * thread. The select-all flag, the selection count and the adapter are shared with those separate
 * listener and consumer classes through the static accessor methods.
 */
package gw.com.sdk.ui.tab2_main.editquote;

import lib.rx.event.bus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.tab2_main.widget.SimpleItemTouchHelperCallback;
import gw.com.sdk.ui.views.CommonTitleBar2;

import app.data2.DataManager;
import app.ui.editoptional.EditOptionalTitleButtonListener;
import app.ui.editoptional.EditOptionalAddClickListener;
import app.ui.editoptional.EditOptionalBundleRefreshConsumer;
import app.ui.editoptional.EditOptionalDeleteClickListener;
import app.ui.editoptional.EditOptionalItemSelectListener;
import app.ui.editoptional.EditOptionalDetailRefreshConsumer;
import app.ui.editoptional.EditOptionalHoldingsRefreshConsumer;
import app.ui.editoptional.EditOptionalSelectAllClickListener;
import app.ui.editoptional.EditOptionalDetailUpdateConsumer;
import app.chart.recycler.ViewHolderCallback;
import app.util2.ColorTheme;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.view.TintImageTextView;

/**
 * Implements ViewHolderCallback and passes itself to the adapter, which hands it on to the row
 * listeners through getCallback.
 */
public class EditOptionalActivity extends BaseActivity implements ViewHolderCallback {

    public OptionalListAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * True while the select-all box is on; the listener classes read and write it through
     * isAllSelected and setAllSelected.
     */
    public boolean all_selected = false;
    // 选择数量
    public int selected_count = 0;
    public TextView delNumView;
    public TextView deleteOptionalView;
    public TextView emptyIconView;
    public TintImageTextView checkBox;
    /**
     * Created in bindListeners and null until then, so onHolderBound depends on bindListeners
     * having run.
     */
    public ItemTouchHelper itemTouchHelper;
    public View emptyLayout;
    public View deleteLayout;
    /**
     * Built in bindListeners; the back-key handler skips the order upload while it is still null.
     */
    public TokenPresenter presenter;

    /**
     * Refetches the adapter's rows, then shows the empty placeholder when none remain and the
     * delete bar otherwise; with no adapter yet nothing changes.
     */
    private void reloadList() {
        if (adapter != null) {
            adapter.reload();
            if (adapter.getItemCount() > 0) {
                emptyLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.GONE);
            }
        }
    }

    // Accessors used by the listener classes
    public static boolean isAllSelected(EditOptionalActivity activity) {
        return activity.all_selected;
    }

    public static OptionalListAdapter getAdapter(EditOptionalActivity activity) {
        return activity.adapter;
    }

    public static int getSelectedCount(EditOptionalActivity activity) {
        return activity.selected_count;
    }

    public static void reloadListOf(EditOptionalActivity activity) {
        activity.reloadList();
    }

    /**
     * Colours the number inside the formatted text, assuming it sits just before the text's final
     * character. For a 10-character text ending in "12" and one closing character, lastIndex is 9,
     * countLen is 2 and startIndex is 7, so the span covers indexes 7 and 8.
     */
    private void showDeleteCount(int count) {
        String text = AppMain.getAppString(R.string.optional_title_del_num, "" + count);
        int lastIndex = text.length() - 1;
        int countLen = String.valueOf(count).length();
        int startIndex = lastIndex - countLen;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_k)),
                startIndex, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        delNumView.setText(builder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 交易页面直接返回到主界面
        if (resultCode == 120) {
            Logger.e("EditOptionalActivity 交易界面直接返回到主面板 ");
            setResult(120);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: the current id order is sent through the presenter, the activity
        // finishes, and returning true keeps the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (presenter != null) {
                presenter.sortSelfChoose(DataManager.getInstance().getSelfSelectIds());
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        sendQuoteSubscribe2();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_aptional_layout;
    }

    @Override
    public void loadData() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        checkBox = (TintImageTextView) findViewById(R.id.checkbox);
        deleteOptionalView = (TextView) findViewById(R.id.del_optional);
        delNumView = (TextView) findViewById(R.id.del_num);
        emptyIconView = (TextView) findViewById(R.id.empty_icon);
        emptyLayout = findViewById(R.id.empty_layout);
        deleteLayout = findViewById(R.id.delete_layout);

        titleBar = (CommonTitleBar2) findViewById(R.id.common_title_bar);
        titleBar.setAppTitle(AppMain.getAppString(R.string.quote_title_edit_product));
        titleBar.setLeftResource(0, R.string.optional_title_add);
        titleBar.setRightResource(R.string.optional_title_left);
        titleBar.titleView.setTextColorValue(
                getResources().getColor(R.color.color_nav_font_p),
                getResources().getColor(R.color.color_nav_font_p));
        titleBar.setBtnClickListener(new EditOptionalTitleButtonListener(this));

        // The delete button starts disabled, in the muted theme colour and with the disabled-state
        // text.
        deleteOptionalView.setEnabled(false);
        deleteOptionalView.setTextColor(ColorTheme.getInstance().themeColorC);
        deleteOptionalView.setText(AppMain.getAppString(R.string.optional_title_del_disable));

        // A fixed size lets the RecyclerView skip measuring itself again when only the adapter
        // contents change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void bindListeners() {
        presenter = new TokenPresenter(activity);
        // The adapter loads its rows in its constructor, so the item count checked just below is
        // already known here.
        adapter = new OptionalListAdapter(this, this);
        recyclerView.setAdapter(adapter);
        if (adapter.getItemCount() > 0) {
            emptyLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.GONE);
        }

        emptyIconView.setOnClickListener(new EditOptionalAddClickListener(this));

        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        // Attaching the helper here is what lets onHolderBound start drags on rows of this list.
        itemTouchHelper.attachToRecyclerView(recyclerView);

        checkBox.setOnClickListener(new EditOptionalSelectAllClickListener(this));
        deleteOptionalView.setOnClickListener(new EditOptionalDeleteClickListener(this));
        adapter.setSelectionListener(new EditOptionalItemSelectListener(this));
        // The counter starts at zero because the adapter constructor clears every row's selection
        // flag.
        showDeleteCount(0);
    }

    @Override
    public void subscribeEvents() {
        // Each stream is moved to the main thread so its consumer runs on the UI thread, and is
        // registered through addDisposable with the base activity; topics 5001 and 2001 use the
        // sticky form, the other two the plain one.
        addDisposable(EventBus.getInstance().toObservableSticky("5001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EditOptionalBundleRefreshConsumer(this)));
        addDisposable(EventBus.getInstance().toObservable("5002", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EditOptionalDetailRefreshConsumer(this)));
        addDisposable(EventBus.getInstance().toObservable("REPLY_QUOTE_SELF", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EditOptionalDetailUpdateConsumer(this)));
        addDisposable(EventBus.getInstance().toObservableSticky("2001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EditOptionalHoldingsRefreshConsumer(this)));
    }

    /**
     * Returns the value it stores so a caller can assign and use it in one expression;
     * setSelectedCount below works the same way.
     */
    public static boolean setAllSelected(EditOptionalActivity activity, boolean allSelected) {
        activity.all_selected = allSelected;
        return allSelected;
    }

    public static void showDeleteCountOf(EditOptionalActivity activity, int count) {
        activity.showDeleteCount(count);
    }

    public static int setSelectedCount(EditOptionalActivity activity, int count) {
        activity.selected_count = count;
        return count;
    }

    @Override
    public void onHolderBound(RecyclerView.ViewHolder holder) {
        // Starts a drag of the given row from code through the helper attached in bindListeners.
        itemTouchHelper.startDrag(holder);
    }
}
