/*
 * Runs a negamax alpha-beta search over a position that is changed in place with applyEdge and
 * undone with rewind. A shared SearchContext holds the node, timing, counters and the root result.
 * The top call must pass depth equal to the node's depth minus one, since that is how the root is
 * recognized. At the root, precomputed moves may be used, the best move and value are recorded,
 * and the moves are left sorted by value. Each searched value is written back onto its move, so
 * later sorting and ordering see search results rather than static scores.
 */
package com.rensalix.checkers.search.depth;

import com.google.common.collect.Iterables;
import com.rensalix.checkers.evaluation.WinScores;
import com.rensalix.checkers.model.Position;
import com.rensalix.checkers.model.ScoredMove;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AlphaBetaSearch {

    public final int alphaBeta(SearchContext context, int depth, int alpha, int beta) {
        context.nodesVisited++;

        // Elapsed time is checked at every node. Once it passes the limit, each later check also
        // finds it over, and every pending level unwinds through the timeout returns below.
        context.timedOut = System.currentTimeMillis() - context.startTimeMillis > context.node.timeLimitMillis;
        if (context.timedOut) {
            return -1000000000;
        }

        DepthSearchNode node = context.node;

        List<ScoredMove> moves;
        if (isRoot(context, depth) && node.precomputedMoves.isPresent()) {
            moves = node.precomputedMoves.get();
        } else {
            Position position = node.position;
            if (node.moveProvider.isPresent()) {
                moves = node.moveProvider.get().generate(position);
            } else {
                moves = position.getEdges();
            }
        }

        int numberOfMoves = moves.size();
        // The caller recognizes Integer.MIN_VALUE and keeps the move's stored value instead of
        // negating it.
        if (numberOfMoves == 0) {
            //don't return worst possible value, we don't actually have a move
            return Integer.MIN_VALUE;
        }

        ScoredMove bestMove = Iterables.getFirst(moves, null);
        int bestValue = -1000000000;
        // The root starts with the first move and a value of -1000000000. A root with a single
        // move skips the loop and reports that move with this value.
        if (isRoot(context, depth)) {
            context.bestMove = bestMove;
            context.bestValue = bestValue;
        }

        int[] ordering = new int[numberOfMoves];
        for (int i = 0; i < numberOfMoves; i++) {
            ordering[i] = i;
        }

        int value;
        boolean hasWinningMove = false;
        boolean preSorted = false;
        // With 30 or more moves the list is sorted once up front. Smaller lists are ordered step
        // by step below, which saves work when a cutoff ends the loop early.
        if (numberOfMoves >= 30) {
            moves = sortedByValue(moves);
            preSorted = true;
        }

        if (!isRoot(context, depth) || numberOfMoves != 1) {
            for (int i = 0; i < numberOfMoves; i++) {
                if (context.timedOut) {
                    //discard current results
                    return bestValue;
                }

                ScoredMove move;
                if (!preSorted) {
                    // Selection step: among slots i onward, find the highest stored value and swap
                    // its index into slot i. Moves are thus tried best-first without reordering
                    // the list itself.
                    int best = i;
                    for (int j = i + 1; j < numberOfMoves; j++) {
                        best = (moves.get(ordering[j]).getValue() > moves.get(ordering[best]).getValue()) ? j : best;
                    }

                    int t = ordering[best];
                    ordering[best] = ordering[i];
                    ordering[i] = t;
                    move = moves.get(t);
                } else {
                    move = moves.get(i);
                }

                node.position.applyEdge(move);
                value = move.getValue();

                // A decisive stored value skips deeper search for this move and ends the loop once
                // the move is recorded.
                if (WinScores.isDecisive(value)) {
                    hasWinningMove = true;
                }

                if (!hasWinningMove && depth != 0) {
                    int negAlpha;
                    int negBeta;

                    // every root move is searched with the full window
                    if (isRoot(context, depth)) {
                        negAlpha = -1000000000;
                        negBeta = 1000000000;
                    } else {
                        negAlpha = -beta;
                        negBeta = -alpha;
                    }

                    int result = alphaBeta(context, depth - 1, negAlpha, negBeta);
                    // Only a real child result is negated; a child with no moves leaves the move's
                    // stored value in place.
                    if (result != Integer.MIN_VALUE) {
                        value = -result;
                    }

                    if (context.timedOut) {
                        //discard current results
                        node.position.rewind();
                        return bestValue;
                    }
                }

                // The value is stored before rewind so the move carries its searched value.
                move.setValue(value);
                node.position.rewind();

                // The else branch restores the previous best, so after these lines bestMove and
                // bestValue hold the maximum seen so far.
                if (value > bestValue) {
                    if (isRoot(context, depth)) {
                        context.bestMove = move;
                        context.bestValue = value;
                    }
                } else {
                    value = bestValue;
                    move = bestMove;
                }

                bestMove = move;
                bestValue = value;
                alpha = Math.max(alpha, value);

                // Example: with beta 50, a move worth 60 raises alpha to 60, which meets beta, so
                // the loop stops and 60 is returned.
                if (hasWinningMove || alpha >= beta) {
                    // a cutoff reports the raised alpha
                    bestValue = alpha;
                    break;
                }
            }
        }

        if (isRoot(context, depth)) {
            context.bestMove = bestMove;
            context.bestValue = bestValue;
            context.sortedMoves = sortedByValue(moves);
        }
        return bestValue;
    }

    private static boolean isRoot(SearchContext context, int depth) {
        // With node depth 4 the root call uses depth 3. Leaves are reached at depth 0, where
        // stored values are used without recursion.
        return depth == context.node.depth - 1;
    }

    private static List<ScoredMove> sortedByValue(List<ScoredMove> moves) {
        // Sorts a copy, leaving the order of the caller's list unchanged.
        ArrayList<ScoredMove> sorted = new ArrayList<>(moves);
        Collections.sort(sorted, MoveOrdering.byValueDescending());
        return sorted;
    }

}
