/*
 * Ties a session to its game and asks the game for its move history on every call rather than
 * keeping a copy.
 */
package com.rensalix.match;

import com.rensalix.game.Game;
import com.rensalix.serializable.move.PieceMove;

import java.util.List;

/**
 * The moves played in a session, oldest first.
 */
public final class MoveHistory<P, C, D, M> {

    public final GameSession<P, C, D, M> session;
    private final Game game;

    public MoveHistory(GameSession<P, C, D, M> session, Game game) {
        this.session = session;
        this.game = game;
    }

    public List<? extends PieceMove> getMoves() {
        return game.getMoveHistory();
    }
}
