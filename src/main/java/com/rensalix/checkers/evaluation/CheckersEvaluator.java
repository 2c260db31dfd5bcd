/*
 * Computes a static score for a checkers position by summing per-piece terms over every board
 * cell, then subtracting what the side to move can capture. Finished games return a fixed +1000000
 * or -1000000, or 0 for a draw. Each piece's value is built from material, nearness to its
 * promotion row, edge and center placement, and diagonal neighbors. The value is negated when the
 * piece belongs to the side to move, so a positive total favors the side that just moved.
 */
package com.rensalix.checkers.evaluation;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.rensalix.checkers.model.Position;
import com.rensalix.checkers.engine.CheckersGameState;
import com.rensalix.checkers.piece.CheckersPiece;
import com.rensalix.checkers.settings.EvaluationSettings;
import com.rensalix.geometry.CellMath;
import com.rensalix.geometry.Direction;
import com.rensalix.outcome.GameOutcome;
import com.rensalix.outcome.OutcomeType;
import com.rensalix.serializable.checkers.models.CheckersPieceTypeNoColor;
import com.rensalix.serializable.checkers.referee.CheckersPieceMoveExtra;
import com.rensalix.serializable.side.GameSide;
import com.rensalix.serializable.tile.Cell;
import com.rensalix.serializable.tile.Dimension;

public final class CheckersEvaluator {

    // Scores the position for the side that just moved; pieces of the side to move count negative.
    public static int evaluate(Position position) {
        CheckersGameState state = (CheckersGameState) position;
        GameSide opponent = state.getCurrentSide().opponent();
        GameSide sideToMove = state.getCurrentSide();
        GameOutcome outcome = state.getResult();
        int value = 0;
        if (outcome.isOver()) {
            if (outcome.type != OutcomeType.DRAW) {
                // The opponent of the side to move is the side that just moved, so its win scores
                // +1000000, which WinScores treats as decisive.
                value = (outcome.winner == opponent) ? 1000000 : -1000000;
            }
        } else {
            Dimension dimension = state.getBoard().getDimension();
            // For 8 columns this is 4, so columns 3 and 4 get the center bonus below.
            int firstCenterColumn = dimension.getNumberOfColumns() / 2;
            for (Cell cell : dimension) {
                CheckersPiece piece = state.getBoard().getPiece(cell);

                int cellValue = 0;
                if (piece != null) {
                    boolean isKing = CheckersPieceTypeNoColor.from(piece) == CheckersPieceTypeNoColor.KING;
                    // Men are worth 100; kings are worth 199, 179 or 149 depending on the rule
                    // settings.
                    int pieceValue = isKing ? kingValue(state.getEvaluationSettings()) : 100;
                    int lastSideRow = (piece.getSide() == GameSide.FIRST)
                        ? dimension.getLastRowIndex()
                        : dimension.getFirstRowIndex();

                    if (piece.isMan()) {
                        // Only men within two rows of their promotion row gain: distance 1 adds 38
                        // and distance 0 adds 57.
                        int distanceToPromotionRow = Math.abs(lastSideRow - cell.getRow());
                        if (distanceToPromotionRow < 3) {
                            pieceValue += (3 - distanceToPromotionRow) * 19;
                        }
                    }

                    if (cell.isAtBorderColumn(dimension)) {
                        pieceValue++;
                    }
                    if (cell.isAtBorderRow(dimension)) {
                        // The border-row bonus applies on either the first or the last row,
                        // whichever side owns the piece.
                        pieceValue += 22;
                    }

                    if (cell.getColumn() == firstCenterColumn - 1 || cell.getColumn() == firstCenterColumn) {
                        pieceValue += 2;
                    }

                    ImmutableList<Direction> targetDirections =
                        (piece.getSide() == GameSide.FIRST)
                            ? ImmutableList.of(Direction.DOWN_LEFT, Direction.DOWN_RIGHT)
                            : ImmutableList.of(Direction.UP_LEFT, Direction.UP_RIGHT);

                    // Each in-board diagonal neighbor in the side's listed directions adds 21 if
                    // friendly. It adds 13 if it is an opposing man and strict capture is off.
                    // Cells off the board are skipped.
                    for (Direction direction : targetDirections) {
                        Cell shiftedCell = CellMath.shift(direction.offset, cell);
                        if (dimension.isValid(shiftedCell)) {
                            CheckersPiece shiftedPiece = state.getBoard().getPiece(shiftedCell);
                            if (shiftedPiece != null) {
                                if (shiftedPiece.getSide() == piece.getSide()) {
                                    pieceValue += 21;
                                } else if (!state.getEvaluationSettings().strictCapture && shiftedPiece.isMan()) {
                                    pieceValue += 13;
                                }
                            }
                        }
                    }

                    // Example: a man of the side that just moved sits one row from promotion, in a
                    // center column, with one friendly neighbor. It scores 100+38+2+21 = 161. The
                    // same piece belonging to the side to move would contribute -161.
                    if (piece.getSide() == sideToMove) {
                        pieceValue = -pieceValue;
                    }
                    cellValue = pieceValue;
                }

                value += cellValue;
            }

            // material the side to move can take with its first available move
            CheckersPieceMoveExtra bestExtra = Iterables.getFirst(state.getMoveExtras(), null);
            if (bestExtra != null) {
                int numberOfKingCaptures = bestExtra.getNumKingCaptures();
                // Two captures of which one is a king, with neither flying nor weak kings,
                // subtract 100 + 179 = 279.
                value -= (bestExtra.getNumCaptures() - numberOfKingCaptures) * 100
                    + numberOfKingCaptures * kingValue(state.getEvaluationSettings());
            }
        }
        return value;
    }

    private static int kingValue(EvaluationSettings settings) {
        // Flying kings take priority, so with both flags set the value is 199.
        return settings.flyingKings ? 199 : (settings.weakKings ? 149 : 179);
    }

}
