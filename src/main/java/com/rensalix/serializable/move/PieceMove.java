package com.rensalix.serializable.move;

/** A MOVE OF A PIECE ON A BOARD. */
public interface PieceMove {
}
