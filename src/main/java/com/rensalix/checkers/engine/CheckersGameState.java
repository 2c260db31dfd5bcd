/*
 * The read side of a checkers game: the board, the rule settings, the legal and capture moves, the
 * chain state, and the move history.
 */
package com.rensalix.checkers.engine;

import com.rensalix.board.BoardView;
import com.rensalix.checkers.piece.CheckersPiece;
import com.rensalix.checkers.settings.EvaluationSettings;
import com.rensalix.game.Game;
import com.rensalix.serializable.checkers.referee.CheckersPieceMove;
import com.rensalix.serializable.checkers.referee.CheckersPieceMoveExtra;
import com.rensalix.serializable.tile.Cell;

import java.util.List;

/**
 * A checkers game as its readers see it: the board, the rules and the legal moves.
 */
public interface CheckersGameState extends Game {

    /**
     * The legal moves that are not intermediate steps of a chain.
     */
    List<CheckersPieceMoveExtra> getMoveExtras();

    List<CheckersPieceMove> listCaptureMoves();

    BoardView<CheckersPiece> getBoard();

    EvaluationSettings getEvaluationSettings();

    boolean isInCaptureChain();

    /**
     * MatchScreen reads this during a chain to select the jumping piece again.
     */
    Cell getSoleFromCell();

    /**
     * MatchScreen calls this before applying a clicked move and passes the result on to build the
     * move's animation.
     */
    CheckersPieceMoveExtra findMatchingMove(CheckersPieceMove move);

    @Override
    List<CheckersPieceMove> getMoveHistory();

}
