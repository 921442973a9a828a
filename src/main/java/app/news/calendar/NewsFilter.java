/*
 * Serializable holder for news filter criteria: a date, selected ids, selected types, tags and a
 * keyword. Lists are created when first added to, and each join method turns a list into a
 * comma-separated string, or null when the list is null or empty.
 */
package app.news.calendar;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 资讯过滤条件辅助类
 */
public class NewsFilter implements Serializable {
    /**
     * Type and state constants; none are read inside this class.
     */
    public static final String TYPE_ONE = "1";
    public static final String TYPE_TWO = "2";
    public static final String TYPE_THREE = "3";
    public static final String STATE_ON = "1";
    public static final String STATE_OFF = "0";
    /**
     * Null means no date chosen; getDateMillis fills it with the current time.
     */
    public Calendar date;
    public List<String> selectedIds;
    public List<String> selectedTypes;
    public List<String> tags;
    public String keyword;

    public void setDate(Calendar time) {
        this.date = time;
    }

    /**
     * Replaces any existing types with just the given one, creating the list if needed.
     */
    public void setSingleType(String type) {
        if (selectedTypes == null) {
            selectedTypes = new ArrayList<>();
        }
        selectedTypes.clear();
        selectedTypes.add(type);
    }

    /**
     * Types [1, 3] join to "1,3"; a single entry has no comma.
     */
    public String joinSelectedTypes() {
        if (selectedTypes == null || selectedTypes.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectedTypes.size(); i++) {
            builder.append(selectedTypes.get(i));
            if (i != selectedTypes.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }


    public String joinSelectedIds() {
        if (selectedIds == null || selectedIds.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectedIds.size(); i++) {
            builder.append(selectedIds.get(i));
            if (i != selectedIds.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Reading the millis has a side effect: a null date becomes now, and from then on isEmpty
     * returns false.
     */
    public long getDateMillis() {
        if (date == null) {
            date = Calendar.getInstance();
        }
        return date.getTimeInMillis();
    }

    /**
     * Ignores duplicates, unlike addSelectedId, which adds the same id again.
     */
    public void addTag(String tag) {
        if (tags == null) {
            tags = new ArrayList<>();
        }
        if (!tags.contains(tag)) {
            tags.add(tag);
        }
    }

    /**
     * Removes only the first equal tag; nothing happens if tags is null or holds no match.
     */
    public void removeTag(String tag) {
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                if (tags.get(i).equals(tag)) {
                    tags.remove(i);
                    return;
                }
            }
        }
    }

    public void removeSelectedType(String type) {
        if (null != selectedTypes) {
            selectedTypes.remove(type);
        }
    }

    public void removeSelectedId(String id) {
        if (null != selectedIds) {
            selectedIds.remove(id);
        }
    }

    /**
     * Stores the given list itself, so later addTag and removeTag calls change the caller's list.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void addSelectedId(String id) {
        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }
        selectedIds.add(id);
    }

    public String joinTags() {
        if (tags == null || tags.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < tags.size(); i++) {
            builder.append(tags.get(i));
            if (i != tags.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Empty means no date, no ids, types or tags, and a null or empty keyword.
     */
    public boolean isEmpty() {
        if (date != null) {
            return false;
        }
        if (selectedIds != null && !selectedIds.isEmpty()) return false;
        if (selectedTypes != null && !selectedTypes.isEmpty()) return false;
        if (tags != null && !tags.isEmpty()) return false;
        return TextUtils.isEmpty(keyword);
    }
}
