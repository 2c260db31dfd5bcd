/*
 * Chains steps through callbacks: then joins two steps into one, and run starts a step and ignores
 * its end.
 */
package com.rensalix.sequence;

/**
 * A piece of an animation. Steps joined by then run one after another, each when the last has
 * finished.
 */
public interface Step {

    /**
     * Starts the step; done runs once it has finished.
     */
    void start(Runnable done);

    default Step then(Step next) {
        // Example: a.then(b).run() starts a, and b starts from inside a's done callback.
        return done -> start(() -> next.start(done));
    }

    default void run() {
        start(() -> { });
    }
}
