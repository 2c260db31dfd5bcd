/*
 * A data-free event tagged PROMOTION; its type is all it carries.
 */
package com.rensalix.events;

public final class PromotionEvent extends TypedEvent {

    public PromotionEvent() {
        super(GameEventType.PROMOTION);
    }
}
