/*
 * MAPS THE FOUR CHECKERS PIECES IN THE SWITCH TO KING OR SOLDIER, DROPPING WHICH SIDE OWNS THEM.
 */
package com.rensalix.serializable.checkers.models;

import com.rensalix.checkers.piece.CheckersPiece;

/** REPRESENTS A CHECKERS PIECE TYPE WITHOUT COLOR. */
public enum CheckersPieceTypeNoColor {
    KING,
    SOLDIER;

    public static CheckersPieceTypeNoColor from(CheckersPiece piece) {
        CheckersPieceTypeNoColor pieceTypeNoColor = null;
        switch (piece) {
            case FIRST_SOLDIER:
            case SECOND_SOLDIER:
                pieceTypeNoColor = SOLDIER;
                break;
            case FIRST_KING:
            case SECOND_KING:
                pieceTypeNoColor = KING;
                break;
        }
        // ANY PIECE NOT IN THE SWITCH GIVES NULL; A NULL PIECE THROWS NULLPOINTEREXCEPTION AT THE
        // SWITCH.
        return pieceTypeNoColor;
    }
}
