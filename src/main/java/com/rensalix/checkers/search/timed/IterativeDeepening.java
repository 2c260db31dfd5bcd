/*
 * Runs AlphaBetaSearch at depths from 1 up to the node's depth, all timed from one start time, and
 * keeps the best move of the last iteration that found one. Each iteration gets a new
 * SearchContext and DepthSearchNode and receives the previous root's moves sorted best first. The
 * loop stops early when an iteration times out or its root leaves no sorted moves.
 */
package com.rensalix.checkers.search.timed;

import com.google.common.base.Optional;
import com.rensalix.checkers.model.ScoredMove;
import com.rensalix.checkers.search.depth.AlphaBetaSearch;
import com.rensalix.checkers.search.depth.DepthSearchNode;
import com.rensalix.checkers.search.depth.SearchContext;

import java.util.List;

/**
 * Searches one ply deeper at a time, up to the node's depth, while its time lasts. Each iteration
 * starts from the moves of the last one, best first.
 */
public final class IterativeDeepening {

    /**
     * Returns the best move of the deepest search, or of the one that ran out of time; null when
     * the position has no move.
     */
    public static ScoredMove findBestMove(TimedSearchNode node) {
        long startTimeMillis = System.currentTimeMillis();
        // timeLimit is a Guava Optional; when it is absent, or falls back to the node's
        // timeLimitMillis.
        long timeLimitMillis = node.timeLimit.or(node.timeLimitMillis);
        AlphaBetaSearch search = new AlphaBetaSearch();
        Optional<List<ScoredMove>> precomputedMoves = Optional.absent();
        ScoredMove bestMove = null;
        for (int depth = 1; depth <= node.depth; depth++) {
            SearchContext context = new SearchContext(
                new DepthSearchNode(node.position, timeLimitMillis, node.moveProvider, depth, precomputedMoves),
                startTimeMillis);
            // The window from minus one billion to plus one billion starts the root with no
            // bounds.
            search.alphaBeta(context, depth - 1, -1000000000, 1000000000);
            // An iteration that timed out still gives its best move if it found one; an iteration
            // that found none leaves the previous best in place.
            if (context.bestMove != null) {
                bestMove = context.bestMove;
            }
            // A finished root records its sorted moves. Deeper iterations cost nothing for a single
            // move or a decisive one: AlphaBetaSearch returns those at once.
            if (context.timedOut || context.sortedMoves == null) {
                break;
            }
            // The next depth is searched with this ordering.
            precomputedMoves = Optional.of(context.sortedMoves);
        }
        return bestMove;
    }

}
