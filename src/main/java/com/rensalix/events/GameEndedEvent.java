/*
 * Reports a finished two-player game with its outcome and the player settings it was played under,
 * tagged TWO_PLAYER_GAME_ENDED for bus listeners.
 */
package com.rensalix.events;

import com.rensalix.outcome.GameOutcome;
import com.rensalix.serializable.settings.TwoPlayerBoardGameSettings;

public final class GameEndedEvent extends TypedEvent {

    public final GameOutcome outcome;
    public final TwoPlayerBoardGameSettings settings;

    public GameEndedEvent(GameOutcome outcome, TwoPlayerBoardGameSettings settings) {
        super(GameEventType.TWO_PLAYER_GAME_ENDED);
        this.outcome = outcome;
        this.settings = settings;
    }
}
