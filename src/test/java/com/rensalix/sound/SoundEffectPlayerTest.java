/*
 * Tests a sound player registered on one event registry. A sound counts as played when its file
 * shows up in the asset manager. played() reads the loaded names and then unloads everything, so
 * each check sees only the files loaded since the last one. A PreferencesKey posted on the second
 * registry, components, makes the player load all ten sounds at once.
 */
package com.rensalix.sound;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.assets.AssetManager;
import com.rensalix.Headless;
import com.rensalix.events.ComponentRegistry;
import com.rensalix.events.GameComponent;
import com.rensalix.events.GameEndedEvent;
import com.rensalix.events.GameEventType;
import com.rensalix.events.PreferencesKey;
import com.rensalix.events.TypedEvent;
import com.rensalix.logging.LoggerFactory;
import com.rensalix.outcome.GameOutcome;
import com.rensalix.preferences.SoundSettings;
import com.rensalix.serializable.settings.GameSettingsType;
import com.rensalix.serializable.settings.TwoPlayerBoardGameSettings;
import com.rensalix.serializable.side.GameSide;
import java.util.Set;
import java.util.TreeSet;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SoundEffectPlayerTest {

  /**
   * A new manager for each test instance, so earlier tests leave no loaded files behind.
   */
  private final AssetManager assets = new AssetManager();
  private final ComponentRegistry<GameComponent> components = new ComponentRegistry<>();
  private final ComponentRegistry<TypedEvent> events = new ComponentRegistry<>();

  @BeforeAll
  static void startEngine() {
    Headless.start();
  }

  /**
   * Each call registers one more player. In the second test the muted player stays registered
   * alongside the one with sound on.
   */
  private void registerPlayer(boolean soundOn) {
    events.register(SoundEffectPlayerFactory.create(
        LoggerFactory::new, () -> new SoundSettings(soundOn), () -> assets, () -> components).get());
  }

  /** The sounds loaded since the last call: a sound is loaded when it is first played. */
  private Set<String> played() {
    Set<String> names = new TreeSet<>();
    assets.getAssetNames().forEach(names::add);
    // Unloading here means a later play of the same sound loads it again and shows up again.
    assets.clear();
    return names;
  }

  @Test
  void playsTheSoundOfAnEventAndPreloadsEverySound() {
    registerPlayer(true);
    events.post(new TypedEvent(GameEventType.CELL_SELECTED));
    assertEquals(Set.of("itemSelected.mp3"), played());
    events.post(new TypedEvent(GameEventType.INVALID_MOVE));
    assertEquals(Set.of("noMove.mp3"), played());

    components.post(new PreferencesKey());
    // Every sound file, including those already played above, is loaded by this one event.
    assertEquals(Set.of("action.mp3", "captured.mp3", "check.mp3", "gameOver.mp3", "itemSelected.mp3", "newHighscore.mp3",
        "noMove.mp3", "score.mp3", "tapMenu.mp3", "winning.mp3"), played());
  }

  @Test
  void playsNothingWhenSoundIsOffOrTheEventHasNoSound() {
    registerPlayer(false);
    events.post(new TypedEvent(GameEventType.CELL_SELECTED));
    assertEquals(Set.of(), played());

    registerPlayer(true);
    // NEW_GAME has no sound, so neither the muted nor the unmuted player loads a file.
    events.post(new TypedEvent(GameEventType.NEW_GAME));
    assertEquals(Set.of(), played());
  }

  @Test
  void theEndOfAGameSoundsWhetherAHumanBeatTheComputer() {
    registerPlayer(true);
    // One-player settings with FIRST as the side given: only that side's win gives winning.mp3.
    // Its loss, or any win in a two-player game, gives gameOver.mp3.
    TwoPlayerBoardGameSettings onePlayer = new TwoPlayerBoardGameSettings(GameSettingsType.ONE_PLAYER, GameSide.FIRST, 6);
    events.post(new GameEndedEvent(GameOutcome.winner(GameSide.FIRST), onePlayer));
    assertEquals(Set.of("winning.mp3"), played());
    events.post(new GameEndedEvent(GameOutcome.winner(GameSide.SECOND), onePlayer));
    assertEquals(Set.of("gameOver.mp3"), played());
    events.post(new GameEndedEvent(GameOutcome.winner(GameSide.FIRST),
        new TwoPlayerBoardGameSettings(GameSettingsType.TWO_PLAYER, GameSide.FIRST, 6)));
    assertEquals(Set.of("gameOver.mp3"), played());
  }
}
