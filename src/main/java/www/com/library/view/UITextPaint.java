/*
 * A TextPaint that draws text at y plus m_yoffset, where the offset comes from font metrics so
 * that y can mark the top, centre or bottom of the text instead of the baseline. autoScaleDraw
 * shrinks the text to fit a width, draws it, then restores size, scale and offset.
 */
package www.com.library.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

public class UITextPaint extends TextPaint
{
	public enum VAlign
	{
		TOP,
		CENTER,
		BOTTOM
	}
	public Paint.FontMetrics m_fontMetrics;
	public float m_yoffset;
	public VAlign m_valign = VAlign.TOP;
	private void init()
	{
		m_yoffset = 0;
		m_valign = VAlign.TOP;
		// Metrics are not read here, so m_yoffset and getHeight() stay 0 until setTextVAlign is
		// called.
		m_fontMetrics = new Paint.FontMetrics();
	}
	public UITextPaint() 
	{
		super();
		init();
	}
	public UITextPaint(int flags) 
	{
		super(flags);
		init();
	}
	public UITextPaint(Paint p) 
	{
		super(p);
		init();
	}
	public UIAutoScaleTextUtil m_scaleTextUtil;
	public float autoScaleDraw(Canvas canvas, String text, float x, float y, float maxWidth)
	{
		float size		= getTextSize();
		float scaleX	= getTextScaleX();

		if (m_scaleTextUtil == null)
			m_scaleTextUtil = new UIAutoScaleTextUtil();

		m_scaleTextUtil.setMaxTextSize(size);
		m_scaleTextUtil.setTextScaleX(scaleX);

		UIAutoScaleTextUtil.AutoScaledSize scale = m_scaleTextUtil.rescaleText(text, this, maxWidth);
		float nRet;
		// A null result draws at the current size and returns its natural width.
		if (scale == null)
		{
			nRet = measureText(text);
			canvas.drawText(text, x, y + m_yoffset, this);
		}
		else
		{
			nRet = scale.mMeasuredWidth;

			setTextSize(scale.mTextSize);
			setTextScaleX(scale.mTextScaleX);
			setTextVAlign(m_valign);
			canvas.drawText(text, x, y + m_yoffset, this);
		}

		// setTextVAlign recomputes the offset for the restored size, since the scaled draw used
		// the smaller font's offset.
		setTextSize(size);
		setTextScaleX(scaleX);
		setTextVAlign(m_valign);

		return nRet;
	}

	public void draw(Canvas canvas, String text, float x, float y)
	{
		canvas.drawText(text, x, y + m_yoffset, this);
	}

	public float getHeight()
	{
		// top is negative, so this is the full line height from the last fetched metrics.
		return -m_fontMetrics.top + m_fontMetrics.bottom;
	}
	
	@Override
	public Typeface setTypeface(Typeface typeface)
	{
		return super.setTypeface(typeface);
	}
	
	public void setTextVAlign(VAlign value)
	{
		m_valign = value;
		getFontMetrics(m_fontMetrics);

		switch (m_valign)
		{
			case TOP:
			{
				m_yoffset = -(m_fontMetrics.top);
			}break;

			case CENTER:
			{
				float h = m_fontMetrics.bottom - m_fontMetrics.top;
				// With top -20 and bottom 5, h is 25 and the offset is 7.5, putting the text's
				// vertical middle on y.
				m_yoffset = -(m_fontMetrics.top + h / 2);
			}break;

			case BOTTOM:
			{
				m_yoffset = -(m_fontMetrics.bottom);
			}break;
		}
	}
}
