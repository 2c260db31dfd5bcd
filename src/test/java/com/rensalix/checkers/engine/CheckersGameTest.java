/*
 * Plays the checkers engine through its public moves and checks the board, the side to move, the
 * result, undo and the rule switches of EvaluationSettings. Layouts come from Positions, written
 * from the eighth row down, with x and X for FIRST and o and O for SECOND, and moves are named
 * like "c3-d4". Each rule test builds the same layout with the default settings and then with one
 * switch turned on, comparing the full sets of legal moves. A whole capture chain is listed as one
 * move from its first cell to its last.
 */
package com.rensalix.checkers.engine;

import static com.rensalix.checkers.engine.Positions.game;
import static com.rensalix.checkers.engine.Positions.moves;
import static com.rensalix.checkers.engine.Positions.picture;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rensalix.checkers.piece.CheckersPiece;
import com.rensalix.checkers.settings.EvaluationSettings;
import com.rensalix.checkers.setup.layout.BoardSetup;
import com.rensalix.serializable.checkers.referee.CheckersPieceMove;
import com.rensalix.serializable.side.GameSide;
import com.rensalix.serializable.tile.Cell;
import com.rensalix.serializable.tile.Dimension;
import com.rensalix.sides.PieceSides;
import java.util.Set;
import org.junit.jupiter.api.Test;

class CheckersGameTest {

    /** FIRST's man on c3 can jump d4 to e5, then f6 to g7. */
    private static final String[] CHAIN = {
        "........", "........", ".....o..", "........", "...o....", "..x.....", "........", "........"};

    /**
     * Fails the test, naming the move, if the move is refused, so an illegal step shows up here
     * rather than as a wrong board later.
     */
    private static void play(CheckersGame game, String from, String to) {
        CheckersPieceMove move = CheckersPieceMove.createUI(cell(from), cell(to));
        assertTrue(game.isValidMove(move), from + "-" + to);
        game.applyMove(move);
    }

    private static Cell cell(String name) {
        // Turns a name such as "c3" into row 2, column 2: the digit gives the row counted from 0,
        // and the letter gives the column.
        return Cell.of(name.charAt(1) - '1', name.charAt(0) - 'a');
    }

    @Test
    void playsAGameMadeByTheGeneratedFactory() {
        CheckersGame game = new CheckersGameFactory(EvaluationSettings::new, PieceSides::new, BoardSetup::new)
            .create(new Dimension(8, 8));
        game.reset();
        for (Cell cell : game.getBoard().getDimension()) {
            // Men stand on cells whose row and column add up to an even number: FIRST on rows 0 to
            // 2, SECOND on rows 5 to 7, and the two middle rows are empty.
            CheckersPiece expected = (cell.getRow() + cell.getColumn()) % 2 != 0 ? null
                : cell.getRow() < 3 ? CheckersPiece.FIRST_SOLDIER : cell.getRow() > 4 ? CheckersPiece.SECOND_SOLDIER : null;
            assertEquals(expected, game.getBoard().get(cell), cell.toString());
        }
        assertEquals(GameSide.FIRST, game.getCurrentSide());
        assertFalse(game.getResult().isOver());
        // The seven opening steps of FIRST's front men: a3, on the edge, has one, and the other
        // three have two each.
        assertEquals(Set.of("a3-b4", "c3-b4", "c3-d4", "e3-d4", "e3-f4", "g3-f4", "g3-h4"), moves(game));

        play(game, "c3", "d4");
        assertEquals(CheckersPiece.FIRST_SOLDIER, game.getBoard().get(cell("d4")));
        assertNull(game.getBoard().get(cell("c3")));
        assertEquals(GameSide.SECOND, game.getCurrentSide());
        // d4 holds FIRST's man and SECOND is to move, so that man cannot be moved.
        assertFalse(game.isValidMove(CheckersPieceMove.createUI(cell("d4"), cell("e5"))));
        play(game, "f6", "e5");
        // After f6-e5, FIRST's man on d4 must take e5, which is its only legal move.
        assertEquals(Set.of("d4-f6"), moves(game));
    }

    @Test
    void captureIsCompulsory() {
        CheckersGame game = game(new EvaluationSettings(), GameSide.FIRST,
            "........", "........", "........", "........", "...o....", "..x.....", "........", "x.......");
        // c3 must take d4, so the quiet step a1-b2 is refused.
        assertEquals(Set.of("c3-e5"), moves(game));
        assertFalse(game.isValidMove(CheckersPieceMove.createUI(cell("a1"), cell("b2"))));
    }

    @Test
    void aChainIsPlayedWholeOrJumpByJumpAndUndone() {
        CheckersGame game = game(new EvaluationSettings(), GameSide.FIRST, CHAIN);
        String before = picture(game);
        // The two jumps are listed as one move from c3 to g7.
        assertEquals(Set.of("c3-g7"), moves(game));

        play(game, "c3", "g7");
        assertEquals(CheckersPiece.FIRST_SOLDIER, game.getBoard().get(cell("g7")));
        assertTrue(game.getBoard().isEmpty(cell("d4")) && game.getBoard().isEmpty(cell("f6")));
        // Taking SECOND's last two men ends the game in FIRST's favour.
        assertEquals(GameSide.FIRST, game.getResult().winner);
        assertTrue(game.undo());
        assertEquals(before, picture(game));
        assertFalse(game.getResult().isOver());

        // A single jump is also accepted; the turn stays with FIRST, and only the landing cell may
        // move on.
        play(game, "c3", "e5");
        assertTrue(game.isInCaptureChain());
        assertEquals(GameSide.FIRST, game.getCurrentSide());
        assertEquals(cell("e5"), game.getSoleFromCell());
        // Without immediate removal the captured man stays on the board until the chain ends.
        assertFalse(game.getBoard().isEmpty(cell("d4")));
        assertEquals(Set.of("e5-g7"), moves(game));
        play(game, "e5", "g7");
        assertTrue(game.getBoard().isEmpty(cell("d4")) && game.getBoard().isEmpty(cell("f6")));
        assertEquals(GameSide.SECOND, game.getCurrentSide());
        // The chain played jump by jump needs two undos; a third finds no history left and returns
        // false.
        assertTrue(game.undo());
        assertTrue(game.undo());
        assertEquals(before, picture(game));
        assertFalse(game.undo());
    }

    @Test
    void immediateCaptureRemovalTakesTheManOffAtOnce() {
        EvaluationSettings rules = new EvaluationSettings();
        // With immediate removal, the man taken on d4 leaves at once. Undo must still put both men
        // back with their ids, since the picture compared includes ids.
        rules.immediateCaptureRemoval = true;
        CheckersGame game = game(rules, GameSide.FIRST, CHAIN);
        String before = picture(game);
        play(game, "c3", "e5");
        assertTrue(game.getBoard().isEmpty(cell("d4")));
        play(game, "e5", "g7");
        game.undo();
        game.undo();
        assertEquals(before, picture(game));
    }

    @Test
    void aManOnTheFarRowIsCrowned() {
        CheckersGame game = game(new EvaluationSettings(), GameSide.FIRST,
            "........", "x.......", "........", "........", "........", "........", "......o.", "........");
        // a7 steps onto the last row and is crowned; SECOND's man on g2 is crowned on h1 the same
        // way.
        play(game, "a7", "b8");
        assertEquals(CheckersPiece.FIRST_KING, game.getBoard().get(cell("b8")));
        play(game, "g2", "h1");
        assertEquals(CheckersPiece.SECOND_KING, game.getBoard().get(cell("h1")));
        // The new king can also move backward, to a7 or c7.
        assertEquals(Set.of("b8-a7", "b8-c7"), moves(game));
    }

    @Test
    void theSideToMoveLosesWithNoMoveLeft() {
        CheckersGame game = game(new EvaluationSettings(), GameSide.FIRST,
            "........", "........", "........", "......o.", "........", "..o.....", ".o......", "x.......");
        // FIRST's only man, on a1, is blocked by b2 and cannot take it because c3 is occupied, so
        // with no move left FIRST has lost.
        assertEquals(GameSide.SECOND, game.getResult().winner);
    }

    @Test
    void flyingKingsMoveAndCaptureAlongTheDiagonal() {
        String[] layout = {"........", "........", "........", "........", "...o....", "........", "........", "X......."};
        EvaluationSettings rules = new EvaluationSettings();
        // A plain king steps one cell, and the man on d4 is too far away to take.
        assertEquals(Set.of("a1-b2"), moves(game(rules, GameSide.FIRST, layout)));
        rules.flyingKings = true;
        // A flying king slides past b2 and c3, takes d4 and may land on any empty cell beyond it.
        // The quiet slides are left out because capture is compulsory.
        assertEquals(Set.of("a1-e5", "a1-f6", "a1-g7", "a1-h8"), moves(game(rules, GameSide.FIRST, layout)));
        rules.kingStopsAfterCapture = true;
        // With the stop rule, the king must land on the cell just past the man it took.
        assertEquals(Set.of("a1-e5"), moves(game(rules, GameSide.FIRST, layout)));
    }

    @Test
    void menCaptureBackwardOnlyWhenAllowed() {
        String[] layout = {"........", "........", "........", "....x...", "...o....", "........", "........", "........"};
        EvaluationSettings rules = new EvaluationSettings();
        // By default the man on e5 cannot take d4 behind it, so only its forward steps remain.
        assertEquals(Set.of("e5-d6", "e5-f6"), moves(game(rules, GameSide.FIRST, layout)));
        rules.soldiersCaptureBackward = true;
        // Once backward captures are allowed, the capture is compulsory and replaces the steps.
        assertEquals(Set.of("e5-c3"), moves(game(rules, GameSide.FIRST, layout)));
    }

    @Test
    void menCaptureKingsOnlyWhenAllowed() {
        String[] layout = {"........", "........", "........", "........", "...O....", "..x.....", "........", "........"};
        EvaluationSettings rules = new EvaluationSettings();
        assertEquals(Set.of("c3-e5"), moves(game(rules, GameSide.FIRST, layout)));
        rules.soldiersCanCaptureKings = false;
        // Without the right to take the king on d4, c3's only move is the step to b4, because d4
        // is occupied.
        assertEquals(Set.of("c3-b4"), moves(game(rules, GameSide.FIRST, layout)));
    }

    @Test
    void crowningDuringACaptureLetsTheNewKingGoOn() {
        String[] layout = {"........", "..o.o...", ".x......", "........", "........", "........", "........", "........"};
        EvaluationSettings rules = new EvaluationSettings();
        CheckersGame game = game(rules, GameSide.FIRST, layout);
        // The man on b6 takes c7 and is crowned on d8, where its move ends by default.
        assertEquals(Set.of("b6-d8"), moves(game));
        play(game, "b6", "d8");
        assertEquals(CheckersPiece.FIRST_KING, game.getBoard().get(cell("d8")));
        rules.promoteDuringCapture = true;
        // With promotion during capture, the new king on d8 goes on over e7 to f6.
        assertEquals(Set.of("b6-f6"), moves(game(rules, GameSide.FIRST, layout)));
    }

    @Test
    void theLongestCaptureIsCompulsoryWhenRequired() {
        String[] layout = {"........", "........", ".....o..", "........", ".o.o....", "x.x.....", "........", "........"};
        EvaluationSettings rules = new EvaluationSettings();
        // a3 and c3 can each take b4, and c3 can also take d4 and then f6; by default every
        // capture is allowed.
        assertEquals(Set.of("a3-c5", "c3-a5", "c3-g7"), moves(game(rules, GameSide.FIRST, layout)));
        rules.mandatoryMaxCapture = true;
        // Only the two-piece capture is left.
        assertEquals(Set.of("c3-g7"), moves(game(rules, GameSide.FIRST, layout)));
    }

    @Test
    void kingCaptureRulesNarrowTheLongestCaptures() {
        EvaluationSettings rules = new EvaluationSettings();
        rules.mandatoryMaxCapture = true;
        String[] byKing = {"........", "........", "........", "........", "........", "........", ".o...o..", "X...x..."};
        // Each of FIRST's pieces takes one man: the king on a1 over b2, and the man on e1 over f2.
        assertEquals(Set.of("a1-c3", "e1-g3"), moves(game(rules, GameSide.FIRST, byKing)));
        rules.preferCapturingWithKing = true;
        // With both captures the same length, preferring the king leaves only a1-c3.
        assertEquals(Set.of("a1-c3"), moves(game(rules, GameSide.FIRST, byKing)));

        // The same settings object carries over, so each switch is turned off again before the
        // next layout.
        rules.preferCapturingWithKing = false;
        String[] ofKing = {"........", "........", "........", "........", "........", "........", ".O...o..", "x...x..."};
        assertEquals(Set.of("a1-c3", "e1-g3"), moves(game(rules, GameSide.FIRST, ofKing)));
        rules.maximizeKingCaptures = true;
        // Here both men take one piece, and maximizing king captures keeps the one that takes the
        // king on b2.
        assertEquals(Set.of("a1-c3"), moves(game(rules, GameSide.FIRST, ofKing)));

        rules.maximizeKingCaptures = false;
        String[] kingFirst = {"........", "........", "........", "........", "...o.O..", "........", ".O...o..", "x.....x."};
        // Three two-piece captures: a1 over the king on b2 and then d4; g1 over f2 and then d4;
        // and g1 over f2 and then the king on f4.
        assertEquals(Set.of("a1-e5", "g1-c5", "g1-g5"), moves(game(rules, GameSide.FIRST, kingFirst)));
        rules.captureKingsFirst = true;
        // Taking a king first leaves only a1-e5, which takes the king on b2 before the man.
        assertEquals(Set.of("a1-e5"), moves(game(rules, GameSide.FIRST, kingFirst)));
    }
}
