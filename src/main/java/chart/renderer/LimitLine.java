package chart.renderer;

import com.velvino.chart.components.YAxis;

/**
 * Axis with a limit value, a value index and a label text.
 */
public class LimitLine extends YAxis {

	/** limit / value of the line */
	public float limitValue = Float.NaN;

	/**
	 * Stored and returned only. It takes no part in computeAxis.
	 */
	public int valueIndex; // 值索引

	/** label string that is drawn next to the limit line */
	public String labelText;

	/**
	 * limitValue stays NaN here, so computeAxis falls back to the base axis layout.
	 */
	public LimitLine() {
	}

	public LimitLine(YAxis.AxisDependency dependency) {
		super(dependency);
	}

	/**
	 * Returns the limit value that this line represents.
	 */
	public float getLimitValue() {
		return limitValue;
	}

	public int getValueIndex() {
		return valueIndex;
	}

	public String getLabelText() {
		return labelText;
	}

	/**
	 * Sets the label text. Just use an empty string "" to prevent a label from
	 * being drawn.
	 */
	public void setLabelText(String labelName) {
		// Enables the label even for an empty string. The renderer then treats an empty string as
		// having no label text.
		this.setDrawLabels(true);
		this.labelText = labelName;
	}

	public void setValueIndex(int valueIndex) {
		this.valueIndex = valueIndex;
	}

	/**
	 * sets the limit for this line (y value)
	 */
	public void setLimitValue(float limit) {
		this.limitValue = limit;
	}
}
