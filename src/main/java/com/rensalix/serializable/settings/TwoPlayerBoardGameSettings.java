/*
 * Decides per side whether a human plays: with any type but ONE_PLAYER both sides are human, and
 * with ONE_PLAYER only humanSide is.
 */
package com.rensalix.serializable.settings;

import com.rensalix.serializable.side.GameSide;

/** THE PLAYERS OF A BOARD GAME. IN A ONE-PLAYER GAME THE SIDE THAT IS NOT HUMAN IS PLAYED BY THE COMPUTER. */
public final class TwoPlayerBoardGameSettings {
    private final GameSettingsType type;
    private final GameSide humanSide;
    private final int difficulty;

    public TwoPlayerBoardGameSettings(GameSettingsType type, GameSide humanSide, int difficulty) {
        this.type = type;
        this.humanSide = humanSide;
        this.difficulty = difficulty;
    }

    public GameSettingsType getType() {
        return type;
    }

    public boolean isHuman(GameSide side) {
        // Example: ONE_PLAYER with humanSide FIRST makes isHuman(SECOND) false and isAI(SECOND)
        // true; with TWO_PLAYER or ONLINE, isAI is always false.
        return type != GameSettingsType.ONE_PLAYER || side == humanSide;
    }

    public boolean isAI(GameSide side) {
        return !isHuman(side);
    }

    public int getDifficulty() {
        return difficulty;
    }
}
