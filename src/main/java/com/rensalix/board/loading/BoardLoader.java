/*
 * Holds the character mapping used to read a board layout, and provides fill, which copies a
 * builder's pieces onto a board.
 */
package com.rensalix.board.loading;

import com.rensalix.board.Board;
import com.rensalix.cellmaps.BoardBuilder;
import com.rensalix.pieces.Piece;
import com.rensalix.serializable.tile.Cell;

/**
 * Loads a board from a written layout, one character a cell.
 */
public class BoardLoader<P extends Piece> {

    /**
     * Reads one character of a layout: a piece, or null for an empty cell.
     */
    public interface CharMapper<P> {
        P fromChar(char c);
    }

    public final CharMapper<P> charMapper;

    protected BoardLoader(CharMapper<P> charMapper) {
        this.charMapper = charMapper;
    }

    /**
     * Empties the board, then puts on it every piece of the builder.
     */
    public static <P extends Piece> void fill(Board<P> board, BoardBuilder<P> builder) {
        for (Cell cell : board.getDimension()) {
            // Every cell is cleared first, so no piece from before the fill survives; each placed
            // piece goes through set on an empty cell and so gets a new index.
            board.remove(cell);
            P piece = builder.get(cell);
            if (piece != null) {
                board.set(cell, piece);
            }
        }
    }
}
