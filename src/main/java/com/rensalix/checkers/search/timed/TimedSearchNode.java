/*
 * Extends SearchNode with a depth and an optional time limit kept apart from the inherited
 * timeLimitMillis. The only constructor sets isTimed and isComplete to true.
 */
package com.rensalix.checkers.search.timed;

import com.google.common.base.Optional;
import com.rensalix.checkers.model.Position;
import com.rensalix.checkers.moves.MoveProvider;
import com.rensalix.checkers.search.SearchNode;

public final class TimedSearchNode extends SearchNode {

    public final int depth;
    public final boolean isTimed;
    public final boolean isComplete;

    public final Optional<Long> timeLimit;

    public TimedSearchNode(Position position, long timeLimitMillis, Optional<MoveProvider> moveProvider, int depth,
        Optional<Long> timeLimit) {
        super(position, timeLimitMillis, moveProvider);

        this.depth = depth;
        this.isTimed = true;
        this.isComplete = true;

        this.timeLimit = timeLimit;
    }

    /**
     * Throws when timeLimit is absent, since Guava's Optional.get requires a present value.
     */
    public long getTimeLimit() {
        return timeLimit.get();
    }

}
