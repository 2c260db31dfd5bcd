package com.rensalix.board;

/**
 * The pieces of a game's board as they stand.
 */
public interface BoardState {
}
