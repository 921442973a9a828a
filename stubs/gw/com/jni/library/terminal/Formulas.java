/*
 * Part of the stand-in for the native trading terminal library (see GTSTerminal): the chart
 * indicator formulas it computed from the K-line bars (MA and BOLL on the main chart; MACD, KDJ and
 * RSI below it), with their parameters.
 */
package gw.com.jni.library.terminal;

import com.velvino.chart.output.utils.GTTFormularContent;
import com.velvino.chart.output.utils.GTTFormularParam;
import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTKDataModel;
import com.velvino.chart.output.utils.GTTLineDataModel;
import com.velvino.chart.output.utils.GTTLineModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The known formulas: parameter names, defaults and ranges, and the computation of their lines
 * over a series of bars.
 */
final class Formulas {

    /** Line drawn as a line and as sticks (the chart's line types). */
    static final int LINE = 0;
    static final int STICKS = 6;

    /** One formula: its parameter names with default, minimum and maximum values. */
    static final class Definition {
        final String name;
        final String[] params;
        final double[] defaults;
        final double[] mins;
        final double[] maxs;

        Definition(String name, String[] params, double[] defaults, double[] mins, double[] maxs) {
            this.name = name;
            this.params = params;
            this.defaults = defaults;
            this.mins = mins;
            this.maxs = maxs;
        }
    }

    static final Map<String, Definition> DEFINITIONS = new LinkedHashMap<>();

    static {
        define("MA", new String[]{"N1", "N2", "N3", "N4"}, new double[]{5, 10, 20, 60}, 1, 300);
        define("BOLL", new String[]{"N", "p"}, new double[]{20, 2}, new double[]{2, 0.1}, new double[]{120, 10});
        define("MACD", new String[]{"SHORT", "LONG", "MID"}, new double[]{12, 26, 9}, 2, 200);
        define("KDJ", new String[]{"N", "M1", "M2"}, new double[]{9, 3, 3}, 1, 100);
        define("RSI", new String[]{"N1", "N2", "N3"}, new double[]{6, 12, 24}, 2, 120);
    }

    private static void define(String name, String[] params, double[] defaults, double min, double max) {
        double[] mins = new double[params.length];
        double[] maxs = new double[params.length];
        java.util.Arrays.fill(mins, min);
        java.util.Arrays.fill(maxs, max);
        define(name, params, defaults, mins, maxs);
    }

    private static void define(String name, String[] params, double[] defaults, double[] mins, double[] maxs) {
        DEFINITIONS.put(name, new Definition(name, params, defaults, mins, maxs));
    }

    private Formulas() {
    }

    /**
     * Fills the formula content with the name and the given parameter values (with the formula's
     * ranges). An unknown name leaves the content with the name and no parameters.
     */
    static void fill(GTTFormularContent content, String name, double[] values) {
        content.mName = name;
        content.mParamList.clear();
        Definition definition = DEFINITIONS.get(name);
        if (definition == null) {
            content.mParamNum = 0;
            return;
        }
        for (int i = 0; i < definition.params.length; i++) {
            GTTFormularParam param = new GTTFormularParam();
            param.mName = definition.params[i];
            param.mDefaultVal = values != null && i < values.length ? values[i] : definition.defaults[i];
            param.mMin = definition.mins[i];
            param.mMax = definition.maxs[i];
            content.mParamList.add(param);
        }
        content.mParamNum = content.mParamList.size();
    }

    /**
     * Computes the formula's lines over the whole series and keeps the values of bars from..to-1
     * (only the defined ones, so each line ends at the last bar). Returns an empty model for an
     * unknown name.
     */
    static GTTIndicatorsModel compute(String name, double[] values, List<GTTKDataModel> bars, int from, int to) {
        GTTIndicatorsModel model = new GTTIndicatorsModel();
        model.mName = name;
        Definition definition = DEFINITIONS.get(name);
        if (definition == null || bars.isEmpty()) {
            return model;
        }
        double[] p = values != null && values.length == definition.params.length ? values : definition.defaults;
        int n = bars.size();
        double[] close = new double[n];
        double[] high = new double[n];
        double[] low = new double[n];
        for (int i = 0; i < n; i++) {
            close[i] = bars.get(i).lastPrice;
            high[i] = bars.get(i).highPrice;
            low[i] = bars.get(i).lowPrice;
        }
        List<double[]> lines = new ArrayList<>();
        List<String> names = new ArrayList<>();
        List<Integer> types = new ArrayList<>();
        switch (name) {
            case "MA":
                for (double period : p) {
                    add(lines, names, types, "MA" + (int) period, LINE, ma(close, (int) period));
                }
                break;
            case "BOLL": {
                int period = (int) p[0];
                double[] mid = ma(close, period);
                double[] up = new double[n];
                double[] down = new double[n];
                for (int i = 0; i < n; i++) {
                    if (Double.isNaN(mid[i])) {
                        up[i] = Double.NaN;
                        down[i] = Double.NaN;
                        continue;
                    }
                    double sum = 0;
                    for (int j = i - period + 1; j <= i; j++) {
                        sum += (close[j] - mid[i]) * (close[j] - mid[i]);
                    }
                    double deviation = Math.sqrt(sum / period);
                    up[i] = mid[i] + p[1] * deviation;
                    down[i] = mid[i] - p[1] * deviation;
                }
                add(lines, names, types, "MID", LINE, mid);
                add(lines, names, types, "UPPER", LINE, up);
                add(lines, names, types, "LOWER", LINE, down);
                break;
            }
            case "MACD": {
                double[] fast = ema(close, (int) p[0]);
                double[] slow = ema(close, (int) p[1]);
                double[] dif = new double[n];
                for (int i = 0; i < n; i++) {
                    dif[i] = fast[i] - slow[i];
                }
                double[] dea = ema(dif, (int) p[2]);
                double[] macd = new double[n];
                for (int i = 0; i < n; i++) {
                    macd[i] = 2 * (dif[i] - dea[i]);
                }
                add(lines, names, types, "DIF", LINE, dif);
                add(lines, names, types, "DEA", LINE, dea);
                add(lines, names, types, "MACD", STICKS, macd);
                break;
            }
            case "KDJ": {
                int period = (int) p[0];
                double[] k = new double[n];
                double[] d = new double[n];
                double[] j = new double[n];
                double lastK = 50;
                double lastD = 50;
                for (int i = 0; i < n; i++) {
                    if (i < period - 1) {
                        k[i] = Double.NaN;
                        d[i] = Double.NaN;
                        j[i] = Double.NaN;
                        continue;
                    }
                    double hh = high[i];
                    double ll = low[i];
                    for (int m = i - period + 1; m <= i; m++) {
                        hh = Math.max(hh, high[m]);
                        ll = Math.min(ll, low[m]);
                    }
                    double rsv = hh == ll ? 50 : (close[i] - ll) / (hh - ll) * 100;
                    lastK = ((p[1] - 1) * lastK + rsv) / p[1];
                    lastD = ((p[2] - 1) * lastD + lastK) / p[2];
                    k[i] = lastK;
                    d[i] = lastD;
                    j[i] = 3 * lastK - 2 * lastD;
                }
                add(lines, names, types, "K", LINE, k);
                add(lines, names, types, "D", LINE, d);
                add(lines, names, types, "J", LINE, j);
                break;
            }
            case "RSI":
                for (double period : p) {
                    add(lines, names, types, "RSI" + (int) period, LINE, rsi(close, (int) period));
                }
                break;
            default:
                break;
        }
        fillModel(model, lines, names, types, Math.max(0, from), Math.min(n, to));
        return model;
    }

    private static void add(List<double[]> lines, List<String> names, List<Integer> types, String name, int type, double[] values) {
        lines.add(values);
        names.add(name);
        types.add(type);
    }

    /** Puts the defined values of bars from..to-1 of each line into the model, with its range. */
    private static void fillModel(GTTIndicatorsModel model, List<double[]> lines, List<String> names, List<Integer> types,
                                  int from, int to) {
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        for (int l = 0; l < lines.size(); l++) {
            GTTLineModel line = new GTTLineModel();
            line.mName = names.get(l);
            line.mType = types.get(l);
            line.mNumOfLines = 1;
            line.mColor = GTTIndicatorsModel.DEFAULT_LINE_COLORS[l % GTTIndicatorsModel.DEFAULT_LINE_COLORS.length];
            line.mLineThick = 1;
            line.mLineData = new GTTLineDataModel();
            line.mLineData.mType = line.mType;
            double lineMax = -Double.MAX_VALUE;
            double lineMin = Double.MAX_VALUE;
            double[] values = lines.get(l);
            int begin = -1;
            for (int i = from; i < to; i++) {
                if (Double.isNaN(values[i]) || Double.isInfinite(values[i])) {
                    continue;
                }
                if (begin < 0) {
                    begin = i - from;
                }
                line.mLineData.mLines.add(values[i]);
                lineMax = Math.max(lineMax, values[i]);
                lineMin = Math.min(lineMin, values[i]);
            }
            line.mLineData.mBeginIdx = Math.max(0, begin);
            line.mLineData.mEndIdx = Math.max(0, to - from - 1);
            line.mLineData.mDiffNum = (to - from) - line.mLineData.mLines.size();
            line.mMax = line.mLineData.mLines.isEmpty() ? 0 : lineMax;
            line.mMin = line.mLineData.mLines.isEmpty() ? 0 : lineMin;
            if (!line.mLineData.mLines.isEmpty()) {
                max = Math.max(max, lineMax);
                min = Math.min(min, lineMin);
            }
            model.mLineList.add(line);
        }
        model.mNumOfLines = model.mLineList.size();
        model.mMinMaxValid = max >= min ? 1 : 0;
        model.mMax = max >= min ? max : 0;
        model.mMin = max >= min ? min : 0;
    }

    /** Simple moving average; undefined for the first period-1 bars. */
    static double[] ma(double[] values, int period) {
        double[] out = new double[values.length];
        double sum = 0;
        int count = 0;
        for (int i = 0; i < values.length; i++) {
            if (Double.isNaN(values[i])) {
                out[i] = Double.NaN;
                continue;
            }
            sum += values[i];
            count++;
            if (count > period) {
                sum -= values[i - period];
            }
            out[i] = count >= period ? sum / period : Double.NaN;
        }
        return out;
    }

    /** Exponential moving average, starting from the first defined value. */
    static double[] ema(double[] values, int period) {
        double[] out = new double[values.length];
        double alpha = 2.0 / (period + 1);
        double last = Double.NaN;
        for (int i = 0; i < values.length; i++) {
            if (Double.isNaN(values[i])) {
                out[i] = Double.NaN;
                continue;
            }
            last = Double.isNaN(last) ? values[i] : alpha * values[i] + (1 - alpha) * last;
            out[i] = last;
        }
        return out;
    }

    /** Relative strength index with Wilder's smoothing; undefined for the first period bars. */
    static double[] rsi(double[] close, int period) {
        double[] out = new double[close.length];
        double gain = 0;
        double loss = 0;
        for (int i = 0; i < close.length; i++) {
            if (i == 0) {
                out[i] = Double.NaN;
                continue;
            }
            double change = close[i] - close[i - 1];
            double up = Math.max(change, 0);
            double down = Math.max(-change, 0);
            if (i <= period) {
                gain += up / period;
                loss += down / period;
            } else {
                gain = (gain * (period - 1) + up) / period;
                loss = (loss * (period - 1) + down) / period;
            }
            out[i] = i < period ? Double.NaN : (gain + loss == 0 ? 50 : gain / (gain + loss) * 100);
        }
        return out;
    }
}
