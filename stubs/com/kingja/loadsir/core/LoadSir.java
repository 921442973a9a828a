/*
 * Stand-in for LoadSir (com.kingja.loadsir.core.LoadSir): the app-wide list of page states and the
 * state shown first. Only the members the project calls are here.
 */
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the page states registered for the whole app.
 */
public class LoadSir {

    private static volatile LoadSir defaultInstance;

    private final List<Callback> callbacks;
    private final Class<? extends Callback> defaultCallback;

    private LoadSir(Builder builder) {
        this.callbacks = Collections.unmodifiableList(new ArrayList<>(builder.callbacks));
        this.defaultCallback = builder.defaultCallback;
    }

    /**
     * Starts building the app-wide set of page states.
     */
    public static Builder beginBuilder() {
        return new Builder();
    }

    /**
     * Collects page states and the one shown first.
     */
    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        /**
         * Adds a page state.
         */
        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        /**
         * Sets the page state shown when a screen is first registered.
         */
        public Builder setDefaultCallback(Class<? extends Callback> callback) {
            this.defaultCallback = callback;
            return this;
        }

        /**
         * Makes these states the app-wide set.
         */
        public void commit() {
            defaultInstance = new LoadSir(this);
        }
    }
}
