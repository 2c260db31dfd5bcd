/*
 * Contract for turning a game side into a player name and a win message.
 */
package com.rensalix.players;

import com.rensalix.serializable.side.GameSide;

public interface PlayerNames {

  String getPlayerName(GameSide side);

  String getWinnerMessage(GameSide side);
}
