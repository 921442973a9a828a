/*
 * Pairs a tag with a long time value. The getters and setters only read and write the two public
 * fields, which callers can also access directly.
 */
package app.home.more.listeners;

/** 保存一个标签及其时间值 */
public class SharedStateHolder {

    public String tag;
    public long lastTime;

    public long getLastTime() {
        return lastTime;
    }

    public String getTag() {
        return tag;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
