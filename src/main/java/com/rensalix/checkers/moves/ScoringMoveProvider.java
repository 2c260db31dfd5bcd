/*
 * Builds the move list from the game state's move extras and scores each one by applying it,
 * running the static evaluator, and rewinding. The evaluator scores for the side that just moved.
 * Each stored value is therefore from the point of view of the side choosing among these moves, so
 * larger is better for that side.
 */
package com.rensalix.checkers.moves;

import com.google.common.collect.Iterables;
import com.rensalix.checkers.evaluation.CheckersEvaluator;
import com.rensalix.checkers.evaluation.WinScores;
import com.rensalix.checkers.model.Position;
import com.rensalix.checkers.model.ScoredMove;
import com.rensalix.checkers.engine.CheckersGameState;
import com.rensalix.serializable.checkers.referee.CheckersPieceMoveExtra;

import java.util.ArrayList;
import java.util.List;

public final class ScoringMoveProvider implements MoveProvider {

    private final CheckersEvaluator evaluator;

    public ScoringMoveProvider(CheckersEvaluator evaluator) {
        this.evaluator = evaluator;
    }

    @Override
    public List<ScoredMove> generate(Position position) {
        CheckersGameState state = (CheckersGameState) position;
        List<ScoredMove> moves = new ArrayList<>();
        for (CheckersPieceMoveExtra extra : state.getMoveExtras()) {
            moves.add(extra);
        }
        // a single already winning move needs no scoring
        if (moves.size() != 1 || !WinScores.isDecisive(Iterables.getOnlyElement(moves).getValue())) {
            for (ScoredMove move : moves) {
                position.applyEdge(move);
                int score = CheckersEvaluator.evaluate(position);
                // Rewinding before the next applyEdge keeps every evaluation on the same starting
                // position.
                position.rewind();
                move.setValue(score);
            }
        }
        return moves;
    }

}
