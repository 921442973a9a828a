/*
 * Builds a string together with a matching SpannableStringBuilder and attaches a background
 * colour, foreground colour or image span to each appended piece. Span objects are pooled. Colour
 * spans sit in free and used maps keyed by colour value, and image spans sit in free and used
 * lists. Each set call moves a span from free to used, and reset() moves used spans back to free
 * and empties the text. mText and mBuilder always receive the same appends, so mText.length() is
 * the builder offset where the next span starts.
 */
package www.com.library.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UISpannableStringBuilder
{
	public String mText;
	public SpannableStringBuilder mBuilder = new SpannableStringBuilder();

	/**
	 * Caps both how many spans of each kind reset() returns to the free pool and the combined used
	 * plus free colour spans before a free one is evicted.
	 */
	public static final int MAX_USED_SPANS = 16;
	public Map<Integer, ForegroundColorSpan> mUsedForegroundSpan = new HashMap<Integer, ForegroundColorSpan>();
	public Map<Integer, ForegroundColorSpan> mFreeForegroundSpan = new HashMap<Integer, ForegroundColorSpan>();
	public Map<Integer, BackgroundColorSpan> mUsedBackgroundSpan = new HashMap<Integer, BackgroundColorSpan>();
	public Map<Integer, BackgroundColorSpan> mFreeBackgroundSpan = new HashMap<Integer, BackgroundColorSpan>();
	public List<UISpannableImage> mUsedImageSpan = new LinkedList<UISpannableImage>();
	public List<UISpannableImage> mFreeImageSpan = new LinkedList<UISpannableImage>();

	public UISpannableStringBuilder()
	{
		// Field initialisers have already run, so reset() finds empty pools, and it sets mText to
		// "" so the first += does not work on null.
		reset();
	}

	public void append(String text)
	{
		mText += text;
		mBuilder.append(text);
	}

	public SpannableStringBuilder getBuilder()
	{
		return mBuilder;
	}

	public String getText()
	{
		return mText;
	}

	public void reset()
	{
		mBuilder.clear();
		mBuilder.clearSpans();

		int nCount = 0;
		for (Map.Entry<Integer, ForegroundColorSpan> e : mUsedForegroundSpan.entrySet())
		{
			mFreeForegroundSpan.put(e.getKey(), e.getValue());
			// At most 16 entries are returned per kind, and the used map is cleared afterwards, so
			// any beyond that leave the pool.
			if (++nCount >= MAX_USED_SPANS)
				break;
		}
		mUsedForegroundSpan.clear();
		
		nCount = 0;
		for (Map.Entry<Integer, BackgroundColorSpan> e : mUsedBackgroundSpan.entrySet())
		{
			mFreeBackgroundSpan.put(e.getKey(), e.getValue());
			if (++nCount >= MAX_USED_SPANS)
				break;
		}
		mUsedBackgroundSpan.clear();
	
		nCount = 0;
		for (UISpannableImage span : mUsedImageSpan)
		{
			mFreeImageSpan.add(span);
			if (++nCount >= MAX_USED_SPANS)
				break;
		}
		mUsedImageSpan.clear();

		mText = "";
	}

	public void setBackgroundColorSpanString(String text, int color)
	{
		int start = mText.length();
		// This is the piece's length, not an end offset: with mText "ab" and text "cde" the span
		// covers 2 to 5.
		int end = text.length();

		mText += text;
		mBuilder.append(text);

		BackgroundColorSpan span = mFreeBackgroundSpan.get(color);
		if (span == null)
		{
			span = new BackgroundColorSpan(color);
			// Evicts an arbitrary free entry in HashMap order; if the free map is empty, nothing
			// is removed and the total can pass 16.
			if (mUsedBackgroundSpan.size() + mFreeBackgroundSpan.size() >= MAX_USED_SPANS)
			{
				// evict one cached free span
				Iterator<Map.Entry<Integer, BackgroundColorSpan>> it = mFreeBackgroundSpan.entrySet().iterator();
				if (it.hasNext())
				{
					it.next();
					it.remove();
				}
			}
			mFreeBackgroundSpan.put(color, span);
		}
		
		// Taking the span out of free means a later piece of the same colour gets a new object
		// rather than moving this attached span, though the map then keeps only the latest span
		// per colour.
		span = mFreeBackgroundSpan.remove(color);
		if (span != null)
		{
			mUsedBackgroundSpan.put(color, span);
			mBuilder.setSpan(span, start, start+end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	public void setForegroundColorSpanString(String text, int color)
	{
		int start = mText.length();
		int end = text.length();

		mText += text;
		mBuilder.append(text);

		ForegroundColorSpan span = mFreeForegroundSpan.get(color);
		if (span == null)
		{
			span = new ForegroundColorSpan(color);
			if (mUsedForegroundSpan.size() + mFreeForegroundSpan.size() >= MAX_USED_SPANS)
			{
				// evict one cached free span
				Iterator<Map.Entry<Integer, ForegroundColorSpan>> it = mFreeForegroundSpan.entrySet().iterator();
				if (it.hasNext())
				{
					it.next();
					it.remove();
				}
			}
			mFreeForegroundSpan.put(color, span);
		}
		
		span = mFreeForegroundSpan.remove(color);
		if (span != null)
		{
			mUsedForegroundSpan.put(color, span);
			mBuilder.setSpan(span, start, start+end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	public void setImage(Context context, int rawId)
	{
		int start = mText.length();
		// An image occupies one placeholder space character in both the text and the builder.
		int end = 1;
		mText += " ";
		mBuilder.append(" ");

		UISpannableImage span = null;
		// A span keeps the image it was built with, so a free span is reused only for the same
		// rawId.
		for (UISpannableImage free : mFreeImageSpan)
		{
			if (free.mResourceId == rawId)
			{
				span = free;
				break;
			}
		}

		if (span == null)
		{
			span = new UISpannableImage(context, rawId, Gravity.CENTER_VERTICAL);
			// drop one cached free span so the pool does not grow
			if (!mFreeImageSpan.isEmpty())
				mFreeImageSpan.remove(0);
			mFreeImageSpan.add(span);
		}

		mFreeImageSpan.remove(span);
		if (span != null)
		{
			mUsedImageSpan.add(span);
			mBuilder.setSpan(span, start, start + end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * Adds a span directly without touching mText or the pools, so reset() does not recycle it.
	 */
	public void setSpan(Object obj, int start, int end, int flag)
	{
		mBuilder.setSpan(obj, start, end, flag);
	}
}
