package com.rensalix.checkers.search;

import com.google.common.base.Optional;
import com.rensalix.checkers.model.Position;
import com.rensalix.checkers.moves.MoveProvider;

/**
 * Holds the position searched in place through applyEdge and rewind, plus the search budget.
 */
public class SearchNode {

    public final long timeLimitMillis;
    public final Position position;
    /**
     * AlphaBetaSearch chooses between this and position.getEdges().
     */
    public final Optional<MoveProvider> moveProvider;

    public SearchNode(Position position, long timeLimitMillis, Optional<MoveProvider> moveProvider) {
        this.timeLimitMillis = timeLimitMillis;
        this.position = position;
        this.moveProvider = moveProvider;
    }

}
