/*
 * DAGGER FACTORY THAT BUILDS A NEW PREFERENCESSCORESTORE ON EACH GET, TAKING THE COMPONENT
 * REGISTRY FROM ITS PROVIDER AT THAT MOMENT, SO EACH STORE REGISTERS ITS OWN PREFERENCES LOADER.
 */
package com.rensalix.leaderboard;

import com.rensalix.events.ComponentRegistry;
import com.rensalix.events.GameComponent;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PreferencesStoreFactory implements Factory<PreferencesScoreStore> {
    private final Provider<ComponentRegistry<GameComponent>> registryProvider;

    public static Factory<PreferencesScoreStore> create(Provider<ComponentRegistry<GameComponent>> registryProvider) {
        return new PreferencesStoreFactory(registryProvider);
    }

    @Override public PreferencesScoreStore get() {
        return new PreferencesScoreStore(registryProvider.get());
    }

    private PreferencesStoreFactory(Provider<ComponentRegistry<GameComponent>> registryProvider) {
        // THIS CHECK RUNS ONLY WHEN JAVA ASSERTIONS ARE ENABLED.
        assert registryProvider != null;
        this.registryProvider = registryProvider;
    }
}
