/*
 * Asks the piece itself for its side; a null piece throws a NullPointerException, so callers must
 * pass a real piece.
 */
package com.rensalix.sides;

import com.rensalix.checkers.piece.CheckersPiece;
import com.rensalix.serializable.side.GameSide;

/**
 * Tells which side a piece belongs to.
 */
public final class PieceSides {

    public static GameSide sideOf(CheckersPiece piece) {
        return piece.getSide();
    }

}
