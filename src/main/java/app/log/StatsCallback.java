package app.log;

import java.io.IOException;

import p.V;
import p.j_2;
import p.k_2;

/**
 * Both callbacks ignore their results, and the stored reporter is never read here.
 */
public class StatsCallback implements k_2 {

    public final AppLogReporter stats;

    public StatsCallback(final AppLogReporter stats) {
        super();
        this.stats = stats;
    }

    @Override
    public void onFailure(j_2 call, IOException e) {
    }

    @Override
    public void onResponse(j_2 call, V response) throws IOException {
    }

}
