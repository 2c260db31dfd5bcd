/*
 * Plays a short sound for game events while sound is enabled. Most event types map to a file
 * through a fixed table. A finished two-player game picks a win or game-over sound from its
 * outcome, and every other type plays nothing. The constructor registers, on the component
 * registry, a SoundPreloader bound to PreferencesKey. preloadSounds queues each known sound file
 * that exists and then blocks until the asset manager has loaded them.
 */
package com.rensalix.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.google.common.collect.ImmutableMap;
import com.rensalix.assets.AssetLoader;
import com.rensalix.events.AnalyticsEvent;
import com.rensalix.events.ComponentBindings;
import com.rensalix.events.ComponentRegistry;
import com.rensalix.events.EventListener;
import com.rensalix.events.GameComponent;
import com.rensalix.events.GameEndedEvent;
import com.rensalix.events.GameEventType;
import com.rensalix.events.PreferencesKey;
import com.rensalix.events.TypedEvent;
import com.rensalix.logging.Logger;
import com.rensalix.logging.LoggerFactory;
import com.rensalix.preferences.SoundSettings;
import com.rensalix.serializable.settings.TwoPlayerBoardGameSettings;
import com.rensalix.serializable.side.GameSide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SoundEffectPlayer implements EventListener {

  /**
   * Several types share a file; for example, five types, including invalid moves and disabled
   * clicks, all play noMove.mp3. preloadSounds uses these values, plus the two end-of-game files,
   * as its load list.
   */
  static final Map<GameEventType, String> soundFileNames = ImmutableMap.<GameEventType, String>builder()
      .put(GameEventType.CELL_SELECTED, "itemSelected.mp3")
      .put(GameEventType.INVALID_CELL_SELECTED, "noMove.mp3")
      .put(GameEventType.INVALID_MOVE, "noMove.mp3")
      .put(GameEventType.NULL_MOVE_MADE, "noMove.mp3")
      .put(GameEventType.SURRENDER_FAILED, "noMove.mp3")
      .put(GameEventType.SCORING, "score.mp3")
      .put(GameEventType.PROMOTION, "newHighscore.mp3")
      .put(GameEventType.MOVE_MADE, "action.mp3")
      .put(GameEventType.NO_MOVEMENT_BASED_MOVE_MADE, "itemSelected.mp3")
      .put(GameEventType.PIECES_CAPTURED, "captured.mp3")
      .put(GameEventType.UI_CLICK, "tapMenu.mp3")
      .put(GameEventType.UI_CLICK_DISABLED, "noMove.mp3")
      .put(GameEventType.CHECKED, "check.mp3")
      .build();

  private final Logger logger;

  private final SoundSettings soundSettings;

  private final ComponentRegistry<GameComponent> eventBus;

  /**
   * preloadSounds fills this manager and onEvent loads from it, so both work on the same set of
   * assets.
   */
  final AssetManager assetManager;

  @Override
  public void onEvent(AnalyticsEvent event) {
    // Every event delivered here must be a TypedEvent, or the cast throws ClassCastException.
    TypedEvent typedEvent = (TypedEvent) event;
    GameEventType type = typedEvent.getType();
    String fileName;
    // The table is checked first, so a type listed in it never reaches the switch.
    if (soundFileNames.containsKey(type)) {
      fileName = soundFileNames.get(type);
    } else {
      switch (type) {
        case TWO_PLAYER_GAME_ENDED: {
          // A TWO_PLAYER_GAME_ENDED event must also be a GameEndedEvent for this cast to hold.
          GameEndedEvent gameEnded = (GameEndedEvent) typedEvent;
          TwoPlayerBoardGameSettings settings = gameEnded.settings;
          GameSide winner = gameEnded.outcome.winner;
          // Only a human beating a computer opponent counts as a win.
          boolean won = winner != null
              && settings.isHuman(winner)
              && !settings.isHuman(winner.opponent());
          // Example: a human FIRST beating a computer SECOND gives winning.mp3. Two humans, a null
          // winner, or a computer winner all give gameOver.mp3.
          fileName = won ? "winning.mp3" : "gameOver.mp3";
          break;
        }
        default: {
          fileName = null;
          break;
        }
      }
    }
    // The enabled flag is checked on every event, so turning sound off takes effect from the next
    // event on.
    if (fileName != null && this.soundSettings.isEnabled()) {
      Sound sound = AssetLoader.load(logger, this.assetManager, fileName, Sound.class);
      // libGDX Sound.play returns -1 when the sound could not be played and an instance id
      // otherwise; either outcome is only logged.
      if (sound.play() == -1) {
        logger.log("Failed to play sound %s", fileName);
      } else {
        logger.log("Played sound %s", fileName);
      }
    }
  }

  public SoundEffectPlayer(
      LoggerFactory loggerFactory,
      SoundSettings soundSettings,
      AssetManager assetManager,
      ComponentRegistry<GameComponent> eventBus) {
    this.logger = loggerFactory.getLogger(this.getClass());
    this.soundSettings = soundSettings;
    this.assetManager = assetManager;
    this.eventBus = eventBus;
    eventBus.register(ComponentBindings.bind(PreferencesKey.class, SoundPreloader.of(this)));
  }

  // Loads every sound file that exists, so it can be played later without delay.
  static void preloadSounds(SoundEffectPlayer player) {
    // A new list is needed because the immutable map's values cannot be added to. Duplicate names
    // such as noMove.mp3 stay in the list.
    List<String> fileNames = new ArrayList<>(soundFileNames.values());
    fileNames.add("winning.mp3");
    fileNames.add("gameOver.mp3");
    for (String fileName : fileNames) {
      // Files missing from internal storage are skipped instead of being queued on the asset
      // manager.
      if (Gdx.files.internal(fileName).exists()) {
        player.assetManager.load(fileName, Sound.class);
      }
    }
    // finishLoading blocks the calling thread until every queued asset has loaded.
    player.assetManager.finishLoading();
  }
}
