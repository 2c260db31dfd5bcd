/*
 * The two sides; opponent swaps them, so applying it twice gives back the same side.
 */
package com.rensalix.serializable.side;

/** THE TWO SIDES OF A GAME. FIRST MOVES FIRST. */
public enum GameSide {
    FIRST,
    SECOND;

    public GameSide opponent() {
        return this == FIRST ? SECOND : FIRST;
    }
}
