/*
 * Pages fragments over the rows of a DataItemResult: each row's "title" becomes the tab title, and
 * its "type" together with the position goes to TabFragmentFactory to build the fragment that
 * FragmentStatePagerAdapter requests through getItem.
 */
package gw.com.sdk.ui;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemResult;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    public DataItemResult dataResult;
    public TabFragmentFactory factory;

    public ViewPagerAdapter(FragmentManager fm, DataItemResult dataResult,
                            TabFragmentFactory factory) {
        super(fm);
        this.dataResult = dataResult;
        this.factory = factory;
    }

    @Override
    public int getCount() {
        if (dataResult == null) {
            return 0;
        } else {
            return dataResult.getDataCount();
        }
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        // Positions outside the data give an empty title.
        if (pos >= 0 && pos < dataResult.getDataCount()) {
            return dataResult.getItem(pos).getString("title");
        } else {
            return "";
        }
    }

    /**
     * Lets the caller decide which fragment backs each tab type.
     */
    public interface TabFragmentFactory {
        PushMsgTabFragment createFragment(String tabType, int position);
    }

    @Override
    public PushMsgTabFragment getItem(int position) {
        String tabType = dataResult.getItem(position).getString("type");
        return factory.createFragment(tabType, position);
    }

}
