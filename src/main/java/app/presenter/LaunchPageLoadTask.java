/*
 * Runnable that runs LaunchPagePresenter.loadLaunchPage on the given JSON; preloadLaunchPage
 * submits it to WorkerThreadPool.
 */
package app.presenter;

import org.json.JSONObject;

public class LaunchPageLoadTask implements Runnable{
    public final JSONObject json;


    public LaunchPageLoadTask(JSONObject json) {
        this.json = json;
    }

    @Override
    public void run() {
        LaunchPagePresenter.loadLaunchPage(json);
    }
}
