package testsupport;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The stand-in trading server's quote replay as a test can foresee it: the server plays each
 * product's "Ticks" of standin/server/data/ticks.json forwards, then backwards, one tick a second,
 * so the latest ticks it has played (its terminal/histick answer) fix where the replay stands and
 * which bids come next. Tests that wait for the price to reach a level pick the level from these.
 */
public final class Replay {

    private Replay() {
    }

    /**
     * Waits for the product's next tick and returns its bid followed by the bids the replay plays
     * after it, count values in all; the tick after the first is then about a second away.
     */
    public static double[] upcoming(int codeId, int count) throws Exception {
        double[] cycle = cycle(codeId);
        long since = System.currentTimeMillis() / 1000L - 600L;
        int seen = played(codeId, since).length;
        double[][] last = new double[1][];
        if (!TestSupport.waitFor(() -> (last[0] = played(codeId, since)).length > seen, 5000)) {
            throw new AssertionError("the server replays no ticks of " + codeId);
        }
        double[] bids = last[0];
        for (int length = Math.min(6, bids.length); length <= bids.length; length++) {
            int found = -1;
            int matches = 0;
            for (int end = 0; end < cycle.length; end++) {
                if (endsAt(cycle, end, bids, length)) {
                    found = end;
                    matches++;
                }
            }
            if (matches == 1) {
                double[] next = new double[count];
                for (int i = 0; i < count; i++) {
                    next[i] = cycle[(found + i) % cycle.length];
                }
                return next;
            }
            if (matches == 0) {
                break;
            }
        }
        throw new AssertionError("the played ticks of " + codeId + " do not fix the replay's place");
    }

    /** Whether the last "length" played bids are the cycle's values ending at index end. */
    private static boolean endsAt(double[] cycle, int end, double[] bids, int length) {
        for (int i = 0; i < length; i++) {
            double value = cycle[Math.floorMod(end - i, cycle.length)];
            if (Math.abs(value - bids[bids.length - 1 - i]) > 1e-9) {
                return false;
            }
        }
        return true;
    }

    /** The bids the server has played for the product since the time (seconds), oldest first. */
    private static double[] played(int codeId, long since) {
        try {
            String reply = TestSupport.post("terminal/histick", new JSONObject().put("code", codeId).put("since", since).toString());
            JSONArray ticks = new JSONObject(reply).getJSONArray("ticks");
            double[] bids = new double[ticks.length()];
            for (int i = 0; i < bids.length; i++) {
                bids[i] = ticks.getJSONArray(i).getDouble(1);
            }
            return bids;
        } catch (IOException | org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The product's replay cycle: its ticks forwards, then backwards without repeating the ends. */
    private static double[] cycle(int codeId) throws Exception {
        JSONArray products;
        try (InputStream in = Replay.class.getClassLoader().getResourceAsStream("standin/server/data/ticks.json")) {
            products = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("products");
        }
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            if (product.getInt("CodeId") == codeId) {
                JSONArray ticks = product.getJSONArray("Ticks");
                int n = ticks.length();
                double[] cycle = new double[2 * n - 2];
                for (int k = 0; k < cycle.length; k++) {
                    cycle[k] = ticks.getDouble(k < n ? k : cycle.length - k);
                }
                return cycle;
            }
        }
        throw new AssertionError("no ticks for " + codeId);
    }
}
