/*
 * Maps a game side to the name Black or White and to the matching win message.
 */
package com.rensalix.players;

import com.rensalix.checkers.settings.GameSettings;
import com.rensalix.serializable.side.GameSide;

public final class PlayerNameResolver implements PlayerNames {

  private final GameSettings settings;

  public PlayerNameResolver(GameSettings settings) {
    this.settings = settings;
  }

  @Override
  public String getPlayerName(GameSide side) {
    return isBlackSide(side) ? "Black" : "White";
  }

  @Override
  public String getWinnerMessage(GameSide winner) {
    return isBlackSide(winner) ? "Black won!" : "White won!";
  }

  // The settings decide whether the first or the second side plays black.
  private boolean isBlackSide(GameSide side) {
    // Example: with firstPlayerIsBlack false, SECOND is black, so getPlayerName(SECOND) gives
    // Black and FIRST gives White. Any side that isn't black, including null, falls to White.
    return this.settings.firstPlayerIsBlack ? side == GameSide.FIRST : side == GameSide.SECOND;
  }
}
