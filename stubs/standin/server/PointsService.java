/*
 * Part of the stand-in backend (see StandInServer): the points ("score") service. Each account has a
 * points ledger: balance, total earned, level, daily check-ins, task progress and the record of every
 * change. Tasks come from data/tasks.txt; some finish by themselves from the account's state (KYC,
 * favourites, price alerts, e-mail, deposits, the terminal's deals).
 *
 * server.state entries:
 *   "points": Map<String, PointsService.Ledger>, account number -> ledger.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** The score/* endpoints: customer points, tasks, check-in, points record and exchange. */
final class PointsService {

    /** Points per US dollar when points are exchanged. */
    static final int RATE = 100;
    /** Total points earned from which each level (1 to 5) starts. */
    private static final int[] LEVEL_FROM = {0, 500, 1500, 4000, 10000};
    private static final String CHECK_IN_NAME = "每日签到";
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** One task of data/tasks.txt. */
    static final class Task {
        final int id;
        final boolean daily;
        final int level;
        final int score;
        final int steps;
        final String name;
        final String desc;

        Task(String[] f) {
            id = Integer.parseInt(f[0]);
            daily = f[1].equals("day");
            level = Integer.parseInt(f[2]);
            score = Integer.parseInt(f[3]);
            steps = Integer.parseInt(f[4]);
            name = f[5];
            desc = f[6];
        }
    }

    /** The points of one account; every method runs under the ledger's lock. */
    static final class Ledger {
        final String account;
        int balance;
        int total;
        /** Level task id -> steps done. */
        final Map<Integer, Integer> steps = new LinkedHashMap<>();
        /** Level task ids whose points were taken. */
        final Set<Integer> claimed = new HashSet<>();
        /** The day the daily progress below belongs to. */
        String today = "";
        final Map<Integer, Integer> daySteps = new LinkedHashMap<>();
        final Set<Integer> dayClaimed = new HashSet<>();
        /** Times of the check-ins, oldest first. */
        final List<Long> signs = new ArrayList<>();
        /** Points records, oldest first. */
        final List<JSONObject> records = new ArrayList<>();

        Ledger(String account) {
            this.account = account;
        }

        /** Starts the daily progress afresh when the day has changed. */
        void rollDay(long now) {
            String day = RecordPages.day(now);
            if (!day.equals(today)) {
                today = day;
                daySteps.clear();
                dayClaimed.clear();
            }
        }

        /** The level the total earned reaches (1 to 5). */
        int level() {
            int level = 1;
            for (int i = 0; i < LEVEL_FROM.length; i++) {
                if (total >= LEVEL_FROM[i]) {
                    level = i + 1;
                }
            }
            return level;
        }

        /** Adds (or, negative, takes) points and writes the record; returns the record. */
        JSONObject change(int points, int scoreType, String taskName, String refNo, String remark, long now) throws Exception {
            JSONObject record = new JSONObject();
            record.put("id", RECORD_SEQ.incrementAndGet());
            record.put("accountNo", account);
            record.put("createDate", RecordPages.iso(now));
            record.put("time", now);
            record.put("scoreSrc", balance);
            balance += points;
            if (points > 0) {
                total += points;
            }
            record.put("profit", points);
            record.put("scoreDst", balance);
            record.put("scoreType", scoreType);
            record.put("taskName", taskName);
            record.put("refNo", refNo);
            record.put("remark", remark);
            records.add(record);
            return record;
        }

        /** Consecutive check-in days ending today, or ending yesterday when today has none yet. */
        int continueSign(long now) {
            String day = RecordPages.day(now);
            int count = 0;
            for (int i = signs.size() - 1; i >= 0; i--) {
                String signDay = RecordPages.day(signs.get(i));
                if (signDay.equals(day)) {
                    count++;
                    day = RecordPages.day(signs.get(i) - DAY);
                } else if (count == 0 && signDay.equals(RecordPages.day(now - DAY))) {
                    count++;
                    day = RecordPages.day(signs.get(i) - DAY);
                } else {
                    break;
                }
            }
            return count;
        }

        /** True when the account has checked in today. */
        boolean signedToday(long now) {
            return !signs.isEmpty() && RecordPages.day(signs.get(signs.size() - 1)).equals(RecordPages.day(now));
        }
    }

    private static final AtomicInteger RECORD_SEQ = new AtomicInteger();

    private final StandInServer server;
    private final AccountStore store;
    private final List<Task> tasks = new ArrayList<>();

    private PointsService(StandInServer server) throws Exception {
        this.server = server;
        this.store = new AccountStore(server);
        for (String[] row : RecordPages.seed("tasks.txt")) {
            tasks.add(new Task(row));
        }
    }

    /** Registers the score/* routes. */
    static void register(StandInServer server) {
        PointsService s;
        try {
            s = new PointsService(server);
        } catch (Exception e) {
            throw new IllegalStateException("PointsService: cannot load the seed data", e);
        }
        server.route("/score/queryCustomerDetail", s::customerDetail);
        server.route("/score/queryScoreTaskDetail", s::taskDetail);
        server.route("/score/queryTaskFlag", s::taskFlag);
        server.route("/score/finishedTask", s::finishTask);
        server.route("/score/finishedDemoTask", s::finishDemoTask);
        server.route("/score/task/everyday/finished", s::finishDayTask);
        server.route("/score/getTaskScore", s::taskScore);
        server.route("/score/queryScoreRecord", s::scoreRecord);
        server.route("/score/queryExchangeInfo", s::exchangeInfo);
        server.route("/score/exchange", s::exchange);
        server.route("/score/sendAuthEmail", s::sendAuthEmail);
    }

    /** The ledger of the account, made on first use. */
    @SuppressWarnings("unchecked")
    static Ledger ledger(StandInServer server, String account) {
        Map<String, Ledger> ledgers = (Map<String, Ledger>) server.state.computeIfAbsent("points", k -> new ConcurrentHashMap<>());
        return ledgers.computeIfAbsent(account, Ledger::new);
    }

    private Task task(int id) {
        for (Task task : tasks) {
            if (task.id == id) {
                return task;
            }
        }
        return null;
    }

    /** The customer's points as the app's customerDetail. */
    private JSONObject customerDetail(Ledger ledger, long now) throws Exception {
        JSONObject detail = new JSONObject();
        detail.put("customerNumber", ledger.account);
        detail.put("scoreAmount", String.valueOf(ledger.balance));
        detail.put("scoreAmountTotal", String.valueOf(ledger.total));
        detail.put("scoreLevel", ledger.level());
        detail.put("continueSign", ledger.continueSign(now));
        detail.put("scoreDrawStatus", 0);
        detail.put("remainFreeTimes", 0);
        return detail;
    }

    /** One task row: 1 to do, 2 done and waiting to be claimed, 3 claimed, 5 locked (a later level). */
    private JSONObject taskRow(Task task, Ledger ledger) throws Exception {
        int done;
        int status;
        if (task.daily) {
            done = ledger.daySteps.getOrDefault(task.id, 0);
            status = ledger.dayClaimed.contains(task.id) ? 3 : done >= task.steps ? 2 : 1;
        } else {
            done = ledger.steps.getOrDefault(task.id, 0);
            status = task.level > ledger.level() ? 5 : ledger.claimed.contains(task.id) ? 3 : done >= task.steps ? 2 : 1;
        }
        JSONObject row = new JSONObject();
        row.put("id", task.id);
        row.put("taskName", task.name);
        row.put("taskDesc", task.desc);
        row.put("taskScore", String.valueOf(task.score));
        row.put("taskStatus", status);
        row.put("taskStep", String.valueOf(task.steps));
        row.put("finishedStep", String.valueOf(Math.min(done, task.steps)));
        row.put("taskLevel", task.level);
        return row;
    }

    /** Puts the three task lists (this level and below, daily, next level) into out. */
    private void putTaskLists(JSONObject out, Ledger ledger) throws Exception {
        JSONArray levelTasks = new JSONArray();
        JSONArray dayTasks = new JSONArray();
        JSONArray nextTasks = new JSONArray();
        int level = ledger.level();
        for (Task task : tasks) {
            if (task.daily) {
                dayTasks.put(taskRow(task, ledger));
            } else if (task.level <= level) {
                levelTasks.put(taskRow(task, ledger));
            } else if (task.level == level + 1) {
                nextTasks.put(taskRow(task, ledger));
            }
        }
        out.put("custTaskDetailList", levelTasks);
        out.put("everydayCustTaskList", dayTasks);
        out.put("nextLevelTaskDetailList", nextTasks);
    }

    /** Points of the check-in on the n-th day in a row: 10 on the first, 5 more each day up to 40. */
    private static int signScore(int dayInRow) {
        return 10 + 5 * (Math.min(Math.max(dayInRow, 1), 7) - 1);
    }

    /**
     * Finishes the level tasks whose condition the account's state now meets: a real account is
     * registered; KYC papers, favourites, price alerts, a verified e-mail, deposits and the account's
     * deals in the terminal. Returns the ids of the tasks that became done.
     */
    private List<Integer> autoFinish(Map<String, Object> account, Ledger ledger) {
        List<Integer> finished = new ArrayList<>();
        boolean real = !Boolean.TRUE.equals(account.get("demo"));
        double deposit = account.get("netDeposit") instanceof Number ? ((Number) account.get("netDeposit")).doubleValue() : 0;
        int deals = 0;
        for (JSONObject deal : real ? ReportService.deals(server, (String) account.get("name")) : new ArrayList<JSONObject>()) {
            deals += deal.optString("reportType").equals("OPEN") ? 1 : 0;
        }
        Map<Integer, Integer> reached = new LinkedHashMap<>();
        reached.put(2, real ? 1 : 0);
        reached.put(3, notEmpty(account.get("idDocumentNumber")) || notEmpty(account.get("idCardFiles")) ? 1 : 0);
        reached.put(17, notEmpty(account.get("selfChoose")) ? 1 : 0);
        reached.put(16, notEmpty(account.get("priceWarns")) ? 1 : 0);
        reached.put(26, Boolean.TRUE.equals(account.get("emailVerified")) ? 1 : 0);
        reached.put(6, deposit > 0 ? 1 : 0);
        reached.put(14, deposit >= 1000 ? 1 : 0);
        reached.put(10, deals);
        reached.put(11, deals);
        reached.put(12, deals);
        reached.put(13, deals);
        for (Map.Entry<Integer, Integer> entry : reached.entrySet()) {
            Task task = task(entry.getKey());
            if (task == null) {
                continue;
            }
            int before = ledger.steps.getOrDefault(task.id, 0);
            int now = Math.max(before, Math.min(entry.getValue(), task.steps));
            if (now > before) {
                ledger.steps.put(task.id, now);
                if (now >= task.steps) {
                    finished.add(task.id);
                }
            }
        }
        return finished;
    }

    private static boolean notEmpty(Object value) {
        if (value instanceof java.util.Collection) {
            return !((java.util.Collection<?>) value).isEmpty();
        }
        return value != null && !String.valueOf(value).isEmpty();
    }

    /** score/queryCustomerDetail: the points rate and the customer's points. */
    private StandInServer.Response customerDetail(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return AccountService.expired();
        }
        Ledger ledger = ledger(server, (String) account.get("name"));
        synchronized (ledger) {
            long now = System.currentTimeMillis();
            JSONObject data = new JSONObject();
            data.put("rate", RATE);
            data.put("customerDetail", customerDetail(ledger, now));
            return AccountStore.ok("success", data);
        }
    }

    /**
     * score/queryScoreTaskDetail: the task centre. The first call of a day checks the customer in
     * (signOk true, with today's and tomorrow's check-in points); tasks the account's state has met
     * are finished first.
     */
    private StandInServer.Response taskDetail(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return AccountService.expired();
        }
        Ledger ledger = ledger(server, (String) account.get("name"));
        synchronized (ledger) {
            long now = System.currentTimeMillis();
            ledger.rollDay(now);
            autoFinish(account, ledger);
            JSONObject data = new JSONObject();
            boolean signOk = false;
            if (!ledger.signedToday(now)) {
                int dayInRow = ledger.continueSign(now) + 1;
                int score = signScore(dayInRow);
                ledger.signs.add(now);
                ledger.change(score, 10, CHECK_IN_NAME, "SIGN" + RecordPages.day(now).replace("-", ""),
                        "连续签到第" + dayInRow + "天", now);
                signOk = true;
                data.put("curDayScore", String.valueOf(score));
                data.put("tomorrowScore", String.valueOf(signScore(dayInRow + 1)));
            }
            data.put("signOk", signOk);
            data.put("continueSign", ledger.continueSign(now));
            data.put("rate", RATE);
            data.put("customerDetail", customerDetail(ledger, now));
            JSONArray signList = new JSONArray();
            for (Long sign : ledger.signs) {
                if (sign > now - 7 * DAY) {
                    signList.put(new JSONObject().put("createDate", RecordPages.iso(sign)));
                }
            }
            data.put("signList", signList);
            putTaskLists(data, ledger);
            return AccountStore.ok("success", data);
        }
    }

    /** score/queryTaskFlag: finishes the tasks the account's state has met and returns the points. */
    private StandInServer.Response taskFlag(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return AccountService.expired();
        }
        Ledger ledger = ledger(server, (String) account.get("name"));
        synchronized (ledger) {
            long now = System.currentTimeMillis();
            List<Integer> finished = autoFinish(account, ledger);
            JSONObject data = new JSONObject();
            data.put("rate", RATE);
            data.put("customerDetail", customerDetail(ledger, now));
            data.put("finishedTaskIds", new JSONArray(finished));
            return AccountStore.ok("success", data);
        }
    }

    /** Adds steps to a task (level or daily) of the ledger; the row after the change. */
    private JSONObject addSteps(Ledger ledger, Task task, int add) throws Exception {
        if (task.daily) {
            ledger.daySteps.merge(task.id, add, (a, b) -> Math.min(task.steps, a + b));
        } else {
            ledger.steps.merge(task.id, add, (a, b) -> Math.min(task.steps, a + b));
        }
        return taskRow(task, ledger);
    }

    /** score/finishedTask: one step of a level task is done (taskId). */
    private StandInServer.Response finishTask(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return AccountService.expired();
        }
        Task task = task(in.optInt("taskId"));
        if (task == null || task.daily) {
            return AccountStore.fail("20001", "任务不存在");
        }
        Ledger ledger = ledger(server, (String) account.get("name"));
        synchronized (ledger) {
            return AccountStore.ok("success", addSteps(ledger, task, 1));
        }
    }

    /**
     * score/finishedDemoTask: the demo account has traded; the demo-trade task (1) of the real account
     * of the same phone (or of the demo account itself when there is none) is done.
     */
    private StandInServer.Response finishDemoTask(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return AccountService.expired();
        }
        Map<String, Object> owner = account;
        for (Map<String, Object> other : store.ofPhone(String.valueOf(account.get("phone")))) {
            if (!Boolean.TRUE.equals(other.get("demo"))) {
                owner = other;
            }
        }
        Ledger ledger = ledger(server, (String) owner.get("name"));
        synchronized (ledger) {
            return AccountStore.ok("success", addSteps(ledger, task(1), 1));
        }
    }

    /** score/task/everyday/finished: steps (step) of today's task (taskId) are done. */
    private StandInServer.Response finishDayTask(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return AccountService.expired();
        }
        Task task = task(in.optInt("taskId"));
        if (task == null || !task.daily) {
            return AccountStore.fail("20001", "任务不存在");
        }
        Ledger ledger = ledger(server, (String) account.get("name"));
        synchronized (ledger) {
            ledger.rollDay(System.currentTimeMillis());
            return AccountStore.ok("success", addSteps(ledger, task, Math.max(1, in.optInt("step", 1))));
        }
    }

    /**
     * score/getTaskScore: takes the points of a done task (taskId). The reply's data.code is "getNext"
     * with the new task lists when the points lift the customer to the next level, else "OK".
     */
    private StandInServer.Response taskScore(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return AccountService.expired();
        }
        Task task = task(in.optInt("taskId"));
        if (task == null) {
            return AccountStore.fail("20001", "任务不存在");
        }
        Ledger ledger = ledger(server, (String) account.get("name"));
        synchronized (ledger) {
            long now = System.currentTimeMillis();
            ledger.rollDay(now);
            if (taskRow(task, ledger).getInt("taskStatus") != 2) {
                return AccountStore.fail("20002", "任务未完成或积分已领取");
            }
            int levelBefore = ledger.level();
            if (task.daily) {
                ledger.dayClaimed.add(task.id);
            } else {
                ledger.claimed.add(task.id);
            }
            ledger.change(task.score, 1, task.name, "TASK" + task.id, task.desc, now);
            JSONObject data = new JSONObject();
            boolean next = ledger.level() > levelBefore;
            data.put("code", next ? "getNext" : "OK");
            data.put("taskId", task.id);
            data.put("taskScore", task.score);
            data.put("customerDetail", customerDetail(ledger, now));
            if (next) {
                putTaskLists(data, ledger);
            }
            return AccountStore.ok("success", data);
        }
    }

    /**
     * score/queryScoreRecord: the points records, newest first, filtered by scoreType (or cusTranType)
     * and the days beginTime to endTime, paged; with the income and expenditure of all matches.
     */
    private StandInServer.Response scoreRecord(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return AccountService.expired();
        }
        String type = in.optString("scoreType", in.optString("cusTranType"));
        long from = RecordPages.dayStart(in.optString("beginTime"));
        long to = RecordPages.dayEnd(in.optString("endTime"));
        Ledger ledger = ledger(server, (String) account.get("name"));
        List<JSONObject> rows = new ArrayList<>();
        int income = 0;
        int expenditure = 0;
        synchronized (ledger) {
            for (int i = ledger.records.size() - 1; i >= 0; i--) {
                JSONObject record = ledger.records.get(i);
                long time = record.getLong("time");
                if (time < from || time > to || (!type.isEmpty() && !type.equals(String.valueOf(record.getInt("scoreType"))))) {
                    continue;
                }
                int profit = record.getInt("profit");
                if (profit > 0) {
                    income += profit;
                } else {
                    expenditure -= profit;
                }
                rows.add(record);
            }
        }
        JSONObject data = RecordPages.page(rows, RecordPages.pageNo(in, "pageNo"), RecordPages.pageSize(in, "pageSize"));
        data.put("totalIncome", income);
        data.put("totalExpenditure", expenditure);
        return AccountStore.ok("success", data);
    }

    /** score/queryExchangeInfo: the customer's points, the rate and whether exchange is open. */
    private StandInServer.Response exchangeInfo(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return AccountService.expired();
        }
        Ledger ledger = ledger(server, (String) account.get("name"));
        synchronized (ledger) {
            JSONObject data = new JSONObject();
            data.put("scoreAmount", String.valueOf(ledger.balance));
            data.put("rate", RATE);
            JSONObject config = new JSONObject();
            config.put("status", Boolean.TRUE.equals(account.get("demo")) ? 0 : 1);
            config.put("minScore", RATE);
            data.put("exchangeConfig", config);
            return AccountStore.ok("success", data);
        }
    }

    /**
     * score/exchange: spends score points (at least one dollar's worth, at most the balance) for
     * score / RATE dollars, paid to the account as a credit record (type 1002).
     */
    private StandInServer.Response exchange(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return AccountService.expired();
        }
        if (Boolean.TRUE.equals(account.get("demo"))) {
            return AccountStore.fail("20003", "模拟账户不能兑换积分");
        }
        int score = in.optInt("score");
        Ledger ledger = ledger(server, (String) account.get("name"));
        synchronized (ledger) {
            if (score < RATE) {
                return AccountStore.fail("20004", "兑换积分不能少于" + RATE);
            }
            if (score > ledger.balance) {
                return AccountStore.fail("20005", "积分不足");
            }
            long now = System.currentTimeMillis();
            double amount = Math.floor(score * 100.0 / RATE) / 100.0;
            String pno = "EX" + UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
            ledger.change(-score, 2, "积分兑换", pno, "兑换" + RecordPages.money(amount) + "美元", now);
            ReportService.addCredit(server, ledger.account, 1002, amount, pno, "积分兑换", now);
            JSONObject data = new JSONObject();
            data.put("pno", pno);
            data.put("score", String.valueOf(score));
            data.put("amount", RecordPages.money(amount));
            data.put("proposalDate", RecordPages.iso(now));
            data.put("proposalStatus", "2");
            data.put("scoreAmount", String.valueOf(ledger.balance));
            return AccountStore.ok("success", data);
        }
    }

    /** score/sendAuthEmail: mails a verification code to the account's e-mail address. */
    private StandInServer.Response sendAuthEmail(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return AccountService.expired();
        }
        String email = account.get("email") == null ? "" : String.valueOf(account.get("email"));
        if (email.isEmpty()) {
            return AccountStore.fail("20006", "请先绑定邮箱");
        }
        store.issueCode("authEmail/" + account.get("name"), email);
        return AccountStore.ok("success", new JSONObject().put("email", email));
    }
}
