/*
 * RxJava consumer that ignores its Bundle and asks the held activity to refresh its current
 * fragment.
 */
package app.ui.quoteadd;

import android.os.Bundle;

import gw.com.sdk.ui.tab2_main.addquote.QuoteAddSelfActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class QuoteAddSelfBundleRefreshConsumer implements Consumer<Bundle> {
    public final QuoteAddSelfActivity activity;

    public QuoteAddSelfBundleRefreshConsumer(QuoteAddSelfActivity a) { activity = a; }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        activity.refreshCurrentFragment();
    }
}
