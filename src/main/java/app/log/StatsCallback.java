/*
 * Minimal OkHttp callback that ignores failures and closes every response without reading it.
 */
package app.log;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class StatsCallback implements Callback {

    public final AppLogReporter stats;

    public StatsCallback(final AppLogReporter stats) {
        super();
        this.stats = stats;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Closing releases the underlying connection back to OkHttp.
        response.close();
    }

}
