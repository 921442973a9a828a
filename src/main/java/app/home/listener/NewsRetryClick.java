/*
 * Click listener that asks the news fragment to reload its list through reloadOnNetwork on every
 * click.
 */
package app.home.listener;

import android.view.View;

import gw.com.sdk.ui.tab1_main.news.HomeNewsFragment;

public class NewsRetryClick implements View.OnClickListener {

    public final HomeNewsFragment fragment;

    public NewsRetryClick(HomeNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reloadOnNetwork();
    }
}
