/*
 * A data-free MOVE_MADE event; listeners learn only that a move happened.
 */
package com.rensalix.events;

public final class MoveEvent extends TypedEvent {

    public MoveEvent() {
        super(GameEventType.MOVE_MADE);
    }
}
