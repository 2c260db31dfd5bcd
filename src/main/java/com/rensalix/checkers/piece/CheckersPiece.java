/*
 * Four constants cover both sides and both ranks; the flag man is true for soldiers and false for
 * kings. Their declaration order fixes the ordinals 0 to 3 that ArrayBoard.getPieceValue reports.
 */
package com.rensalix.checkers.piece;

import com.rensalix.board.ArrayBoard;
import com.rensalix.pieces.Piece;
import com.rensalix.serializable.side.GameSide;

/**
 * A checkers piece: a soldier (man) or a king of either side.
 */
public enum CheckersPiece implements Piece {
    FIRST_SOLDIER(GameSide.FIRST, true),
    SECOND_SOLDIER(GameSide.SECOND, true),
    FIRST_KING(GameSide.FIRST, false),
    SECOND_KING(GameSide.SECOND, false);

    private final GameSide side;
    private final boolean man;

    CheckersPiece(GameSide side, boolean man) {
        this.side = side;
        this.man = man;
    }

    public GameSide getSide() {
        return side;
    }

    public boolean isMan() {
        return man;
    }

    /**
     * Makes the arrays an ArrayBoard keeps its pieces in.
     */
    public static final class Factory implements ArrayBoard.PieceFactory<CheckersPiece> {
        @Override
        public CheckersPiece[] newArray(int size) {
            return new CheckersPiece[size];
        }
    }
}
