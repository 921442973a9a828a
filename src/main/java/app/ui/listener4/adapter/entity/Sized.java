/*
 * Single-method contract for objects that report their size as an int.
 */
package app.ui.listener4.adapter.entity;

public interface Sized {

    int getSize();
}
