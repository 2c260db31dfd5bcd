/*
 * Keeps one flag per cell in a rows-by-columns grid, all false at the start. copy clones every
 * row, so the marks of a copy change independently of the original's.
 */
package com.rensalix.cellmaps;

import com.rensalix.serializable.tile.Cell;
import com.rensalix.serializable.tile.Dimension;

/**
 * Marks the cells whose pieces are captured but still stand on the board until the chain ends.
 */
public final class PendingCaptures {

    private final boolean[][] marked;

    public PendingCaptures(Dimension dimension) {
        this.marked = new boolean[dimension.getNumberOfRows()][dimension.getNumberOfColumns()];
    }

    private PendingCaptures(boolean[][] marked) {
        this.marked = marked;
    }

    public PendingCaptures copy() {
        // Cloning only the outer array would share the row arrays, so each row is cloned on its
        // own.
        boolean[][] rows = new boolean[marked.length][];
        for (int row = 0; row < marked.length; row++) {
            rows[row] = marked[row].clone();
        }
        return new PendingCaptures(rows);
    }

    public boolean isMarked(Cell cell) {
        return marked[cell.getRow()][cell.getColumn()];
    }

    public void setMarked(Cell cell, boolean mark) {
        marked[cell.getRow()][cell.getColumn()] = mark;
    }
}
