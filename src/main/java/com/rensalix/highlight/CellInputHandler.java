/*
 * Callbacks for a cell being selected and deselected, given as Coordinates, plus hide.
 */
package com.rensalix.highlight;

import com.rensalix.serializable.tile.Coordinate;

/**
 * Answers the player's selection of a cell on the board.
 */
public interface CellInputHandler {

  void onCellSelected(Coordinate cell);

  void onCellDeselected(Coordinate cell);

  void hide();
}
