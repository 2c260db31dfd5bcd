/*
 * Builds every cell once in the constructor into an immutable list, so iteration creates no new
 * cells. Bounds come from the row and column counts, with indexes from 0 to the count minus one.
 * Equality and hashing use only the two counts.
 */
package com.rensalix.serializable.tile;

import com.google.common.collect.ImmutableList;

import java.util.Iterator;
import java.util.List;

/** A RECTANGULAR BOARD OF ROWS AND COLUMNS. ITS CELLS ARE ITERATED ROW BY ROW, FROM ROW 0 UP. */
public final class Dimension implements DimensionType<Cell> {
    private final int numberOfRows;
    private final int numberOfColumns;
    private final List<Cell> cells;

    public Dimension(int numberOfRows, int numberOfColumns) {
        this.numberOfRows = numberOfRows;
        this.numberOfColumns = numberOfColumns;
        ImmutableList.Builder<Cell> builder = ImmutableList.builder();
        // Row-major order: on 2x3 the cells come as (0,0), (0,1), (0,2), (1,0), (1,1), (1,2).
        for (int row = 0; row < numberOfRows; row++) {
            for (int column = 0; column < numberOfColumns; column++) {
                builder.add(Cell.of(row, column));
            }
        }
        this.cells = builder.build();
    }

    public int getNumberOfRows() {
        return numberOfRows;
    }

    public int getNumberOfColumns() {
        return numberOfColumns;
    }

    public int getFirstRowIndex() {
        return 0;
    }

    public int getLastRowIndex() {
        // On a board with no rows this gives -1, so loops from first to last index run zero times.
        return numberOfRows - 1;
    }

    public int getFirstColumnIndex() {
        return 0;
    }

    public int getLastColumnIndex() {
        return numberOfColumns - 1;
    }

    /** @return {@code true} IF THE CELL LIES ON THIS BOARD. */
    public boolean isValid(Cell cell) {
        // Example on 8x8: (7,7) is inside while (8,0) and (0,-1) are not; CellMath.isInside relies
        // on this.
        return cell.getRow() >= 0 && cell.getRow() < numberOfRows
            && cell.getColumn() >= 0 && cell.getColumn() < numberOfColumns;
    }

    @Override public Iterator<Cell> iterator() {
        return cells.iterator();
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof Dimension)) {
            return false;
        }
        Dimension dimension = (Dimension) o;
        return numberOfRows == dimension.numberOfRows && numberOfColumns == dimension.numberOfColumns;
    }

    @Override public int hashCode() {
        // Same formula as Offset: 8x8 hashes to 31*8+8 = 256.
        return 31 * numberOfRows + numberOfColumns;
    }
}
