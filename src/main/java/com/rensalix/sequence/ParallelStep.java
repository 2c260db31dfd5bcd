/*
 * Counts unfinished children in a one-element array, because the lambdas cannot change a local
 * int.
 */
package com.rensalix.sequence;

import java.util.List;

/**
 * Starts all its steps at once and finishes when the last of them has.
 */
public final class ParallelStep implements Step {

    private final List<? extends Step> steps;

    public ParallelStep(List<? extends Step> steps) {
        this.steps = steps;
    }

    @Override
    public void start(Runnable done) {
        int[] running = {steps.size()};
        // With no steps there is nothing to wait for, so done runs at once and the loop below does
        // nothing.
        if (running[0] == 0) {
            done.run();
        }
        for (Step step : steps) {
            step.start(() -> {
                if (--running[0] == 0) {
                    done.run();
                }
            });
        }
    }
}
