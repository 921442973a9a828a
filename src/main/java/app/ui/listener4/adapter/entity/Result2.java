/*
 * Serializable result holder with a success flag, a message and a payload. The payload constructor
 * sets success to false and message to null, and the other constructor leaves data null.
 */
package app.ui.listener4.adapter.entity;

import java.io.Serializable;

public abstract class Result2<T> implements Serializable {

    public boolean success;
    public String message;
    public T data;

    public Result2(boolean success, String message){
        this.success = success;
        this.message = message;
        this.data = null;
    }

    public Result2(T data){
        this.success = false;
        this.message = null;
        this.data = data;
    }
}
