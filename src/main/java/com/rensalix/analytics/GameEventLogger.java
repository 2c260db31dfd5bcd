/*
 * Turns typed game events into analytics calls through the injected Analytics instance. onEvent
 * derives a lowercase event name from the event type, then checks two fixed type sets: members of
 * the first go to the game-events category and members of the second to the ui-events category,
 * each under the bare name. Types in neither set fall through to a switch that reads subtype
 * fields for score submissions, online game creation, exceptions, leaderboard views and finished
 * two-player games. Any other type sends nothing.
 */
package com.rensalix.analytics;

import com.google.common.collect.ImmutableSet;
import com.rensalix.events.AnalyticsEvent;
import com.rensalix.events.EventListener;
import com.rensalix.events.GameEndedEvent;
import com.rensalix.events.GameEventType;
import com.rensalix.events.GameExceptionEvent;
import com.rensalix.events.LeaderboardEvent;
import com.rensalix.events.NewOnlineGameEvent;
import com.rensalix.events.ScoreSubmittedEvent;
import com.rensalix.events.TypedEvent;
import com.rensalix.outcome.GameOutcome;
import com.rensalix.serializable.settings.GameSettingsType;
import com.rensalix.serializable.settings.TwoPlayerBoardGameSettings;
import com.rensalix.serializable.side.GameSide;

import java.util.Set;

public final class GameEventLogger implements EventListener {

    /**
     * Types logged under the game-events category with no extra data. The set is checked before
     * the switch, so a type listed here never reaches a case below.
     */
    private static final Set<GameEventType> gameEvents =
        ImmutableSet.<GameEventType>builder()
            .add(GameEventType.NEW_GAME)
            .add(GameEventType.GAME_SAVED)
            .add(GameEventType.GAME_LOADED)
            .add(GameEventType.ONLINE_GAME_LOADED)
            .add(GameEventType.GAME_LOADED_FAILURE)
            .add(GameEventType.ONLINE_GAME_LOADED_FAILURE)
            .add(GameEventType.ONLINE_GAME_TURN_RECEIVED)
            .add(GameEventType.ONLINE_GAME_TURN_RECEIVED_FAILURE)
            .add(GameEventType.ONLINE_GAME_TURN_RECEIVED_INVALID)
            .add(GameEventType.GAME_SERVICES_SIGNED_IN)
            .add(GameEventType.SURRENDER_SUCCEEDED)
            .add(GameEventType.SURRENDER_FAILED)
            .build();

    /**
     * Types logged under the ui-events category with no extra data.
     */
    private static final Set<GameEventType> uiEvents =
        ImmutableSet.<GameEventType>builder()
            .add(GameEventType.QUICK_MATCH_CLICK)
            .add(GameEventType.RATE_CLICK)
            .add(GameEventType.MORE_APPS_CLICK)
            .add(GameEventType.UNDO_CLICK)
            .add(GameEventType.REMATCH_CLICK)
            .add(GameEventType.PLAYER_INDICATOR_CLICKED)
            .build();

    private final Analytics analytics;

    public GameEventLogger(Analytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public void onEvent(AnalyticsEvent event) {
        // Every event must be a TypedEvent; anything else fails this cast with a
        // ClassCastException before any call is sent.
        TypedEvent typedEvent = (TypedEvent) event;
        // With the enum's default toString, GAME_SAVED becomes "game_saved". Several cases below
        // reuse this name as a prefix.
        final String eventName = typedEvent.getType().toString().toLowerCase();
        if (gameEvents.contains(typedEvent.getType())) {
            logGameEvent(eventName);
            return;
        }
        if (uiEvents.contains(typedEvent.getType())) {
            logUiEvent(eventName);
            return;
        }

        switch (typedEvent.getType()) {
            case SCORE_SUBMITTED:
                ScoreSubmittedEvent scoreSubmittedEvent = (ScoreSubmittedEvent) typedEvent;
                // The name is the type name plus "_" plus the leaderboard name, and the submitted
                // score travels as the event value.
                analytics.sendEvent(
                    GAME_EVENTS_CATEGORY,
                    eventName + "_" + scoreSubmittedEvent.leaderboardName,
                    scoreSubmittedEvent.score
                );
                break;
            case NEW_ONLINE_GAME:
                // Sends two events: the plain game event, then one recording whether auto-matching
                // was requested. A timeout of zero or below counts as no auto-matching.
                logGameEvent(eventName);
                int autoMatchingTimeout = ((NewOnlineGameEvent) typedEvent).autoMatchingTimeout;
                if (autoMatchingTimeout > 0) {
                    analytics.sendEvent(
                        GAME_EVENTS_CATEGORY,
                        "new_online_game_with_auto_matching",
                        autoMatchingTimeout
                    );
                } else {
                    analytics.sendEvent(GAME_EVENTS_CATEGORY, "new_online_game_without_auto_matching");
                }
                break;
            case GAME_EXCEPTION:
                GameExceptionEvent exceptionEvent = (GameExceptionEvent) typedEvent;
                // The exception event supplies its own category and action, so this case is the
                // only one not bound to one of the two category constants.
                analytics.sendEvent(exceptionEvent.category, exceptionEvent.action);
                break;
            case SHOW_LEADERBOARD:
                logUiEvent(eventName + "_" + ((LeaderboardEvent) typedEvent).leaderboard);
                break;
            case TWO_PLAYER_GAME_ENDED:
                GameEndedEvent gameEndedEvent = (GameEndedEvent) typedEvent;
                GameOutcome outcome = gameEndedEvent.outcome;
                // Outcomes that are not over are not logged at all.
                if (!outcome.isOver()) {
                    break;
                }

                TwoPlayerBoardGameSettings settings = gameEndedEvent.settings;
                GameSide winner = outcome.winner;
                GameSettingsType gameSettingsType = settings.getType();

                String result;
                // A non-null winner means a decided game. The result says whether a human beat an
                // AI or an AI beat a human. Otherwise there are two humans or two AIs, and only
                // the settings type separates a local game from an online one.
                if (winner != null) {
                    GameSide loser = winner.opponent();
                    if (settings.isHuman(winner) && settings.isAI(loser)) {
                        result = "won_AI_" + settings.getDifficulty();
                    } else if (settings.isAI(winner) && settings.isHuman(loser)) {
                        result = "lost_to_AI_" + settings.getDifficulty();
                    } else {
                        if (gameSettingsType == GameSettingsType.TWO_PLAYER) {
                            result = "finish_two_player_game";
                        } else {
                            result = "finish_online_game";
                        }
                    }
                } else {
                    // No winner is treated as a draw. Any type other than ONE_PLAYER and
                    // TWO_PLAYER is reported as an online draw.
                    if (gameSettingsType == GameSettingsType.ONE_PLAYER) {
                        result = "draw_AI_" + settings.getDifficulty();
                    } else if (gameSettingsType == GameSettingsType.TWO_PLAYER) {
                        result = "draw_two_player_game";
                    } else {
                        result = "draw_online_game";
                    }
                }
                analytics.sendEvent(GAME_EVENTS_CATEGORY, result);
                break;
            default:
                break;
        }
    }

    private void logGameEvent(String eventName) {
        analytics.sendEvent(GAME_EVENTS_CATEGORY, eventName);
    }

    private void logUiEvent(String eventName) {
        analytics.sendEvent(UI_EVENTS_CATEGORY, eventName);
    }

    /**
     * These are compile-time constants, so referring to them above their declaration is allowed.
     */
    private static final String GAME_EVENTS_CATEGORY = "game_events";
    private static final String UI_EVENTS_CATEGORY = "ui_events";

}
