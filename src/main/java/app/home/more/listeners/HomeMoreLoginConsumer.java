package app.home.more.listeners;

import gw.com.sdk.ui.tab1_main.HomeMoreActivity;

import www.com.library.app.Logger;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class HomeMoreLoginConsumer implements Consumer<Boolean>
{
    public final HomeMoreActivity activity;

    public HomeMoreLoginConsumer(HomeMoreActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Boolean aBoolean) throws Exception
    {
        // Logs whether this runs on the main thread, since the adapter refresh below touches
        // views.
        Logger.i(HomeMoreActivity.getLogTag(activity), "LOGIN_SUCCESS=" + activity.isMainThread());
        // The adapter may not exist yet, and then there is nothing to refresh.
        if (activity.channelAdapter != null)
        {
            activity.channelAdapter.notifyDataSetChanged();
        }
    }
}
