/*
 * Keeps a list of waiting callbacks until resolve sets the value, then runs them in the order they
 * were added and empties the list.
 */
package com.rensalix.util.future;

import com.rensalix.board.grid.CellGridProvider;
import com.rensalix.util.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A value that is resolved once, later. Callbacks given before that run when it is resolved; those
 * given after run at once.
 */
public final class Deferred<T> implements CellGridProvider<T> {

    private final List<ResultCallback<T>> callbacks = new ArrayList<>();
    private T value;

    @Override
    public void then(ResultCallback<T> callback) {
        // A non-null value means the deferred is already resolved, so the callback runs at once
        // instead of waiting.
        if (value != null) {
            callback.onResult(value);
        } else {
            callbacks.add(callback);
        }
    }

    /**
     * The value, or null while it is not resolved.
     */
    public T get() {
        return value;
    }

    public void resolve(T value) {
        // Set before the loop so that a callback calling then() runs directly rather than adding
        // to the list being walked.
        this.value = value;
        for (ResultCallback<T> callback : callbacks) {
            callback.onResult(value);
        }
        // Cleared so that a later resolve does not run these callbacks a second time.
        callbacks.clear();
    }
}
