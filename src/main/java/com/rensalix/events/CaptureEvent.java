/*
 * A data-free event tagged PIECES_CAPTURED; its type is all it carries.
 */
package com.rensalix.events;

public final class CaptureEvent extends TypedEvent {

    public CaptureEvent() {
        super(GameEventType.PIECES_CAPTURED);
    }
}
