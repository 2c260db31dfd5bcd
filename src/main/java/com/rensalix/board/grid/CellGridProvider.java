/*
 * Delivers the grid through a callback instead of a return value, so it can arrive later.
 */
package com.rensalix.board.grid;

import com.rensalix.util.callback.ResultCallback;

/**
 * Hands on a grid once it is ready.
 */
public interface CellGridProvider<G> {

    void then(ResultCallback<G> callback);

}
