/*
 * Carries the cell that lost the selection, tagged CELL_DESELECTED so listeners can tell it apart
 * by getType.
 */
package com.rensalix.events;

import com.rensalix.serializable.tile.Cell;

public final class CellDeselectedEvent extends TypedEvent {

    public final Cell cell;

    public CellDeselectedEvent(Cell cell) {
        super(GameEventType.CELL_DESELECTED);
        this.cell = cell;
    }
}
