/*
 * Turns each layout character into a checkers piece through the lambda handed to BoardLoader;
 * SecondaryComponent passes this class to CheckersGameFactory as a constructor reference.
 */
package com.rensalix.checkers.setup.layout;

import com.rensalix.board.loading.BoardLoader;
import com.rensalix.checkers.piece.CheckersPiece;

/**
 * Reads a checkers layout: 'x' and 'X' are FIRST's soldier and king, 'o' and 'O' SECOND's, and any
 * other character is an empty cell.
 */
public final class BoardSetup extends BoardLoader<CheckersPiece> {

    public BoardSetup() {
        super(c -> {
            switch (c) {
                case 'x':
                    return CheckersPiece.FIRST_SOLDIER;
                case 'X':
                    return CheckersPiece.FIRST_KING;
                case 'o':
                    return CheckersPiece.SECOND_SOLDIER;
                case 'O':
                    return CheckersPiece.SECOND_KING;
                default:
                    // Null marks the cell empty, so spaces, dots or any unlisted letter all read
                    // as empty; case matters, so 'X' is a king and 'x' a soldier.
                    return null;
            }
        });
    }
}
