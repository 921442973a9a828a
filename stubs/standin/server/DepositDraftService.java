/*
 * Part of the stand-in backend (see StandInServer): the deposit drafts service. It counts the
 * customer's unfinished deposit/withdrawal forms and keeps whether the app should remind the customer
 * of them.
 *
 * server.state entries:
 *   "depositDrafts":     Map<String, List<Map<String, Object>>>, customer (account number) -> drafts.
 *   "depositDraftAlert": Map<String, Boolean>, customer -> show the drafts reminder (true when unset).
 */
package standin.server;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The deposit/depositDraft/* endpoints. */
final class DepositDraftService {

    private final StandInServer server;
    private final AccountStore store;

    private DepositDraftService(StandInServer server) {
        this.server = server;
        this.store = new AccountStore(server);
    }

    /** Registers the deposit/depositDraft/* routes. */
    static void register(StandInServer server) {
        DepositDraftService s = new DepositDraftService(server);
        server.route("/deposit/depositDraft/count/", s::count);
        server.route("/deposit/depositDraft/alert/set", s::setAlert);
    }

    @SuppressWarnings("unchecked")
    private Map<String, List<Map<String, Object>>> drafts() {
        return (Map<String, List<Map<String, Object>>>) server.state.computeIfAbsent("depositDrafts", k -> new ConcurrentHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private Map<String, Boolean> alerts() {
        return (Map<String, Boolean>) server.state.computeIfAbsent("depositDraftAlert", k -> new ConcurrentHashMap<>());
    }

    /** deposit/depositDraft/count/{customer}: how many drafts the customer has and whether to remind of them. */
    private StandInServer.Response count(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        if (store.session(r, in) == null) {
            return AccountService.expired();
        }
        String customer = r.path.substring(r.path.lastIndexOf('/') + 1);
        List<Map<String, Object>> list = drafts().get(customer);
        JSONObject data = new JSONObject();
        data.put("customerId", customer);
        data.put("count", list == null ? 0 : list.size());
        data.put("isDisplay", alerts().getOrDefault(customer, true));
        return AccountStore.ok("success", data);
    }

    /** deposit/depositDraft/alert/set: keeps whether the customer (customerId) wants the reminder (isDisplay). */
    private StandInServer.Response setAlert(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        if (store.session(r, in) == null) {
            return AccountService.expired();
        }
        String customer = in.optString("customerId");
        if (customer.isEmpty()) {
            return AccountStore.fail("50001", "客户号不能为空");
        }
        boolean display = in.optBoolean("isDisplay", true);
        alerts().put(customer, display);
        return AccountStore.ok("success", new JSONObject().put("customerId", customer).put("isDisplay", display));
    }
}
