package app.home.more.listeners;

import android.view.View;

import gw.com.sdk.ui.tab1_main.HomeQuoteListAdapter;

public class HomeQuoteItemClickListener implements View.OnClickListener
{
    public final HomeQuoteListAdapter.QuoteItemView view;
    public final HomeQuoteListAdapter adapter;

    public HomeQuoteItemClickListener(HomeQuoteListAdapter.QuoteItemView view, HomeQuoteListAdapter adapter)
    {
        this.view = view;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        // Forwards the click to the item view, which holds the click handling.
        view.onItemClick(v);
    }
}
