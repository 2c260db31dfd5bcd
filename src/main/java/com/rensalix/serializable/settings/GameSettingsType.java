/*
 * Read by TwoPlayerBoardGameSettings, where only ONE_PLAYER lets the computer take a side.
 */
package com.rensalix.serializable.settings;

/** WHO PLAYS: ONE PLAYER AGAINST THE COMPUTER, TWO PLAYERS ON ONE DEVICE, OR TWO PLAYERS ONLINE. */
public enum GameSettingsType {
    ONE_PLAYER,
    TWO_PLAYER,
    ONLINE
}
