/*
 * Dagger factory held as one shared instance. Each get call builds a fresh CheckersEvaluator,
 * whose construction takes no arguments.
 */
package com.rensalix.checkers.evaluation;

import dagger.internal.Factory;

public final class CheckersEvaluatorFactory implements Factory<CheckersEvaluator> {

    private static final CheckersEvaluatorFactory INSTANCE = new CheckersEvaluatorFactory();

    @Override
    public final CheckersEvaluator get() {
        return new CheckersEvaluator();
    }

    public static Factory<CheckersEvaluator> instance() {
        return INSTANCE;
    }

}
