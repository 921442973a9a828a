/*
 * Forwards a click on a home account list item to the view's menu provider, passing the view's
 * context, the item and false; the index plays no part.
 */
package app.home.more.listeners;

import androidx.fragment.app.FragmentActivity;

import gw.com.sdk.ui.tab1_main.HomeAccountView;

import www.com.library.model.DataItemDetail;
import www.com.library.view.RecyclerClickListener;

/** 首页账户视图列表项点击 -- HomeAccountView */
public class HomeAccountItemClickListener implements RecyclerClickListener {

    public final HomeAccountView view;

    public HomeAccountItemClickListener(HomeAccountView view) {
        this.view = view;
    }

    @Override
    public void onClick(int index, DataItemDetail dataItem) {
        // The view's context must be a FragmentActivity for this cast to succeed.
        HomeAccountView.menuProviderOf(view).onItemClick(
                (FragmentActivity) HomeAccountView.contextOf(view), dataItem, false);
    }
}
