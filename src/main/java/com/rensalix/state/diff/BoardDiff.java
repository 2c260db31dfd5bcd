/*
 * Holds four lists that describe a board change: the pieces added, moved and changed, and the
 * removed pieces as plain ids.
 */
package com.rensalix.state.diff;

import java.util.List;

/**
 * What changed between two boards: the pieces added, moved and changed, and the ids removed.
 */
public final class BoardDiff<T> {

    public final List<T> added;
    public final List<T> moved;
    public final List<Integer> removed;
    public final List<T> changed;

    public BoardDiff(List<T> added, List<T> moved, List<Integer> removed, List<T> changed) {
        // The lists are kept exactly as passed, not copied, so later changes to them show in the
        // diff.
        this.added = added;
        this.moved = moved;
        this.removed = removed;
        this.changed = changed;
    }
}
