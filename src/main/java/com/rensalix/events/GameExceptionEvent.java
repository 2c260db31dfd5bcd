/*
 * Tags a reported error GAME_EXCEPTION and carries two free-form strings, a category and an
 * action, stored unchecked.
 */
package com.rensalix.events;

public final class GameExceptionEvent extends TypedEvent {

    public final String category;
    public final String action;

    public GameExceptionEvent(String category, String action) {
        super(GameEventType.GAME_EXCEPTION);
        this.category = category;
        this.action = action;
    }
}
