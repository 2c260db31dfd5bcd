/*
 * Runs the timed iterative-deepening search on set positions and checks both the move it picks and
 * that it leaves the game unchanged. search builds a timed search node from the game, a depth, a
 * time limit and a move provider scored by the checkers evaluator. It then compares the game's
 * picture before and after the search and checks that the move is among the legal ones. The
 * evaluator tests score each position for the side that has just moved.
 */
package com.rensalix.checkers.search.timed;

import static com.rensalix.checkers.engine.Positions.game;
import static com.rensalix.checkers.engine.Positions.picture;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.base.Optional;
import com.rensalix.checkers.engine.CheckersGame;
import com.rensalix.checkers.engine.CheckersGameFactory;
import com.rensalix.checkers.evaluation.CheckersEvaluator;
import com.rensalix.checkers.evaluation.CheckersEvaluatorFactory;
import com.rensalix.checkers.moves.ScoringMoveProviderFactory;
import com.rensalix.checkers.settings.EvaluationSettings;
import com.rensalix.checkers.setup.layout.BoardSetup;
import com.rensalix.serializable.checkers.referee.CheckersPieceMoveExtra;
import com.rensalix.serializable.side.GameSide;
import com.rensalix.serializable.tile.Dimension;
import com.rensalix.sides.PieceSides;
import java.time.Duration;
import org.junit.jupiter.api.Test;

class IterativeDeepeningTest {

    private static String search(CheckersGame game, int depth, long timeLimitMillis) {
        String before = picture(game);
        // The time limit is passed twice, once plainly and once wrapped in the Optional.
        CheckersPieceMoveExtra move = (CheckersPieceMoveExtra) IterativeDeepening.findBestMove(new TimedSearchNode(game,
            timeLimitMillis, Optional.of(ScoringMoveProviderFactory.create(CheckersEvaluatorFactory.instance()).get()), depth,
            Optional.of(timeLimitMillis)));
        assertEquals(before, picture(game), "the search leaves the game as it found it");
        assertTrue(game.getMoveExtras().contains(move), "a legal move");
        assertTrue(!game.hasMoves());
        return move.getFromCell() + "-" + move.getToCell();
    }

    @Test
    void choosesALegalMoveOfTheGame() {
        CheckersGame game = new CheckersGameFactory(EvaluationSettings::new, PieceSides::new, BoardSetup::new)
            .create(new Dimension(8, 8));
        game.reset();
        search(game, 4, 10000);
    }

    @Test
    void takesTheCaptureThatIsNotTakenBack() {
        CheckersGame game = game(new EvaluationSettings(), GameSide.FIRST,
            "........", "........", ".....o..", "....o...", "........", "..o...o.", ".x...x..", "x.......");
        // b2 could take c3 and land on d4, but e5 would take it back; f2 taking g3 lands on h4 at
        // the edge, where it cannot be taken.
        assertEquals("f2-h4", search(game, 4, 10000));
    }

    @Test
    void aWinningMoveEndsTheSearchAtOnce() {
        CheckersGame game = game(new EvaluationSettings(), GameSide.FIRST,
            "........", "........", "........", "........", ".x......", "........", ".....X.o", "........");
        // The deep limits leave the 20-second timeout as the only bound. f2 to g1 blocks SECOND's
        // only man, on h2, which then has no move, so the search has to stop at that win.
        assertEquals("f2-g1", assertTimeoutPreemptively(Duration.ofSeconds(20), () -> search(game, 60, 600000)));
    }

    @Test
    void theOnlyMoveIsReturnedAtOnce() {
        CheckersGame game = game(new EvaluationSettings(), GameSide.FIRST,
            ".o.o.o.o", "o.o.o.o.", ".o.o...o", "........", "...o....", "x.x...x.", ".x.x.x.x", "x.x.x.x.");
        // Capture is compulsory and c3 over d4 is the only one, so the answer must come without a
        // deep search.
        assertEquals("c3-e5", assertTimeoutPreemptively(Duration.ofSeconds(20), () -> search(game, 60, 600000)));
    }

    @Test
    void runningOutOfTimeStillGivesALegalMove() {
        CheckersGame game = new CheckersGameFactory(EvaluationSettings::new, PieceSides::new, BoardSetup::new)
            .create(new Dimension(8, 8));
        game.reset();
        // A 200 ms limit with depth 60 makes the search stop on time, and it must still return a
        // legal move.
        assertTimeoutPreemptively(Duration.ofSeconds(20), () -> search(game, 60, 200));
    }

    @Test
    void theEvaluatorScoresForTheSideThatJustMoved() {
        String[] firstIsAhead = {"........", "........", "......o.", "........", "........", "........", ".x...x..", "........"};
        // FIRST has two men against one. With SECOND to move, FIRST has just moved, so the score
        // is positive; the other way round it is negative.
        assertTrue(CheckersEvaluator.evaluate(game(new EvaluationSettings(), GameSide.SECOND, firstIsAhead)) > 0);
        assertTrue(CheckersEvaluator.evaluate(game(new EvaluationSettings(), GameSide.FIRST, firstIsAhead)) < 0);
        // A side with no move has lost: the mover has won.
        String[] secondIsStuck = {"........", "........", "........", "........", "........", "........", "......x.", ".....x.o"};
        // SECOND's man on h1 has no move, so the evaluator's win score is expected.
        assertEquals(1000000, CheckersEvaluator.evaluate(game(new EvaluationSettings(), GameSide.SECOND, secondIsStuck)));
    }

    @Test
    void kingsAreWorthMoreWhenTheyFlyAndLessWhenWeak() {
        String[] king = {"........", "......o.", "........", "...X....", "........", "........", "........", "........"};
        EvaluationSettings rules = new EvaluationSettings();
        int plain = CheckersEvaluator.evaluate(game(rules, GameSide.SECOND, king));
        // The settings object is shared, so weakKings stays on when flyingKings is added. Weak
        // kings cost 30, and flying on top of that gives 20 above the plain score.
        rules.weakKings = true;
        assertEquals(plain - 30, CheckersEvaluator.evaluate(game(rules, GameSide.SECOND, king)));
        rules.flyingKings = true;
        assertEquals(plain + 20, CheckersEvaluator.evaluate(game(rules, GameSide.SECOND, king)));
    }
}
