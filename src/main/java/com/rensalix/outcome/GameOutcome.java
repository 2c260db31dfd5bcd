/*
 * Built only through undecided and winner, so winner is null unless the type is WIN.
 */
package com.rensalix.outcome;

import com.rensalix.serializable.side.GameSide;

/**
 * The result of a game: undecided while it goes on, else the winner.
 */
public final class GameOutcome {

    public final OutcomeType type;
    /** Null unless a side has won. */
    public final GameSide winner;

    private GameOutcome(OutcomeType type, GameSide winner) {
        this.type = type;
        this.winner = winner;
    }

    public static GameOutcome undecided() {
        return new GameOutcome(OutcomeType.UNDECIDED, null);
    }

    public static GameOutcome winner(GameSide side) {
        return new GameOutcome(OutcomeType.WIN, side);
    }

    /**
     * Any type but UNDECIDED counts as over, a DRAW included.
     */
    public boolean isOver() {
        return type != OutcomeType.UNDECIDED;
    }
}
