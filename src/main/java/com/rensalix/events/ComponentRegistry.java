/*
 * Stores listeners in a list that keeps duplicates, so a listener registered twice hears each
 * event twice.
 */
package com.rensalix.events;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain synchronous bus: each posted event goes to every registered listener, in the order they
 * registered, before post returns.
 */
public final class ComponentRegistry<E extends AnalyticsEvent> {

    private final List<EventListener> listeners = new ArrayList<>();

    public void register(EventListener listener) {
        listeners.add(listener);
    }

    public void post(E event) {
        // Iterating a copy lets a listener register another during post without a
        // ConcurrentModificationException; the new one hears only later events.
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(event);
        }
    }
}
