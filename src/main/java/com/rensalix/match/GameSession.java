/*
 * Pairs a Match with the rules engine; getState asks the engine for the side to move on each call
 * instead of storing it.
 */
package com.rensalix.match;

import com.rensalix.game.Game;
import com.rensalix.serializable.side.GameSide;

/**
 * A match being played: its setup and the game.
 */
public final class GameSession<P, C, D, M> {

    public final Match game;
    private final Game rules;

    public GameSession(Match game, Game rules) {
        this.game = game;
        this.rules = rules;
    }

    /**
     * The side to move.
     */
    public GameSide getState() {
        return rules.getCurrentSide();
    }
}
