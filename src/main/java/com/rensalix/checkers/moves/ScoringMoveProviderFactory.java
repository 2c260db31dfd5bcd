/*
 * Dagger factory that builds a new ScoringMoveProvider on each get call, passing it an evaluator
 * from the supplied provider. Instances are made only through create.
 */
package com.rensalix.checkers.moves;

import com.rensalix.checkers.evaluation.CheckersEvaluator;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScoringMoveProviderFactory implements Factory<ScoringMoveProvider> {

    private final Provider<CheckersEvaluator> evaluatorProvider;

    private ScoringMoveProviderFactory(Provider<CheckersEvaluator> evaluatorProvider) {
        // This null check runs only when assertions are enabled with -ea.
        assert evaluatorProvider != null;
        this.evaluatorProvider = evaluatorProvider;
    }

    @Override
    public final ScoringMoveProvider get() {
        return new ScoringMoveProvider(evaluatorProvider.get());
    }

    public static Factory<ScoringMoveProvider> create(Provider<CheckersEvaluator> evaluatorProvider) {
        return new ScoringMoveProviderFactory(evaluatorProvider);
    }

}
