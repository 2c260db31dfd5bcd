/*
 * Base of the game events: each subclass fixes its GameEventType in its constructor and adds its
 * own final fields.
 */
package com.rensalix.events;

/**
 * An event of the game, known by its type.
 */
public class TypedEvent implements AnalyticsEvent {

    private final GameEventType type;

    public TypedEvent(GameEventType type) {
        this.type = type;
    }

    public GameEventType getType() {
        return type;
    }
}
