/*
 * Part of the stand-in backend (see StandInServer): the community service. Real-time strategies
 * (data/strategies.txt) with their likes and bull/bear votes per customer, the chosen questions and
 * answers (data/questions.txt) and the questions customers ask, and the customer's "new answer" flag.
 *
 * server.state entries:
 *   "strategies":     List<CommunityService.Strategy>, newest first.
 *   "questions":      List<CommunityService.Question>, newest first.
 *   "communityNoted": Map<String, Long>, account number -> when it last saw the answers to its questions.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** The community/* endpoints and common/flag/status (the community's "new answer" flag). */
final class CommunityService {

    private static final long HOUR = 60L * 60 * 1000;
    private static final AtomicInteger QUESTION_SEQ = new AtomicInteger(100);

    /** One real-time strategy and the customers' likes and votes on it. */
    static final class Strategy {
        final int id;
        final int product;
        final int direction;
        final String operator;
        final long ctime;
        final String title;
        final String trend;
        final String analysis;
        final String suggest;
        final int bullBase;
        final int shortBase;
        final int likeBase;
        /** Accounts that like the strategy. */
        final Set<String> likes = ConcurrentHashMap.newKeySet();
        /** Account -> its vote (1 bull, 0 bear). */
        final Map<String, Integer> votes = new ConcurrentHashMap<>();

        Strategy(String[] f, long now) {
            id = Integer.parseInt(f[0]);
            product = Integer.parseInt(f[1]);
            direction = Integer.parseInt(f[2]);
            operator = f[3];
            ctime = now - Long.parseLong(f[4]) * HOUR;
            title = f[5];
            trend = f[6];
            analysis = f[7];
            suggest = f[8];
            bullBase = Integer.parseInt(f[9]);
            shortBase = Integer.parseInt(f[10]);
            likeBase = Integer.parseInt(f[11]);
        }

        int bulls() {
            return bullBase + (int) votes.values().stream().filter(v -> v == 1).count();
        }

        int shorts() {
            return shortBase + (int) votes.values().stream().filter(v -> v != 1).count();
        }
    }

    /** One question with its thread of follow-ups and answers. */
    static final class Question {
        final int id;
        /** The asker's account number, empty for the seeded ones. */
        final String customer;
        final String phone;
        final String title;
        final int product;
        final boolean chosen;
        final long createTime;
        /** Entries newest first; the last is the question itself. Type 0 is a question, 1 an answer. */
        final List<JSONObject> entries = new CopyOnWriteArrayList<>();

        Question(int id, String customer, String phone, String title, int product, boolean chosen, long createTime) {
            this.id = id;
            this.customer = customer;
            this.phone = phone;
            this.title = title;
            this.product = product;
            this.chosen = chosen;
            this.createTime = createTime;
        }

        /** Puts an entry at the head of the thread. */
        void add(String content, int type, long time) throws Exception {
            entries.add(0, new JSONObject().put("content", content).put("type", type).put("createTime", time));
        }

        /** 1 when the newest entry is an answer, 0 while a question waits for one. */
        int status() throws Exception {
            return !entries.isEmpty() && entries.get(0).getInt("type") == 1 ? 1 : 0;
        }
    }

    private final StandInServer server;
    private final AccountStore store;
    private final List<Strategy> strategies;
    private final List<Question> questions;
    private final Map<String, Long> noted;
    /** The products' names (SymbolNameGB of data/ticks.json) by CodeId. */
    private final Map<Integer, String> productNames = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    private CommunityService(StandInServer server) throws Exception {
        this.server = server;
        this.store = new AccountStore(server);
        long now = System.currentTimeMillis();
        strategies = (List<Strategy>) server.state.computeIfAbsent("strategies", k -> new CopyOnWriteArrayList<>());
        questions = (List<Question>) server.state.computeIfAbsent("questions", k -> new CopyOnWriteArrayList<>());
        noted = (Map<String, Long>) server.state.computeIfAbsent("communityNoted", k -> new ConcurrentHashMap<>());
        JSONArray specs = new JSONObject(TradingService.readTickData()).getJSONArray("products");
        for (int i = 0; i < specs.length(); i++) {
            productNames.put(specs.getJSONObject(i).getInt("CodeId"), specs.getJSONObject(i).getString("SymbolNameGB"));
        }
        if (strategies.isEmpty()) {
            for (String[] row : RecordPages.seed("strategies.txt")) {
                strategies.add(new Strategy(row, now));
            }
        }
        if (questions.isEmpty()) {
            for (String[] row : RecordPages.seed("questions.txt")) {
                long asked = now - Long.parseLong(row[3]) * HOUR;
                Question question = new Question(Integer.parseInt(row[0]), "", mask(row[2]), row[4], Integer.parseInt(row[1]), true, asked);
                question.add(row[5], 0, asked);
                question.add(row[6], 1, asked + HOUR / 2);
                questions.add(question);
            }
        }
    }

    /** Registers the community/* and common/flag/status routes. */
    static void register(StandInServer server) {
        CommunityService s;
        try {
            s = new CommunityService(server);
        } catch (Exception e) {
            throw new IllegalStateException("CommunityService: cannot load the seed data", e);
        }
        server.route("/community/realTimeStrategy", s::realTimeStrategy);
        server.route("/community/strategyLike", s::strategyLike);
        server.route("/community/strategyVote", s::strategyVote);
        server.route("/community/questions", s::postQuestion);
        server.route("/community/questions/page", s::myQuestions);
        server.route("/community/questions/chosen/page", s::chosenQuestions);
        server.route("/common/flag/status", s::flagStatus);
        server.route("/common/flag/status/noted", s::flagNoted);
    }

    /** The phone with its middle four digits hidden ("138****1234"). */
    private static String mask(String phone) {
        return phone.length() < 8 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** The product codes of a "products" list ("100001,600001"), or null when there is none. */
    private static List<String> products(String list) {
        return list == null || list.isEmpty() ? null : Arrays.asList(list.split(","));
    }

    private Strategy strategy(int id) {
        for (Strategy strategy : strategies) {
            if (strategy.id == id) {
                return strategy;
            }
        }
        return null;
    }

    /** The strategy as the list and detail screens read it, with the customer's like and vote. */
    private JSONObject row(Strategy s, String customer) throws Exception {
        JSONObject row = new JSONObject();
        row.put("id", s.id);
        row.put("product", s.product);
        row.put("direction", s.direction);
        row.put("operator", s.operator);
        row.put("ctime", s.ctime);
        row.put("title", s.title);
        row.put("trend", s.trend);
        row.put("analysis", s.analysis);
        row.put("suggest", s.suggest);
        row.put("imgUrl", "");
        row.put("likeCount", s.likeBase + s.likes.size());
        row.put("hasLike", customer != null && s.likes.contains(customer));
        row.put("bullCount", s.bulls());
        row.put("shortCount", s.shorts());
        row.put("joinCount", s.bulls() + s.shorts());
        row.put("hasVote", customer != null && s.votes.containsKey(customer));
        return row;
    }

    /** The question as the question lists read it: its thread (newest first) under "answers". */
    private JSONObject row(Question q) throws Exception {
        JSONObject row = new JSONObject();
        row.put("id", q.id);
        row.put("title", q.title);
        row.put("product", q.product);
        row.put("phoneNumber", q.phone);
        row.put("status", q.status());
        row.put("createTime", q.createTime);
        row.put("answers", new JSONArray(q.entries));
        return row;
    }

    /**
     * community/realTimeStrategy: the strategies, newest first, of the listed products (products), paged
     * (pageNo, pageSize), with the likes and votes of the customer (customerNo).
     */
    private StandInServer.Response realTimeStrategy(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        String customer = in.optString("customerNo");
        List<String> products = products(in.optString("products"));
        List<JSONObject> rows = new ArrayList<>();
        for (Strategy s : strategies) {
            if (products == null || products.contains(String.valueOf(s.product))) {
                rows.add(row(s, customer.isEmpty() ? null : customer));
            }
        }
        rows.sort((a, b) -> Long.compare(b.optLong("ctime"), a.optLong("ctime")));
        return AccountStore.ok("success", RecordPages.page(rows, RecordPages.pageNo(in, "pageNo"), RecordPages.pageSize(in, "pageSize")));
    }

    /** community/strategyLike: the customer likes (likeType 1) or no longer likes (0) the strategy (strategyId). */
    private StandInServer.Response strategyLike(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return AccountService.expired();
        }
        Strategy s = strategy(in.optInt("strategyId"));
        if (s == null) {
            return AccountStore.fail("40001", "策略不存在");
        }
        String name = (String) account.get("name");
        if (in.optInt("likeType") == 1) {
            s.likes.add(name);
        } else {
            s.likes.remove(name);
        }
        JSONObject data = new JSONObject();
        data.put("strategyId", s.id);
        data.put("likeCount", s.likeBase + s.likes.size());
        data.put("hasLike", s.likes.contains(name));
        return AccountStore.ok("success", data);
    }

    /** community/strategyVote: the customer's one vote on the strategy (strategyId): voteType 1 bull, 0 bear. */
    private StandInServer.Response strategyVote(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return AccountService.expired();
        }
        Strategy s = strategy(in.optInt("strategyId"));
        if (s == null) {
            return AccountStore.fail("40001", "策略不存在");
        }
        if (s.votes.putIfAbsent((String) account.get("name"), in.optInt("voteType") == 1 ? 1 : 0) != null) {
            return AccountStore.fail("40002", "您已投过票");
        }
        JSONObject data = new JSONObject();
        data.put("strategyId", s.id);
        data.put("bullCount", s.bulls());
        data.put("shortCount", s.shorts());
        data.put("joinCount", s.bulls() + s.shorts());
        data.put("hasVote", true);
        return AccountStore.ok("success", data);
    }

    /**
     * community/questions: a new question (title, content) of the customer, or, with questionId, a
     * follow-up on one of the customer's own questions, which then waits for an answer again.
     */
    private StandInServer.Response postQuestion(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return AccountService.expired();
        }
        String content = in.optString("content").trim();
        if (content.isEmpty()) {
            return AccountStore.fail("40003", "提问内容不能为空");
        }
        String name = (String) account.get("name");
        long now = System.currentTimeMillis();
        Question question;
        if (in.optInt("questionId") != 0) {
            question = null;
            for (Question q : questions) {
                if (q.id == in.optInt("questionId") && q.customer.equals(name)) {
                    question = q;
                }
            }
            if (question == null) {
                return AccountStore.fail("40004", "问题不存在");
            }
        } else {
            question = new Question(QUESTION_SEQ.incrementAndGet(), name, mask(String.valueOf(account.get("phone"))),
                    in.optString("title"), in.optInt("product"), false, now);
            questions.add(0, question);
        }
        question.add(content, 0, now);
        return AccountStore.ok("success", row(question));
    }

    /** community/questions/page: the customer's own questions, newest first, paged (current, size). */
    private StandInServer.Response myQuestions(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return AccountService.expired();
        }
        List<String> products = products(in.optString("products"));
        List<JSONObject> rows = new ArrayList<>();
        for (Question q : questions) {
            if (q.customer.equals(account.get("name"))
                    && (products == null || q.product == 0 || products.contains(String.valueOf(q.product)))) {
                rows.add(row(q));
            }
        }
        return AccountStore.ok("success", RecordPages.page(rows, RecordPages.pageNo(in, "current"), RecordPages.pageSize(in, "size")));
    }

    /**
     * community/questions/chosen/page: the chosen questions, newest first, whose title holds
     * param.title or whose product has that name (the chart sends its product's name), or of the
     * products in param.products; paged (current, size).
     */
    private StandInServer.Response chosenQuestions(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        JSONObject param = in.optJSONObject("param") == null ? new JSONObject() : in.optJSONObject("param");
        String title = param.optString("title");
        List<String> products = products(param.optString("products"));
        List<JSONObject> rows = new ArrayList<>();
        for (Question q : questions) {
            if (q.chosen && (title.isEmpty() || q.title.contains(title) || title.equals(productNames.get(q.product)))
                    && (products == null || products.contains(String.valueOf(q.product)))) {
                rows.add(row(q));
            }
        }
        rows.sort((a, b) -> Long.compare(b.optLong("createTime"), a.optLong("createTime")));
        return AccountStore.ok("success", RecordPages.page(rows, RecordPages.pageNo(in, "current"), RecordPages.pageSize(in, "size")));
    }

    /** common/flag/status: for flag 1, status 1 when one of the customer's questions has an answer not yet seen. */
    private StandInServer.Response flagStatus(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return AccountService.expired();
        }
        String name = (String) account.get("name");
        long seen = noted.getOrDefault(name, 0L);
        int status = 0;
        for (Question q : questions) {
            for (JSONObject entry : q.entries) {
                if (q.customer.equals(name) && entry.getInt("type") == 1 && entry.getLong("createTime") > seen) {
                    status = 1;
                }
            }
        }
        return AccountStore.ok("success", new JSONObject().put("flag", in.optInt("flag")).put("status", status));
    }

    /** common/flag/status/noted: the customer has seen the answers to its questions. */
    private StandInServer.Response flagNoted(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return AccountService.expired();
        }
        noted.put((String) account.get("name"), System.currentTimeMillis());
        return AccountStore.ok("success", new JSONObject().put("flag", in.optInt("flag")).put("status", 0));
    }
}
