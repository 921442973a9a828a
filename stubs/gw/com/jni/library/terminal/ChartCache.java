/*
 * Part of the stand-in for the native trading terminal library (see GTSTerminal): its chart data
 * cache. K-line bars and time-share points come from the trading server, which aggregates them from
 * its ticks; the live ticks then extend them here, as the native library did.
 */
package gw.com.jni.library.terminal;

import com.velvino.chart.output.utils.GTTKDataModel;
import com.velvino.chart.output.utils.GTTTimeDataModel;

import org.json.JSONArray;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * K-line bars per product and K-line type, time-share points per product, and the products whose
 * live updates the chart observes.
 */
final class ChartCache {

    private final Map<String, List<GTTKDataModel>> bars = new HashMap<>();
    private final Map<Integer, List<GTTTimeDataModel>> points = new HashMap<>();
    private final Map<Integer, Long> pointStart = new HashMap<>();
    private final Map<Integer, double[]> pointSums = new HashMap<>();
    final Set<Integer> klineObservers = new HashSet<>();
    final Set<Integer> uptrendObservers = new HashSet<>();

    private static String key(int code, int ktype) {
        return code + ":" + ktype;
    }

    /** Drops all bars and points. */
    synchronized void clear() {
        bars.clear();
        points.clear();
        pointStart.clear();
        pointSums.clear();
    }

    /** Drops the bars and points of the products not observed. */
    synchronized void clearUnobserved() {
        bars.keySet().removeIf(name -> !klineObservers.contains(Integer.parseInt(name.substring(0, name.indexOf(':')))));
        points.keySet().retainAll(uptrendObservers);
        pointStart.keySet().retainAll(uptrendObservers);
        pointSums.keySet().retainAll(uptrendObservers);
    }

    /**
     * Merges bars [time, open, high, low, close] from the server into the series of the product and
     * type, kept ordered by time. Returns the number of bars given.
     */
    synchronized int mergeBars(int code, int ktype, JSONArray list) {
        List<GTTKDataModel> series = bars.computeIfAbsent(key(code, ktype), k -> new ArrayList<>());
        Map<Integer, GTTKDataModel> byTime = new HashMap<>();
        for (GTTKDataModel bar : series) {
            byTime.put(bar.priceTime, bar);
        }
        int given = 0;
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONArray row = list.optJSONArray(i);
            if (row == null) {
                continue;
            }
            GTTKDataModel bar = new GTTKDataModel();
            bar.setPrices((int) row.optLong(0), row.optDouble(2), row.optDouble(3), row.optDouble(1), row.optDouble(4));
            byTime.put(bar.priceTime, bar);
            given++;
        }
        series.clear();
        series.addAll(byTime.values());
        series.sort((a, b) -> Integer.compare(a.priceTime, b.priceTime));
        fillChanges(series);
        return given;
    }

    /** Change and range of each bar against the close of the bar before it. */
    private static void fillChanges(List<GTTKDataModel> series) {
        for (int i = 0; i < series.size(); i++) {
            GTTKDataModel bar = series.get(i);
            double before = i > 0 ? series.get(i - 1).lastPrice : bar.openPrice;
            bar.changePrice = bar.lastPrice - before;
            bar.range = before == 0 ? 0f : (float) (bar.changePrice / before * 100.0);
            bar.marketPrice = bar.lastPrice;
        }
    }

    /**
     * Adds to the list copies of up to count bars of the series: the newest ones when start is 0,
     * else those before start. Returns how many were added.
     */
    synchronized int copyBars(int code, int ktype, int start, int count, ArrayList<GTTKDataModel> out) {
        List<GTTKDataModel> series = bars.get(key(code, ktype));
        if (series == null) {
            return 0;
        }
        int end = series.size();
        if (start > 0) {
            end = 0;
            while (end < series.size() && series.get(end).priceTime < start) {
                end++;
            }
        }
        int from = Math.max(0, end - Math.abs(count));
        for (int i = from; i < end; i++) {
            GTTKDataModel copy = new GTTKDataModel();
            copy.copyFrom(series.get(i));
            out.add(copy);
        }
        return end - from;
    }

    /** A copy of the whole series, oldest first (empty when none is held). */
    synchronized List<GTTKDataModel> series(int code, int ktype) {
        List<GTTKDataModel> series = bars.get(key(code, ktype));
        return series == null ? new ArrayList<>() : new ArrayList<>(series);
    }

    /** Copies the newest bar into the model; false when the series is empty. */
    synchronized boolean latestBar(int code, int ktype, GTTKDataModel model) {
        List<GTTKDataModel> series = bars.get(key(code, ktype));
        if (series == null || series.isEmpty() || model == null) {
            return false;
        }
        model.copyFrom(series.get(series.size() - 1));
        return true;
    }

    /**
     * Stores the time-share points [minute, price, average] of a product from the start time; the
     * tick count lets the live ticks carry the average on.
     */
    synchronized int mergePoints(int code, long start, JSONArray list, long ticks) {
        List<GTTTimeDataModel> series = points.computeIfAbsent(code, k -> new ArrayList<>());
        Map<Long, GTTTimeDataModel> byTime = new HashMap<>();
        for (GTTTimeDataModel point : series) {
            if (point.mTime >= start) {
                byTime.put(point.mTime, point);
            }
        }
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONArray row = list.optJSONArray(i);
            if (row == null) {
                continue;
            }
            GTTTimeDataModel point = new GTTTimeDataModel();
            point.mTime = row.optLong(0);
            point.mPrice = (float) row.optDouble(1);
            point.mAvgPrice = (float) row.optDouble(2);
            byTime.put(point.mTime, point);
        }
        series.clear();
        series.addAll(byTime.values());
        series.sort((a, b) -> Long.compare(a.mTime, b.mTime));
        pointStart.put(code, start);
        if (!series.isEmpty()) {
            double avg = series.get(series.size() - 1).mAvgPrice;
            pointSums.put(code, new double[]{avg * Math.max(1, ticks), Math.max(1, ticks)});
        }
        return series.size();
    }

    /** Start time of the product's time-share points, 0 when none are held. */
    synchronized long pointStart(int code) {
        Long start = pointStart.get(code);
        return start == null ? 0 : start;
    }

    /** Adds to the list the points from the time on; returns how many. */
    synchronized int copyPoints(int code, long from, ArrayList<GTTTimeDataModel> out) {
        List<GTTTimeDataModel> series = points.get(code);
        int added = 0;
        for (int i = 0; series != null && i < series.size(); i++) {
            GTTTimeDataModel point = series.get(i);
            if (point.mTime >= from) {
                out.add(copy(point));
                added++;
            }
        }
        return added;
    }

    /** Copies the newest point into the model; false when none is held. */
    synchronized boolean latestPoint(int code, GTTTimeDataModel model) {
        List<GTTTimeDataModel> series = points.get(code);
        if (series == null || series.isEmpty() || model == null) {
            return false;
        }
        GTTTimeDataModel last = series.get(series.size() - 1);
        model.mTime = last.mTime;
        model.mPrice = last.mPrice;
        model.mAvgPrice = last.mAvgPrice;
        return true;
    }

    private static GTTTimeDataModel copy(GTTTimeDataModel point) {
        GTTTimeDataModel copy = new GTTTimeDataModel();
        copy.mTime = point.mTime;
        copy.mPrice = point.mPrice;
        copy.mAvgPrice = point.mAvgPrice;
        return copy;
    }

    /**
     * Applies a live price to every series of the product: the bar holding the time is extended or
     * a new bar begins, and the minute's time-share point is replaced or appended. Returns bit 1
     * when bars changed and bit 2 when points changed.
     */
    synchronized int onTick(int code, long time, double price) {
        int changed = 0;
        String prefix = code + ":";
        for (Map.Entry<String, List<GTTKDataModel>> entry : bars.entrySet()) {
            if (!entry.getKey().startsWith(prefix) || entry.getValue().isEmpty()) {
                continue;
            }
            int ktype = Integer.parseInt(entry.getKey().substring(prefix.length()));
            List<GTTKDataModel> series = entry.getValue();
            GTTKDataModel last = series.get(series.size() - 1);
            long begin = barStart(time, ktype);
            if (begin == last.priceTime) {
                last.highPrice = Math.max(last.highPrice, price);
                last.lowPrice = Math.min(last.lowPrice, price);
                last.lastPrice = price;
            } else if (begin > last.priceTime) {
                GTTKDataModel bar = new GTTKDataModel();
                bar.setPrices((int) begin, price, price, price, price);
                series.add(bar);
                last = bar;
            } else {
                continue;
            }
            double before = series.size() > 1 ? series.get(series.size() - 2).lastPrice : last.openPrice;
            last.changePrice = last.lastPrice - before;
            last.range = before == 0 ? 0f : (float) (last.changePrice / before * 100.0);
            last.marketPrice = last.lastPrice;
            changed |= 1;
        }
        List<GTTTimeDataModel> series = points.get(code);
        double[] sums = pointSums.get(code);
        if (series != null && sums != null) {
            long minute = time - Math.floorMod(time, 60L);
            sums[0] += price;
            sums[1] += 1;
            GTTTimeDataModel last = series.isEmpty() ? null : series.get(series.size() - 1);
            if (last == null || minute > last.mTime) {
                last = new GTTTimeDataModel();
                last.mTime = minute;
                series.add(last);
            }
            if (minute == last.mTime) {
                last.mPrice = (float) price;
                last.mAvgPrice = (float) (sums[0] / sums[1]);
                changed |= 2;
            }
        }
        return changed;
    }

    /**
     * Start of the K-line bar holding the time, as the trading server aligns them: minute and hour
     * types by their length, days, weeks (from Monday), months and years in UTC.
     */
    static long barStart(long time, int ktype) {
        long day = time - Math.floorMod(time, 86400L);
        switch (ktype) {
            case 0x05:
            case 0x0F:
                return day;
            case 0x06:
                return day - Math.floorMod(day / 86400L + 3, 7L) * 86400L;
            case 0x07:
                return LocalDate.ofEpochDay(day / 86400L).withDayOfMonth(1).atStartOfDay().toEpochSecond(ZoneOffset.UTC);
            case 0x08:
                return LocalDate.ofEpochDay(day / 86400L).withDayOfYear(1).atStartOfDay().toEpochSecond(ZoneOffset.UTC);
            default:
                return time - Math.floorMod(time, 60L * minutes(ktype));
        }
    }

    /** Length in minutes of the minute and hour K-line types. */
    static int minutes(int ktype) {
        switch (ktype) {
            case 0x24:
                return 3;
            case 0x01:
                return 5;
            case 0x02:
                return 15;
            case 0x03:
                return 30;
            case 0x04:
            case 0x11:
                return 60;
            case 0x25:
                return 120;
            case 0x26:
                return 240;
            default:
                return 1;
        }
    }
}
