/*
 * Carries the sparse map of chart index → label text that XAxisLabelRenderer uses to place labels
 * and grid lines.
 */
package chart.renderer;

import android.util.SparseArray;

import com.velvino.chart.components.XAxis;

public class XAxisLabels extends XAxis {

    public SparseArray<String> mLabels;

    public SparseArray<String> getLabels() {
        return mLabels;
    }

    public void setLabels(SparseArray<String> labels) {
        this.mLabels = labels;
    }
}
