package com.rensalix.serializable.tile;

import com.rensalix.geometry.CellMath;
import com.rensalix.geometry.Direction;

import java.util.Arrays;

/** AN IMMUTABLE CELL OBJECT REPRESENTING ITS ROW AND COLUMN POSITION ON A GRID. */
public final class Cell implements Coordinate {
    /**
     * ROWS AND COLUMNS 0..49 GET SHARED INSTANCES. ANY OTHER VALUE GETS A NEW OBJECT ON EACH CALL,
     * SO COMPARE CELLS WITH EQUALS, NOT ==.
     */
    private static final int MAX_CACHE_DIMENSION = 50;
    private static final Cell[][] CELL_CACHE = new Cell[MAX_CACHE_DIMENSION][MAX_CACHE_DIMENSION];

    static {
        for (int row = 0; row < MAX_CACHE_DIMENSION; row++) {
            for (int column = 0; column < MAX_CACHE_DIMENSION; column++) {
                CELL_CACHE[row][column] = new Cell(row, column);
            }
        }
    }

    public static Cell of(int row, int column) {
        Cell cell;
        // NEGATIVE AND LARGE COORDINATES ARE ALLOWED BUT NOT SHARED. OF(50, 0) == OF(50, 0) IS
        // FALSE.
        if (row < 0 || column < 0 || row >= MAX_CACHE_DIMENSION || column >= MAX_CACHE_DIMENSION) {
            cell = new Cell(row, column);
        } else {
            cell = CELL_CACHE[row][column];
        }
        return cell;
    }

    private final int row;
    private final int column;

    private Cell(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    /** @param dimension {@link Dimension} OF THE BOARD
     * @return {@code true} IF THIS CELL IS IN THE FIRST OR LAST ROW. */
    public boolean isAtBorderRow(Dimension dimension) {
        // THE RESULT DEPENDS ONLY ON THE ROW INDICES OF THE GIVEN DIMENSION.
        return row == dimension.getFirstRowIndex() || row == dimension.getLastRowIndex();
    }

    /** @param dimension {@link Dimension} OF THE BOARD
     * @return {@code true} IF THIS CELL IS IN THE FIRST OR LAST COLUMN. */
    public boolean isAtBorderColumn(Dimension dimension) {
        return column == dimension.getFirstColumnIndex() || column == dimension.getLastColumnIndex();
    }

    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Cell cell = (Cell) o;
        return row == cell.row && column == cell.column;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {row, column});
    }

    @Override public String toString() {
        // A LETTER FOR THE COLUMN AND A ONE-BASED ROW: ROW 0, COLUMN 2 PRINTS "c1". COLUMNS ABOVE
        // 25 GO PAST 'z'.
        return String.valueOf((char) ('a' + column)) + (row + 1);
    }

    public Cell apply(Direction direction) {
        return CellMath.step(direction, this);
    }
}
