/*
 * Holds the state of one search iteration passed into AlphaBetaSearch. IterativeDeepening makes a
 * new one for each depth and reads bestMove, timedOut and sortedMoves once the search returns.
 */
package com.rensalix.checkers.search.depth;

import com.rensalix.checkers.model.ScoredMove;

import java.util.List;

/**
 * The state of one AlphaBetaSearch run: its node and start time, and what the root has found.
 */
public final class SearchContext {

    public final DepthSearchNode node;
    public final long startTimeMillis;
    /**
     * A count of nodes visited during this one run.
     */
    public int nodesVisited;
    public boolean timedOut;
    public ScoredMove bestMove;
    public int bestValue;
    /**
     * The root moves, best first, once the root has finished.
     */
    public List<ScoredMove> sortedMoves;

    public SearchContext(DepthSearchNode node, long startTimeMillis) {
        this.node = node;
        this.startTimeMillis = startTimeMillis;
    }

}
