/*
 * Creates a PlayerNameResolver on each get call and reads the settings provider anew each time.
 * Each resolver keeps whatever settings object that provider returned at that moment, and
 * construction goes only through create.
 */
package com.rensalix.players;

import com.rensalix.checkers.settings.GameSettings;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlayerNameResolverFactory
    implements
        Factory<PlayerNameResolver> {

  private final Provider<GameSettings> settingsProvider;

  @Override
  public PlayerNameResolver get() {
    return new PlayerNameResolver(this.settingsProvider.get());
  }

  private PlayerNameResolverFactory(
      Provider<GameSettings> settingsProvider) {
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static Factory<PlayerNameResolver> create(
      Provider<GameSettings> settingsProvider) {
    return new PlayerNameResolverFactory(settingsProvider);
  }
}
