/*
 * Builds listeners that run an action only when the posted event is an instance of one component
 * class, subclasses included.
 */
package com.rensalix.events;

public final class ComponentBindings {

    /**
     * A listener that runs the action whenever a component of the given class is posted.
     */
    public static EventListener bind(Class<? extends GameComponent> component, Runnable action) {
        return event -> {
            if (component.isInstance(event)) {
                action.run();
            }
        };
    }
}
