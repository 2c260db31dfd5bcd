/*
 * Delays SoundEffectPlayer.preloadSounds for the given player until the returned Runnable runs.
 */
package com.rensalix.sound;

/**
 * Preloads the player's sounds when it runs.
 */
final class SoundPreloader {

  static Runnable of(SoundEffectPlayer player) {
    return () -> SoundEffectPlayer.preloadSounds(player);
  }
}
