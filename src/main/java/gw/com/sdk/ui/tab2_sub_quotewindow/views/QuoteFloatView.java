/*
 * Shows a floating, paged list of quotes. During construction, initViews binds the widgets,
 * restores the saved expanded state, attaches the adapter, sends a quote subscription, subscribes
 * to the event bus and computes the page count. The prev and next buttons move currentPage within
 * 1 to totalPages, and updatePageUi then refreshes the page label and button states and passes the
 * page to the adapter. currentPage, totalPages and expanded are static, so every instance shares
 * them. destroy removes the window and clears the event subscriptions.
 */
package gw.com.sdk.ui.tab2_sub_quotewindow.views;

import lib.rx.event.bus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.sdk.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.tab2_sub_quotewindow.QuoteFloatViewAdapter;
import gw.com.sdk.ui.views.MyLinearLayoutManager;

import app.common.ValueUtils;
import app.data2.DataManager;
import app.quote.floatstore.FloatListManager;
import app.quote.floatstore.QuoteSpUtil;
import app.quote.floatsetting.listeners.SymbolListReplyConsumer;
import app.quote.floatsetting.listeners.SymbolListRefreshConsumer;
import app.quote.floatsetting.listeners.DetailRefreshConsumer;
import app.quote.floatsetting.listeners.DetailRemoveConsumer;
import app.quote.floatsetting.listeners.StringRefreshConsumer;
import app.quote.floatsetting.listeners.FloatRefreshConsumer;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.view.EfficientRecyclerView;

public class QuoteFloatView extends BaseFloatView implements View.OnClickListener {
    public EfficientRecyclerView productList;
    public ImageView expandButton;
    public ImageView prevButton;
    public ImageView nextButton;
    public TextView currentPageText;
    public TextView totalPageText;
    public QuoteFloatViewAdapter adapter;
    /**
     * Because these are static, the values outlive destroy; refreshTotalPage resets currentPage to
     * 1.
     */
    public static int currentPage = 1;
    public static int totalPages = 1;
    public static boolean expanded = true;
    public View expandLayout;
    /**
     * There is no initializer here: initViews runs inside the superclass constructor, and an
     * initializer running afterwards would replace the set holding the subscriptions.
     */
    public CompositeDisposable disposables;

    public QuoteFloatView(Context context) {
        super(context);
    }

    /**
     * Each button is enabled only when there is a page in its direction. For example, page 2 of 3
     * enables both buttons, while page 1 of 1 disables both.
     */
    private void updatePageUi(){
        Logger.e("-------totalPage checkPage-----"+ currentPage +", "+ totalPages);
        currentPageText.setText(""+ currentPage);
        if(currentPage > 1){
            prevButton.setEnabled(true);
        }else {
            prevButton.setEnabled(false);
        }
        if(currentPage < totalPages){
            nextButton.setEnabled(true);
        }else {
            nextButton.setEnabled(false);
        }
        if(adapter != null) {
            adapter.setFoldType(currentPage);
        }
    }

    /**
     * The new state is saved under showQuoteUnfold, the key initViews reads on the next creation,
     * and the icon and visibility are set the same way initViews sets them.
     */
    private void toggleExpand(){
        expanded = !expanded;
        QuoteSpUtil.getInstance().putBoolean("showQuoteUnfold", expanded);
        if(expanded){
            expandButton.setImageResource(R.mipmap.a_quote_float_open);
            expandLayout.setVisibility(View.VISIBLE);
        }else{
            expandButton.setImageResource(R.mipmap.a_quote_float_close);
            expandLayout.setVisibility(View.GONE);
        }
        if(adapter != null){
            adapter.setUnfold(expanded);
        }
    }

    /**
     * The first two streams use sticky observables, while the rest deliver only new events. All of
     * them are observed on the main thread so the consumers can update views, and each disposable
     * is collected so destroy can cancel it.
     */
    private void subscribeEvents(){
        Disposable disposable = EventBus.getInstance().toObservableSticky("5005", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new SymbolListReplyConsumer(this)
        );
        addDisposable(disposable);
        Disposable disposable1 = EventBus.getInstance().toObservableSticky("5001", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new SymbolListRefreshConsumer(this)
        );
        addDisposable(disposable1);
        Disposable disposable2 = EventBus.getInstance().toObservable("5002", DataItemDetail.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new DetailRefreshConsumer(this)
        );
        addDisposable(disposable2);
        Disposable disposable3 = EventBus.getInstance().toObservable("5006", DataItemDetail.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new DetailRemoveConsumer(this)
        );
        addDisposable(disposable3);
        Disposable disposable4 = EventBus.getInstance().toObservable("REPLY_FLOAT_UPDATE_REFRESH", String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new StringRefreshConsumer(this)
        );
        addDisposable(disposable4);

        Disposable disposable5 = EventBus.getInstance().toObservable("REPLY_FLOAT_NUM_REFRESH", String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new FloatRefreshConsumer(this)
        );
        addDisposable(disposable5);
    }
    /**
     * The composite is created on first use because this is first called during the superclass
     * constructor.
     */
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.quote_float_view_layout;
    }

    @Override
    public void initViews() {
        touchLayout = (OnTouchLinearLayout)floatView.findViewById(R.id.float_view_layout);
        productList = (EfficientRecyclerView)floatView.findViewById(R.id.lv_product_list);
        expandButton = (ImageView)floatView.findViewById(R.id.expend_btn);
        prevButton = (ImageView)floatView.findViewById(R.id.pre_btn);
        nextButton = (ImageView)floatView.findViewById(R.id.next_btn);
        currentPageText = (TextView)floatView.findViewById(R.id.tv_cur_page);
        totalPageText = (TextView)floatView.findViewById(R.id.tv_total_page);
        expandLayout = floatView.findViewById(R.id.expend_layout);
        expandButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Defaults to expanded when no value has been stored.
        expanded = QuoteSpUtil.getInstance().getBoolean("showQuoteUnfold", true);
        if(expanded){
            expandButton.setImageResource(R.mipmap.a_quote_float_open);
            expandLayout.setVisibility(View.VISIBLE);
        }else {
            expandButton.setImageResource(R.mipmap.a_quote_float_close);
            expandLayout.setVisibility(View.GONE);
        }
        Logger.e("-------totalPage111-----"+ totalPages);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(context);
        productList.setLayoutManager(manager);
        adapter = new QuoteFloatViewAdapter(context);
        productList.setAdapter(adapter);
        // The quote codes are sent before the event subscriptions are set up.
        AppTerminal.instance().sendQuoteSubscribe(DataManager.getInstance().getFloatSubscribeCodes());
        subscribeEvents();
        // refreshTotalPage writes to totalPageText, so it must run after the views are bound.
        refreshTotalPage();
    }

    public void refreshTotalPage(){
        FloatListManager manager = FloatListManager.getInstance();
        int num = manager.getSize();
        // A stored value that is not a number throws NumberFormatException, and a stored 0 makes
        // the division below throw.
        int quoteNumber = Integer.valueOf(QuoteSpUtil.getInstance().getString("showQuoteNumber", "6"));
        // Round up so a partly filled last page still counts
        if(num % quoteNumber == 0){
            totalPages = num / quoteNumber;
        }else {
            totalPages = num / quoteNumber + 1;
        }
        currentPage = 1;
        Logger.e("-------totalPage222-----"+ totalPages);
        totalPageText.setText("/"+ totalPages);
        updatePageUi();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored, so a burst of taps cannot skip pages.
        if(ValueUtils.isRapidClick()){
            return;
        }
        int id = v.getId();
        if (id == R.id.expend_btn) {
            toggleExpand();
        } else if (id == R.id.pre_btn) {
            // Clamped so prev never moves below page 1.
            currentPage--;
            if(currentPage < 1){
                currentPage = 1;
            }
            updatePageUi();
        } else if (id == R.id.next_btn) {
            currentPage++;
            // Clamped so next never moves past the last page.
            if(currentPage > totalPages){
                currentPage = totalPages;
            }
            updatePageUi();
        }
    }
    @Override
    public void destroy() {
        super.destroy();
        Log.e("",QuoteFloatView.class.getSimpleName()+" onDestroy");
        if (disposables != null) {
            disposables.clear();
        }
    }
}
