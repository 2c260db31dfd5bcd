/*
 * Adds the search depth and an optional root move list to SearchNode. AlphaBetaSearch treats depth
 * minus one as the root level and uses precomputedMoves only there, instead of generating moves.
 */
package com.rensalix.checkers.search.depth;

import com.google.common.base.Optional;
import com.rensalix.checkers.model.Position;
import com.rensalix.checkers.model.ScoredMove;
import com.rensalix.checkers.moves.MoveProvider;
import com.rensalix.checkers.search.SearchNode;

import java.util.List;

public final class DepthSearchNode extends SearchNode {

    public final int depth;
    /**
     * Package-private, so only code in this package reads it.
     */
    final Optional<List<ScoredMove>> precomputedMoves;

    public DepthSearchNode(Position position, long timeLimitMillis, Optional<MoveProvider> moveProvider, int depth,
        Optional<List<ScoredMove>> precomputedMoves) {
        super(position, timeLimitMillis, moveProvider);

        this.depth = depth;
        this.precomputedMoves = precomputedMoves;
    }

}
