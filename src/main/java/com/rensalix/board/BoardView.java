/*
 * The read side of Board: the game's getBoard returns it, and BoardGroup reads it again on every
 * sync.
 */
package com.rensalix.board;

import com.rensalix.pieces.Piece;
import com.rensalix.serializable.tile.Cell;
import com.rensalix.serializable.tile.Dimension;
import com.rensalix.state.PieceBoard;

/**
 * Reads a board: the piece on each cell, or null on an empty cell.
 */
public interface BoardView<P extends Piece> extends BoardState, PieceBoard<P> {

    P get(Cell cell);

    boolean isEmpty(Cell cell);

    Dimension getDimension();

}
