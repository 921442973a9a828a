/*
 * Shows the first guide when a refresh event names the fragment's current type. This happens only
 * while the fragment has a current child and is visible to the user.
 */
package app.quote.listener;

import gw.com.sdk.ui.tab2_main.QuoteTypeAllFragment;

import io.reactivex.functions.Consumer;

public class QuoteTypeAllRefreshConsumer implements Consumer<String> {

    public final QuoteTypeAllFragment fragment;

    public QuoteTypeAllRefreshConsumer(QuoteTypeAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull String state) throws Exception {
        if (fragment.currentFragment == null) {
            return;
        }
        if (!QuoteTypeAllFragment.getVisibleToUser(fragment)) {
            return;
        }
        // Only an exact match passes. For example, a state naming another type returns without
        // showing the guide.
        if (!fragment.currentType.equals(state)) return;
        fragment.showFirstGuide();
    }
}
