package com.rensalix.leaderboard;

import com.rensalix.events.ComponentRegistry;
import com.rensalix.events.GameComponent;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * EACH GET BUILDS A NEW STORE, AND EACH NEW STORE REGISTERS ITS OWN LOADER IN THE REGISTRY FROM
 * THE PROVIDER.
 */
public final class PreferencesStoreFactory implements Factory<PreferencesScoreStore> {
    private final Provider<ComponentRegistry<GameComponent>> storeProvider;

    public static Factory<PreferencesScoreStore> create(Provider<ComponentRegistry<GameComponent>> store) {
        return new PreferencesStoreFactory(store);
    }

    @Override public PreferencesScoreStore get() {
        return new PreferencesScoreStore(storeProvider.get());
    }

    private PreferencesStoreFactory(Provider<ComponentRegistry<GameComponent>> storeProvider) {
        // ONLY CHECKED WHEN ASSERTIONS ARE ENABLED.
        assert storeProvider != null;
        this.storeProvider = storeProvider;
    }
}
