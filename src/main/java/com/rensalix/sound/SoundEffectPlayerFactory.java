/*
 * Creates SoundEffectPlayer instances for Dagger. Each get call reads all four providers and
 * passes their values to the constructor. That constructor registers the new player's preloader on
 * the event bus, so every get call adds another registration to whichever registry the provider
 * returns.
 */
package com.rensalix.sound;

import com.badlogic.gdx.assets.AssetManager;
import com.rensalix.events.ComponentRegistry;
import com.rensalix.events.GameComponent;
import com.rensalix.logging.LoggerFactory;
import com.rensalix.preferences.SoundSettings;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SoundEffectPlayerFactory
    implements
        Factory<SoundEffectPlayer> {

  private final Provider<LoggerFactory> loggerFactoryProvider;

  private final Provider<SoundSettings> soundSettingsProvider;

  private final Provider<AssetManager> assetManagerProvider;

  private final Provider<ComponentRegistry<GameComponent>> eventBusProvider;

  @Override
  public SoundEffectPlayer get() {
    // The provider values are read in constructor order: logger factory, sound settings, asset
    // manager, then event bus.
    return new SoundEffectPlayer(
        this.loggerFactoryProvider.get(),
        this.soundSettingsProvider.get(),
        this.assetManagerProvider.get(),
        this.eventBusProvider.get());
  }

  private SoundEffectPlayerFactory(
      Provider<LoggerFactory> loggerFactoryProvider,
      Provider<SoundSettings> soundSettingsProvider,
      Provider<AssetManager> assetManagerProvider,
      Provider<ComponentRegistry<GameComponent>> eventBusProvider) {
    // These checks are Java assertions and run only when assertions are enabled; otherwise a null
    // provider is stored as given.
    assert loggerFactoryProvider != null;
    this.loggerFactoryProvider = loggerFactoryProvider;
    assert soundSettingsProvider != null;
    this.soundSettingsProvider = soundSettingsProvider;
    assert assetManagerProvider != null;
    this.assetManagerProvider = assetManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Public creation route, since the constructor is private; the result is typed as the Factory
   * interface, so callers see only get.
   */
  public static Factory<SoundEffectPlayer> create(
      Provider<LoggerFactory> loggerFactoryProvider,
      Provider<SoundSettings> soundSettingsProvider,
      Provider<AssetManager> assetManagerProvider,
      Provider<ComponentRegistry<GameComponent>> eventBusProvider) {
    return new SoundEffectPlayerFactory(
        loggerFactoryProvider,
        soundSettingsProvider,
        assetManagerProvider,
        eventBusProvider);
  }
}
