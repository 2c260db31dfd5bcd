/*
 * A search changes one shared position instead of copying it, so each applyEdge must be matched by
 * a rewind.
 */
package com.rensalix.checkers.model;

import java.util.List;

/**
 * A position searched in place: an edge is applied, searched below, then rewound.
 */
public interface Position {

    List<ScoredMove> getEdges();

    void applyEdge(ScoredMove edge);

    void rewind();

}
