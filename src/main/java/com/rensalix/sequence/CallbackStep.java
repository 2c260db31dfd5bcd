/*
 * Wraps a Runnable as a Step that completes on the calling thread; toString returns the name it
 * was given.
 */
package com.rensalix.sequence;

/**
 * Runs a callback, and finishes at once.
 */
public final class CallbackStep implements Step {

    private final Runnable callback;
    private final String name;

    private CallbackStep(Runnable callback, String name) {
        this.callback = callback;
        this.name = name;
    }

    public static Step of(Runnable callback, String name) {
        return new CallbackStep(callback, name);
    }

    @Override
    public void start(Runnable done) {
        // If the callback throws, done never runs, so a step chained after this one never starts.
        callback.run();
        done.run();
    }

    @Override
    public String toString() {
        return name;
    }
}
