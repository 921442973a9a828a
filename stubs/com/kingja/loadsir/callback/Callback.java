/*
 * Stand-in for LoadSir (com.kingja.loadsir.callback.Callback): one page state (loading, empty,
 * error...) shown in place of a screen's content. Only the members the project uses are here.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

/**
 * A page state with its own layout.
 */
public abstract class Callback {

    /** Whether the page content stays visible under this state; subclasses may set it. */
    protected boolean successVisible;
    /** Context this state is shown in, while shown. */
    protected Context attachedContext;
    /** View of this state, while shown. */
    protected View attachedView;

    /**
     * Returns the layout resource shown for this state.
     */
    public abstract int onCreateView();

    /**
     * Called when the state's view is tapped; returns true when the tap is handled here and the
     * page should not reload.
     */
    public boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /**
     * Tells whether the page content stays visible under this state.
     */
    public boolean getSuccessVisible() {
        return successVisible;
    }

    /**
     * Called when this state's view is shown; remembers where it is shown.
     */
    public void onAttach(Context context, View view) {
        this.attachedContext = context;
        this.attachedView = view;
    }

    /**
     * Called when this state's view is taken away; forgets where it was shown.
     */
    public void onDetach() {
        this.attachedContext = null;
        this.attachedView = null;
    }
}
