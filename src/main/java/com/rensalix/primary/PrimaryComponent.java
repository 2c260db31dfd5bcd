/*
 * Field initialisers run before the constructor body, so assets, logging, both buses and the
 * settings already exist when the constructor wires the rest. The constructor builds the sound
 * player and registers it on the event bus, then registers an analytics logger, so every event
 * reaches them in that order. It then makes the best-score tracker from a preference store and the
 * remote store, and the name resolver from the shared settings.
 */
package com.rensalix.primary;

import com.badlogic.gdx.assets.AssetManager;
import com.rensalix.analytics.Analytics;
import com.rensalix.analytics.GameEventLogger;
import com.rensalix.checkers.settings.GameSettings;
import com.rensalix.events.ComponentRegistry;
import com.rensalix.events.GameComponent;
import com.rensalix.events.TypedEvent;
import com.rensalix.leaderboard.BestScoreTracker;
import com.rensalix.leaderboard.LeaderboardConfig;
import com.rensalix.leaderboard.PreferencesStoreFactory;
import com.rensalix.leaderboard.ScoreOrder;
import com.rensalix.leaderboard.ScoreStore;
import com.rensalix.logging.LoggerFactory;
import com.rensalix.players.PlayerNameResolverFactory;
import com.rensalix.players.PlayerNames;
import com.rensalix.preferences.SoundSettings;
import com.rensalix.serializable.settings.GameSettingsType;
import com.rensalix.serializable.settings.TwoPlayerBoardGameSettings;
import com.rensalix.serializable.side.GameSide;
import com.rensalix.sound.SoundEffectPlayer;
import com.rensalix.sound.SoundEffectPlayerFactory;

/**
 * The app-wide object graph, made once the engine is up: assets, the event and component buses,
 * logging, settings, sound, analytics, the best score and the players' names. The human plays FIRST
 * against the computer, whose difficulty is the depth it searches.
 */
public final class PrimaryComponent {

    public final AssetManager assets = new AssetManager();
    public final LoggerFactory loggerFactory = new LoggerFactory();
    public final ComponentRegistry<TypedEvent> eventBus = new ComponentRegistry<>();
    public final ComponentRegistry<GameComponent> componentBus = new ComponentRegistry<>();
    /**
     * true makes the first player black; ONE_PLAYER with the human on FIRST leaves SECOND to the
     * computer, at difficulty 6.
     */
    public final GameSettings gameSettings =
        new GameSettings(true, new TwoPlayerBoardGameSettings(GameSettingsType.ONE_PLAYER, GameSide.FIRST, 6));
    public final SoundEffectPlayer soundEffects;
    public final BestScoreTracker bestScore;
    public final PlayerNames playerNames;

    public PrimaryComponent(Analytics analytics, ScoreStore remoteScores) {
        SoundSettings soundSettings = new SoundSettings(true);
        // Each factory takes suppliers rather than values and yields its product through get; the
        // lambdas capture fields already set, and soundSettings is effectively final so it can be
        // captured.
        soundEffects = SoundEffectPlayerFactory.create(() -> loggerFactory, () -> soundSettings, () -> assets, () -> componentBus).get();
        // Registered on the event bus, so it hears every TypedEvent posted there, before the
        // analytics logger.
        eventBus.register(soundEffects);
        eventBus.register(new GameEventLogger(analytics));
        bestScore = new BestScoreTracker(PreferencesStoreFactory.create(() -> componentBus).get(), remoteScores,
            new LeaderboardConfig("fewest_moves", ScoreOrder.LOWER_IS_BETTER));
        playerNames = PlayerNameResolverFactory.create(() -> gameSettings).get();
    }
}
