/*
 * Produces the scored candidate moves for a position, which the search uses in place of the
 * position's own edges.
 */
package com.rensalix.checkers.moves;

import com.rensalix.checkers.model.Position;
import com.rensalix.checkers.model.ScoredMove;

import java.util.List;

public interface MoveProvider {

    List<ScoredMove> generate(Position position);

}
