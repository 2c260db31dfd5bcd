/*
 * Adds changes to BoardView: placing, moving and removing pieces, copying the whole board, and
 * reading or restoring the index that goes with each piece.
 */
package com.rensalix.board;

import com.rensalix.pieces.Piece;
import com.rensalix.serializable.tile.Cell;

/**
 * A board whose pieces can be changed. Every piece keeps its index while it moves and when it is
 * promoted.
 */
public interface Board<P extends Piece> extends BoardView<P> {

    Board<P> copy();

    /**
     * Puts the piece on the cell. A piece placed on an empty cell gets a new index; one that
     * replaces another keeps the old piece's index.
     */
    void set(Cell cell, P piece);

    void move(Cell from, Cell to);

    /**
     * Empties the cell; in ArrayBoard this also sets the cell's index back to -1.
     */
    void remove(Cell cell);

    /**
     * Puts the piece on the cell under the given index, as when a removed piece is restored.
     */
    void put(Cell cell, P piece, int index);

    /**
     * The index of the piece on the cell, or -1 for an empty cell.
     */
    int indexOf(Cell cell);

}
