/*
 * Carries the newly selected cell, tagged CELL_SELECTED so listeners can tell it apart by getType.
 */
package com.rensalix.events;

import com.rensalix.serializable.tile.Cell;

public final class CellSelectedEvent extends TypedEvent {

    public final Cell cell;

    public CellSelectedEvent(Cell cell) {
        super(GameEventType.CELL_SELECTED);
        this.cell = cell;
    }
}
