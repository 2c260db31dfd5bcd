/*
 * Defines the rules engine's contract: reset sets up a new game, applyMove and undo change it, and
 * the other methods read the side to move, move legality, the move history, the board and the
 * result.
 */
package com.rensalix.game;

import com.rensalix.board.BoardState;
import com.rensalix.outcome.GameOutcome;
import com.rensalix.serializable.move.PieceMove;
import com.rensalix.serializable.side.GameSide;
import com.rensalix.serializable.tile.Coordinate;

import java.util.List;

/**
 * A board game played by two sides, one move at a time.
 */
public interface Game {

    void reset();

    GameSide getCurrentSide();

    boolean hasMovesFrom(Coordinate coordinate);

    boolean isValidMove(PieceMove move);

    void applyMove(PieceMove move);

    /**
     * Takes back the last move; false when there is none.
     */
    boolean undo();

    /**
     * Whether any move has been played.
     */
    boolean hasMoves();

    List<? extends PieceMove> getMoveHistory();

    BoardState getBoardState();

    GameOutcome getResult();

}
