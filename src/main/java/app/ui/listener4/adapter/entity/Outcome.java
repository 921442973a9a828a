/*
 * Serializable result holder with a success flag, a message and a payload, which also reports a
 * size through Sized. Building it from a payload leaves success false and message null.
 */
package app.ui.listener4.adapter.entity;

import java.io.Serializable;

public abstract class Outcome<T> implements Serializable, Sized {

    /**
     * 操作成功或失败.
     */
    public boolean success;
    /**
     * 操作失败时，返回的消息.
     */
    public String message;
    /**
     * 业务数据.
     */
    public T data;

    public Outcome(boolean success, String message){
        this.success = success;
        this.message = message;
        this.data = null;
    }

    public Outcome(T data){
        this.success = false;
        this.message = null;
        this.data = data;
    }
}
