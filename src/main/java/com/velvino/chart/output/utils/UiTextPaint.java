/*
 * Text paint that keeps a vertical alignment and its matching baseline offset, so text can be
 * placed by its top, center or bottom instead of its baseline. setVAlign refreshes the font
 * metrics and recomputes m_yoffset. drawAutoScaledText shrinks the text through AutoScaleTextUtil
 * to fit a width, then restores the original size and scale.
 */
package com.velvino.chart.output.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

public class UiTextPaint extends TextPaint {
	public enum VAlign {
		TOP, CENTER, BOTTOM
	}

	public Paint.FontMetrics m_fontMetrics;

	public UiTextPaint() {
		super();
		init();
	}

	public UiTextPaint(int flags) {
		super(flags);
		init();
	}

	public UiTextPaint(Paint paint) {
		super(paint);
		init();
	}

	private void init() {
		m_fontMetrics = new FontMetrics();
		m_valign = VAlign.TOP;
	}

	@Override
	public Typeface setTypeface(Typeface typeface) {
		return super.setTypeface(typeface);
	}

	public float getTextHeight() {
		return m_fontMetrics.bottom - m_fontMetrics.top;
	}

	public VAlign m_valign = VAlign.TOP;

	public float m_yoffset = 0;

	/**
	 * m_yoffset is cached from the metrics at call time, so call this again after changing the
	 * size or typeface; init sets TOP without computing an offset, so the offset stays 0 until the
	 * first call.
	 */
	public void setVAlign(VAlign vAlign) {
		m_valign = vAlign;
		getFontMetrics(m_fontMetrics);
		FontMetrics fm = m_fontMetrics;
		float height = -fm.top + fm.bottom;
		switch (m_valign) {
		default:
		case TOP:
			// The metrics top is negative, so -top moves the baseline down: with top -20 and
			// bottom 5, the offsets are 20 for TOP, 7.5 for CENTER and -5 for BOTTOM.
			m_yoffset = -fm.top;
			break;
		case CENTER:
			m_yoffset = -fm.top - height / 2;
			break;
		case BOTTOM:
			m_yoffset = -fm.bottom;
			break;
		}
	}

	public void drawAligned(Canvas canvas, String text, float x, float y) {
		canvas.drawText(text, x, y + m_yoffset, this);
	}

	public AutoScaleTextUtil m_scaleTextUtil;

	public float drawAutoScaledText(Canvas canvas, String text, float x,
			float y, float maxWidth) {
		float text_size = getTextSize();
		float scaleX = getTextScaleX();
		if (m_scaleTextUtil == null) {
			m_scaleTextUtil = new AutoScaleTextUtil();
		}
		m_scaleTextUtil.setMaxTextSize(text_size);
		m_scaleTextUtil.setTextScaleX(scaleX);

		float ret;
		AutoScaleTextUtil.AutoScaledSize autoScale = m_scaleTextUtil.autoScale(text, this,
				maxWidth);
		// On a null result the text is drawn at its current size, and its full measured width is
		// returned.
		if (autoScale == null) {
			ret = measureText(text);
			canvas.drawText(text, x, y + m_yoffset, this);
		} else {
			ret = autoScale.mMeasuredWidth;
			setTextSize(autoScale.mTextSize);
			setTextScaleX(autoScale.mTextScaleX);
			// The offset is recomputed for the scaled size before drawing.
			setVAlign(m_valign);
			canvas.drawText(text, x, y + m_yoffset, this);
		}
		// restore the original size and scale
		setTextSize(text_size);
		setTextScaleX(scaleX);
		// Calling setVAlign again makes m_yoffset match the restored size.
		setVAlign(m_valign);
		return ret;
	}

}
