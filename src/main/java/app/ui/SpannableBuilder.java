/*
 * Builds styled text by appending plain, foreground-coloured, background-coloured and image
 * segments to one SpannableStringBuilder. It keeps a parallel String whose length gives each new
 * span its start offset. Colour spans are pooled per colour and image spans per context and
 * resource, each kind with an in-use collection and a cache. An append takes a span from the cache
 * or makes one, then moves it into use. recycle clears the text and returns spans to the caches so
 * the builder can be reused.
 */
package app.ui;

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

public class SpannableBuilder {
    /**
     * Caps how many spans of each kind are pooled. The append methods evict a cached entry when a
     * new colour would exceed it.
     */
    public static final int MAX_SPANS = 16;

    public SpannableStringBuilder builder = new SpannableStringBuilder();
    public String                 text;

    public Map<Integer, ForegroundColorSpan> foregroundSpans       = new HashMap<>();
    public Map<Integer, ForegroundColorSpan> cachedForegroundSpans = new HashMap<>();

    public Map<Integer, BackgroundColorSpan> backgroundSpans = new HashMap<>();
    public Map<Integer, BackgroundColorSpan> cachedBackgroundSpans = new HashMap<>();

    public List<ResourceDrawableSpan> imageSpans = new LinkedList<>();
    public List<ResourceDrawableSpan> cachedImageSpans = new LinkedList<>();

    public SpannableBuilder() {
        // recycle sets text to "", so the first append concatenates onto an empty string rather
        // than onto null.
        recycle();
    }
    public SpannableStringBuilder getBuilder() {
        return builder;
    }
    public String getText() {
        return text;
    }
    // Clears the text and moves up to MAX_SPANS used spans of each kind back into the caches.
    public void recycle() {
        builder.clear();
        builder.clearSpans();

        int size = 0;
        for (Map.Entry<Integer, ForegroundColorSpan> span : foregroundSpans.entrySet()) {
            cachedForegroundSpans.put(span.getKey(), span.getValue());
            if (++size >= MAX_SPANS) {
                break;
            }
        }
        // Entries past MAX_SPANS are discarded without being cached. HashMap iteration order
        // decides which ones survive.
        foregroundSpans.clear();

        size = 0;
        for (Map.Entry<Integer, BackgroundColorSpan> span : backgroundSpans.entrySet()) {
            cachedBackgroundSpans.put(span.getKey(), span.getValue());
            if (++size >= MAX_SPANS) {
                break;
            }
        }
        backgroundSpans.clear();

        size = 0;
        for (ResourceDrawableSpan span : imageSpans) {
            cachedImageSpans.add(span);
            if (++size >= MAX_SPANS) {
                break;
            }
        }
        imageSpans.clear();

        text = "";
    }
    public void append(String text) {
        // Plain text gets no span but still extends text, keeping later span offsets aligned with
        // builder.
        this.text += text;
        builder.append(text);
    }
    public void appendForeground(String text, int color) {
        // The span starts at the current text length: after "ab", a new segment "cd" is spanned
        // from 2 to 4.
        int start = this.text.length();
        int len = text.length();

        this.text += text;
        builder.append(text);

        ForegroundColorSpan span = cachedForegroundSpans.get(color);
        if (span == null) {
            span = new ForegroundColorSpan(color);
            // A colour missing from the cache costs a new span. When in-use plus cached spans
            // already reach MAX_SPANS, one cached entry, picked by HashMap iteration order, is
            // evicted first. With an empty cache nothing is evicted.
            if (foregroundSpans.size() + cachedForegroundSpans.size() >= MAX_SPANS) {
                Iterator<Map.Entry<Integer, ForegroundColorSpan>> it =
                        cachedForegroundSpans.entrySet().iterator();
                if (it.hasNext()) {
                    it.next();
                    it.remove();
                }
            }
            cachedForegroundSpans.put(color, span);
        }

        // Found or new, the span moves from the cache into use. A colour already in use is not in
        // the cache, so appending it again builds a second span and the map keeps only the newer
        // one; two red segments give two spans but one red entry.
        span = cachedForegroundSpans.remove(color);
        if (span != null) {
            foregroundSpans.put(color, span);
            builder.setSpan(span, start, start + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
    public void appendBackground(String text, int color) {
        int start = this.text.length();
        int len = text.length();

        this.text += text;
        builder.append(text);

        BackgroundColorSpan span = cachedBackgroundSpans.get(color);
        if (span == null) {
            span = new BackgroundColorSpan(color);
            // Same pooling and eviction as appendForeground, keyed by background colour.
            if (backgroundSpans.size() + cachedBackgroundSpans.size() >= MAX_SPANS) {
                Iterator<Map.Entry<Integer, BackgroundColorSpan>> it =
                        cachedBackgroundSpans.entrySet().iterator();
                if (it.hasNext()) {
                    it.next();
                    it.remove();
                }
            }
            cachedBackgroundSpans.put(color, span);
        }

        // As with foreground colours, a repeated colour within one text gets a fresh span and
        // replaces the map entry.
        span = cachedBackgroundSpans.remove(color);
        if (span != null) {
            backgroundSpans.put(color, span);
            builder.setSpan(span, start, start + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
    public void appendImage(Context context, int resource) {
        int start = this.text.length();

        // An image occupies a single space character, so its span covers start to start + 1.
        this.text += " ";
        builder.append(" ");

        // A cached span built for the same context and resource is reused as is. Otherwise one
        // cached span is dropped and a new vertically centered span built.
        ResourceDrawableSpan span = null;
        for (ResourceDrawableSpan cached : cachedImageSpans) {
            // The context is matched by reference and the resource id by value.
            if (cached.context == context && cached.resId == resource) {
                span = cached;
                break;
            }
        }
        if (span == null) {
            if (cachedImageSpans.size() > 0) {
                // remove(0) drops the head of the cache list, the span added earliest.
                cachedImageSpans.remove(0);
            }
            span = new ResourceDrawableSpan(context, resource, Gravity.CENTER_VERTICAL);
            cachedImageSpans.add(span);
        }

        // Moving the span out of the cache means a second image with the same context and resource
        // in one text gets a new span.
        cachedImageSpans.remove(span);
        if (span != null) {
            imageSpans.add(span);
            builder.setSpan(span, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
    /**
     * The span is passed straight to the builder and is not pooled. recycle detaches it only
     * through clearSpans.
     */
    public void setSpan(Object o, int start, int end, int flag) {
        builder.setSpan(o, start, end, flag);
    }
}
