/*
 * Reacts to visibility changes of the community fragment. When it becomes visible while its error
 * layout is showing, it retries loading and passes that layout as the view.
 */
package app.community.listener;

import android.view.View;

import gw.com.sdk.ui.tab4_community.CommunityFragment;

public class CommunityFragmentVisibleConsumer implements io.reactivex.functions.Consumer<Boolean> {

    public final CommunityFragment fragment;

    public CommunityFragmentVisibleConsumer(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull Boolean visible) throws Exception {
        if (visible) {
            // A false value, or an error layout that is null or not visible, leaves the fragment
            // untouched.
            if (fragment.errorLayout!=null && fragment.errorLayout.getVisibility() == View.VISIBLE) {
                fragment.retryLoad(fragment.errorLayout);
            }
        }
    }
}
