package com.rensalix.boardview;

/**
 * The board as drawn on the screen.
 */
public interface BoardView<P, C, D> {

    /**
     * Runs the listener after every change of the board's layout.
     */
    void addLayoutListener(Runnable listener);

}
