/*
 * Orders scored moves from highest to lowest value by passing the arguments to Integer.compare in
 * reverse order.
 */
package com.rensalix.checkers.search.depth;

import com.rensalix.checkers.model.ScoredMove;

import java.util.Comparator;

public final class MoveOrdering {

    public static Comparator<ScoredMove> byValueDescending() {
        return (first, second) -> Integer.compare(second.getValue(), first.getValue());
    }

}
