/*
 * Holds a bulletin list reply: a status code with its text and a list of entries, each of which
 * can sort itself by time. A natural-order sort of BulletinObj entries gives descending ctime,
 * because compareTo inverts the usual sign. isRead is a plain local flag with setRead and isRead
 * accessors, and sorting does not touch it.
 */
package gw.com.sdk.net.beans;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class Bulletin {
    /**
     * Null until set; getCh_msg returns it unchanged, so callers check it before iterating.
     */
    public ArrayList<BulletinObj> ch_msg;
    public Integer code;
    public String code_desc;

    public ArrayList<BulletinObj> getCh_msg() {
        return ch_msg;
    }

    public Integer getCode() {
        return code;
    }

    public String getCode_desc() {
        return code_desc;
    }

    public void setCh_msg(ArrayList<BulletinObj> ch_msg) {
        this.ch_msg = ch_msg;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setCode_desc(String code_desc) {
        this.code_desc = code_desc;
    }

    /**
     * Implements raw Comparable, so compareTo takes Object and checks the type itself.
     */
    public static class BulletinObj implements Comparable {
        /**
         * Defaults to false for each new entry.
         */
        public boolean isRead;
        public String author;
        /**
         * Boxed, so it is null when absent; compareTo unboxes it.
         */
        public Long ctime;
        public Long id;
        public String image;
        public String keyword;
        public String summary;
        public String tag;
        public String title;
        public Integer views;

        // Newest first: a later ctime sorts before an earlier one
        @Override
        public int compareTo(@NonNull Object other) {
            // Any object that is not a BulletinObj compares as equal (0) instead of throwing.
            if (other instanceof BulletinObj) {
                BulletinObj otherObj = (BulletinObj) other;
                // Example: ctime 200 against 100 gives -1, so the 200 entry sorts first; 100
                // against 200 gives 1. Both ctime values must be non-null, since the < comparison
                // unboxes them.
                if (ctime < otherObj.ctime) {
                    return 1;
                } else if (ctime.equals(otherObj.ctime)) {
                    return 0;
                } else {
                    return -1;
                }
            } else {
                return 0;
            }
        }

        public String getAuthor() {
            return author;
        }

        public Long getCtime() {
            return ctime;
        }

        public Long getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getSummary() {
            return summary;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public Integer getViews() {
            return views;
        }

        public boolean isRead() {
            return isRead;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setCtime(Long ctime) {
            this.ctime = ctime;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setRead(boolean read) {
            isRead = read;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setViews(Integer views) {
            this.views = views;
        }
    }
}
