/*
 * Checks how sides are named: a true first GameSettings argument makes FIRST black and SECOND
 * white, false does the reverse, and the winner message is the colour followed by " won!".
 */
package com.rensalix.players;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rensalix.checkers.settings.GameSettings;
import com.rensalix.serializable.side.GameSide;
import org.junit.jupiter.api.Test;

class PlayerNameResolverTest {

  @Test
  void namesTheSidesByTheirColour() {
    PlayerNames firstIsBlack = PlayerNameResolverFactory.create(() -> new GameSettings(true, null)).get();
    assertEquals("Black", firstIsBlack.getPlayerName(GameSide.FIRST));
    assertEquals("White won!", firstIsBlack.getWinnerMessage(GameSide.SECOND));
    PlayerNames firstIsWhite = PlayerNameResolverFactory.create(() -> new GameSettings(false, null)).get();
    assertEquals("White", firstIsWhite.getPlayerName(GameSide.FIRST));
    assertEquals("Black won!", firstIsWhite.getWinnerMessage(GameSide.SECOND));
  }
}
