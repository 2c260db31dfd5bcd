/*
 * Tagged NEW_ONLINE_GAME, it carries the auto-matching timeout as a plain int, stored unchecked.
 */
package com.rensalix.events;

public final class NewOnlineGameEvent extends TypedEvent {

    public final int autoMatchingTimeout;

    public NewOnlineGameEvent(int autoMatchingTimeout) {
        super(GameEventType.NEW_ONLINE_GAME);
        this.autoMatchingTimeout = autoMatchingTimeout;
    }
}
