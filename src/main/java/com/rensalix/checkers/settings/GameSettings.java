/*
 * Holds a match's setup in two final fields set once by the constructor; PrimaryComponent builds
 * one with the first player black and a one-player game.
 */
package com.rensalix.checkers.settings;

import com.rensalix.serializable.settings.TwoPlayerBoardGameSettings;

/**
 * The setup of a match: who plays, and which colour the first side has.
 */
public final class GameSettings {

    public final boolean firstPlayerIsBlack;
    public final TwoPlayerBoardGameSettings players;

    public GameSettings(boolean firstPlayerIsBlack, TwoPlayerBoardGameSettings players) {
        this.firstPlayerIsBlack = firstPlayerIsBlack;
        this.players = players;
    }
}
