/*
 * A single refresh method for views that redraw from the current game.
 */
package com.rensalix.view;

/**
 * A view that redraws itself from the game as it stands.
 */
public interface RefreshableView {

    void refresh();

}
