/*
 * Builds checkers games for tests from text layouts and turns a game into strings that can be
 * compared. load writes the layout rows and the starting side into the game's private fields by
 * reflection and then calls reset, so the game builds its board with its own layout loader. moves
 * and picture read a game back as a sorted set of moves and as a single line for the whole board.
 */
package com.rensalix.checkers.engine;

import com.rensalix.checkers.settings.EvaluationSettings;
import com.rensalix.checkers.setup.layout.BoardSetup;
import com.rensalix.serializable.checkers.referee.CheckersPieceMoveExtra;
import com.rensalix.serializable.side.GameSide;
import com.rensalix.serializable.tile.Cell;
import com.rensalix.serializable.tile.Dimension;
import com.rensalix.sides.PieceSides;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.TreeSet;

/**
 * Games set up from a written layout (rows from the top down: x and X are FIRST's man and king, o and
 * O SECOND's), through the game's own layout loader.
 */
public final class Positions {

    public static CheckersGame game(EvaluationSettings rules, GameSide toMove, String... rows) {
        // Builds a new 8 by 8 game whose rules are the given settings object.
        return load(new CheckersGameFactory(() -> rules, PieceSides::new, BoardSetup::new).create(new Dimension(8, 8)), toMove, rows);
    }

    /** Resets the game to the layout, with the given side to move. */
    public static CheckersGame load(CheckersGame game, GameSide toMove, String... rows) {
        try {
            // Both fields must be set before reset(), which builds the board from them.
            for (String name : new String[] {"boardLayout", "startingSide"}) {
                Field field = CheckersGame.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(game, name.equals("boardLayout") ? rows : toMove);
            }
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field becomes a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
        game.reset();
        return game;
    }

    /** The complete legal moves, as "from-to" with the cells' names, such as "c3-d4". */
    public static Set<String> moves(CheckersGameState game) {
        // A TreeSet keeps a sorted order for comparing with Set.of, and it merges moves with the
        // same end cells, such as two chains between the same two cells.
        Set<String> moves = new TreeSet<>();
        for (CheckersPieceMoveExtra move : game.getMoveExtras()) {
            moves.add(move.getFromCell() + "-" + move.getToCell());
        }
        return moves;
    }

    /** The board with each piece's id, and the side to move. */
    public static String picture(CheckersGameState game) {
        // Ids are included so that undo must give each piece back its own id, not just an equal
        // board; an empty board gives only the side and a colon.
        StringBuilder picture = new StringBuilder(game.getCurrentSide() + ":");
        for (Cell cell : game.getBoard().getDimension()) {
            if (!game.getBoard().isEmpty(cell)) {
                picture.append(' ').append(cell).append('=').append(game.getBoard().get(cell))
                    .append('#').append(game.getBoard().getPieceId(cell));
            }
        }
        return picture.toString();
    }
}
