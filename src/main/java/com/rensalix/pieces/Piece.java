package com.rensalix.pieces;

/**
 * A piece that stands on a board.
 */
public interface Piece {
}
