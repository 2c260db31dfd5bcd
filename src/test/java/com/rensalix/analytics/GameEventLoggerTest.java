/*
 * Checks the analytics strings that a GameEventLogger sends for each kind of event. A fake
 * Analytics joins the category, the action and, when given, the value with spaces into one list.
 * Each check clears that list, posts one event through the registry and compares what came out.
 * Events the logger ignores must leave the list empty.
 */
package com.rensalix.analytics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rensalix.events.ComponentRegistry;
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
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class GameEventLoggerTest {

    private final List<String> sent = new ArrayList<>();
    /**
     * The registry the logger joins in the constructor; posting to it is the only way events reach
     * the logger.
     */
    private final ComponentRegistry<TypedEvent> events = new ComponentRegistry<>();

    GameEventLoggerTest() {
        events.register(new GameEventLogger(new Analytics() {
            @Override
            public void sendEvent(String category, String action) {
                sent.add(category + " " + action);
            }

            @Override
            public void sendEvent(String category, String action, long value) {
                sent.add(category + " " + action + " " + value);
            }
        }));
    }

    /**
     * Returns the shared list itself, so each result has to be compared before the next call
     * clears it.
     */
    private List<String> sent(TypedEvent event) {
        sent.clear();
        events.post(event);
        return sent;
    }

    @Test
    void sendsGameAndUiEventsUnderTheirNames() {
        assertEquals(List.of("game_events new_game"), sent(new TypedEvent(GameEventType.NEW_GAME)));
        assertEquals(List.of("ui_events undo_click"), sent(new TypedEvent(GameEventType.UNDO_CLICK)));
        // A made move is posted but not reported at all.
        assertEquals(List.of(), sent(new TypedEvent(GameEventType.MOVE_MADE)));
    }

    @Test
    void sendsTheDetailsOfScoresOnlineGamesExceptionsAndLeaderboards() {
        // A score event adds its leaderboard name to the action and sends the score as the value.
        assertEquals(List.of("game_events score_submitted_fewest_moves 42"), sent(new ScoreSubmittedEvent("fewest_moves", 42)));
        // An online game with 30 sends two events, the second carrying 30; with 0 the second says
        // "without auto matching" and carries no value.
        assertEquals(List.of("game_events new_online_game", "game_events new_online_game_with_auto_matching 30"),
            sent(new NewOnlineGameEvent(30)));
        assertEquals(List.of("game_events new_online_game", "game_events new_online_game_without_auto_matching"),
            sent(new NewOnlineGameEvent(0)));
        // An exception event passes its category and action through as given.
        assertEquals(List.of("errors render_failed"), sent(new GameExceptionEvent("errors", "render_failed")));
        // A leaderboard event becomes a UI event named after the board.
        assertEquals(List.of("ui_events show_leaderboard_fewest_moves"), sent(new LeaderboardEvent("fewest_moves")));
    }

    @Test
    void namesTheResultOfAFinishedGame() {
        // A one-player game in which the human plays FIRST; the settings' last value, 6, appears
        // at the end of the event names below.
        TwoPlayerBoardGameSettings onePlayer = new TwoPlayerBoardGameSettings(GameSettingsType.ONE_PLAYER, GameSide.FIRST, 6);
        assertEquals(List.of("game_events won_AI_6"), sent(new GameEndedEvent(GameOutcome.winner(GameSide.FIRST), onePlayer)));
        // SECOND winning against a FIRST human is reported as a loss to the AI.
        assertEquals(List.of("game_events lost_to_AI_6"), sent(new GameEndedEvent(GameOutcome.winner(GameSide.SECOND), onePlayer)));
        assertEquals(List.of("game_events finish_two_player_game"), sent(new GameEndedEvent(GameOutcome.winner(GameSide.SECOND),
            new TwoPlayerBoardGameSettings(GameSettingsType.TWO_PLAYER, GameSide.FIRST, 6))));
        assertEquals(List.of("game_events finish_online_game"), sent(new GameEndedEvent(GameOutcome.winner(GameSide.FIRST),
            new TwoPlayerBoardGameSettings(GameSettingsType.ONLINE, GameSide.FIRST, 6))));
        // An undecided outcome sends nothing.
        assertEquals(List.of(), sent(new GameEndedEvent(GameOutcome.undecided(), onePlayer)));
    }
}
