/*
 * Maps between the game's cells and the cells as drawn for the board it holds, turning them half a
 * turn when flipped.
 */
package com.rensalix.orientation;

import com.rensalix.board.BoardView;
import com.rensalix.serializable.tile.Cell;
import com.rensalix.serializable.tile.Dimension;

/**
 * Whether the board is drawn turned half a turn, as for a player of the second side.
 */
public final class BoardOrientation {

    public final BoardView<?> board;
    private final boolean flipped;

    public BoardOrientation(BoardView<?> board, boolean flipped) {
        this.board = board;
        this.flipped = flipped;
    }

    public boolean isFlipped() {
        return flipped;
    }

    /**
     * The cell as it is drawn, from the cell of the game (and back again); null stays null.
     */
    public Cell transform(Cell cell) {
        if (cell == null || !flipped) {
            return cell;
        }
        Dimension dimension = board.getDimension();
        // Example on 8x8: (0,1) maps to (7-0, 7-1) = (7,6), and (7,6) maps back to (0,1), so one
        // call serves both directions.
        return Cell.of(dimension.getLastRowIndex() - cell.getRow(), dimension.getLastColumnIndex() - cell.getColumn());
    }
}
