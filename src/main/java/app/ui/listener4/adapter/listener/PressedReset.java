/*
 * Runnable that clears the pressed highlight of the view it was given when it runs. A null view
 * makes run a no-op.
 */
package app.ui.listener4.adapter.listener;

import android.view.View;

import com.chad.library.adapter.base.listener.SimpleClickListener;

public class PressedReset implements Runnable {

    public final View view;
    public final SimpleClickListener.GestureListener listener;


    public PressedReset(SimpleClickListener.GestureListener listener, View view){
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run(){
        if (view != null) {
            view.setPressed(false);
        }
    }
}
