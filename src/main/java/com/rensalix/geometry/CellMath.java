/*
 * Does cell arithmetic: step and shift add a row and column offset with no bounds check, and
 * isInside asks the Dimension whether the result is on the board.
 */
package com.rensalix.geometry;

import com.rensalix.serializable.tile.Cell;
import com.rensalix.serializable.tile.Dimension;

public final class CellMath {

    /**
     * The neighbouring cell in the given direction; it may lie off the board.
     */
    public static Cell step(Direction direction, Cell cell) {
        return shift(direction.offset, cell);
    }

    public static Cell shift(Offset offset, Cell cell) {
        // Example: shifting (2,3) by UP_LEFT's (1,-1) gives (3,2).
        return Cell.of(cell.getRow() + offset.rowOffset, cell.getColumn() + offset.columnOffset);
    }

    public static boolean isInside(Cell cell, Dimension dimension) {
        return dimension.isValid(cell);
    }

}
