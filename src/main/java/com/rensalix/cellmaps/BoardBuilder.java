/*
 * Collects pieces in a flat row-major array, indexed by row times columns plus column, for
 * BoardLoader.fill to read back cell by cell.
 */
package com.rensalix.cellmaps;

import com.rensalix.serializable.tile.Cell;
import com.rensalix.serializable.tile.Dimension;

/**
 * Collects the pieces of a board before it is filled, one slot per cell.
 */
public final class BoardBuilder<P> {

    private final Dimension dimension;
    /**
     * Object[] is used because a generic P[] cannot be created. get casts the value back unchecked
     * and returns null for cells that were never set.
     */
    private final Object[] pieces;

    public BoardBuilder(Dimension dimension) {
        this.dimension = dimension;
        this.pieces = new Object[dimension.getNumberOfRows() * dimension.getNumberOfColumns()];
    }

    public void set(Cell cell, P piece) {
        pieces[cell.getRow() * dimension.getNumberOfColumns() + cell.getColumn()] = piece;
    }

    @SuppressWarnings("unchecked")
    public P get(Cell cell) {
        return (P) pieces[cell.getRow() * dimension.getNumberOfColumns() + cell.getColumn()];
    }
}
