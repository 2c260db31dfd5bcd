/*
 * Drives a whole match through the match screen with clicks, as a player would, on a headless
 * application. The constructor registers a listener that records the type of every posted event,
 * and it does so before starting the screen. Tests load a layout, click cells and step the board's
 * animations to their end. Then they check the game, the events, the message label and the piece
 * actors left on the board.
 */
package com.rensalix.app;

import static com.rensalix.checkers.engine.Positions.load;
import static com.rensalix.checkers.engine.Positions.picture;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.rensalix.Headless;
import com.rensalix.analytics.ConsoleAnalytics;
import com.rensalix.events.GameEventType;
import com.rensalix.events.PreferencesKey;
import com.rensalix.events.TypedEvent;
import com.rensalix.leaderboard.GameServicesScoreStore;
import com.rensalix.leaderboard.ScoreOrder;
import com.rensalix.primary.PrimaryComponent;
import com.rensalix.secondary.SecondaryComponent;
import com.rensalix.serializable.side.GameSide;
import com.rensalix.serializable.tile.Cell;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.StreamSupport;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MatchFlowTest {

    private final PrimaryComponent app = new PrimaryComponent(new ConsoleAnalytics(), new GameServicesScoreStore(ScoreOrder.LOWER_IS_BETTER));
    private final SecondaryComponent match = new SecondaryComponent(app);
    private final Label message = new Label("", new Label.LabelStyle(new BitmapFont(), Color.WHITE));
    private final MatchScreen screen = new MatchScreen(app, match, message);
    private final List<GameEventType> posted = new ArrayList<>();

    @BeforeAll
    static void startEngine() {
        Headless.start();
    }

    MatchFlowTest() {
        app.componentBus.post(new PreferencesKey());
        // Gives the board a size so that its layout has a cell size, which piecesOnScreen depends
        // on.
        match.board.setSize(800, 800);
        // Registered before screen.start(), so the NEW_GAME event posted by the start is the first
        // entry.
        app.eventBus.register(event -> posted.add(((TypedEvent) event).getType()));
        screen.start();
    }

    private void finishAnimations() {
        // 200 frames of 0.05 s step ten seconds of board time, meant to outlast every move
        // animation.
        for (int frame = 0; frame < 200; frame++) {
            match.board.act(0.05F);
        }
    }

    /** Loads the layout with the human to move, then clicks the two cells and lets the animations end. */
    private void play(Cell from, Cell to, String... rows) {
        load(match.game, GameSide.FIRST, rows);
        screen.refresh();
        screen.onCellClicked(from);
        screen.onCellClicked(to);
        finishAnimations();
    }

    /** Piece actors cover 0.7 of a cell; squares and overlays cover a whole one. */
    private long piecesOnScreen() {
        float pieceWidth = match.board.layout.cellSize.x * 0.7F;
        // Matches by exact float width, computed the same way as the piece actors' size, so
        // squares and overlays that fill a whole cell are not counted.
        return StreamSupport.stream(match.board.getChildren().spliterator(), false).filter(actor -> actor.getWidth() == pieceWidth).count();
    }

    @Test
    void theHumanMovesTheComputerAnswersAndUndoTakesTheTurnBack() {
        String start = picture(match.game);
        // Cells are given as row, column. d4 is empty, so it is refused. c3 holds FIRST's man, so
        // it is selected. e5 cannot be reached from c3, so that move is refused.
        screen.onCellClicked(Cell.of(3, 3));
        screen.onCellClicked(Cell.of(2, 2));
        screen.onCellClicked(Cell.of(4, 4));
        assertEquals(start, picture(match.game), "refused clicks change nothing");

        // d4 is a legal step from c3. The computer then answers, which gives two history entries
        // and leaves FIRST to move again.
        screen.onCellClicked(Cell.of(3, 3));
        finishAnimations();
        assertEquals(2, match.game.getMoveHistory().size());
        assertEquals(GameSide.FIRST, match.game.getCurrentSide());
        assertEquals(List.of(GameEventType.NEW_GAME, GameEventType.REFRESH_VIEW, GameEventType.INVALID_CELL_SELECTED,
            GameEventType.CELL_SELECTED, GameEventType.INVALID_MOVE, GameEventType.MOVE_MADE), posted.subList(0, 6));
        // What the computer's move posts depends on the move it picks, so either event is
        // accepted.
        assertTrue(posted.subList(6, posted.size()).contains(GameEventType.MOVE_MADE)
            || posted.subList(6, posted.size()).contains(GameEventType.PIECES_CAPTURED), "the computer's move is animated");

        posted.clear();
        // A single undo takes back both the computer's move and the human's, restoring the
        // starting picture.
        screen.undo();
        assertEquals(start, picture(match.game));
        assertEquals(List.of(GameEventType.UNDO_CLICK, GameEventType.REFRESH_VIEW), posted);
    }

    @Test
    void aHumanWinIsAnnouncedAndKeptAsTheBestScore() {
        // Cleared so that the stored best score comes only from this win.
        Gdx.app.getPreferences("leaderboard").clear();
        // FIRST's man on c4 jumps SECOND's only man, on d5, to land on e6. That ends the game in
        // one move, which is stored as the fewest moves.
        play(Cell.of(3, 2), Cell.of(5, 4), "........", "........", "........", "...o....", "..x.....", "........", "........", "........");
        assertEquals("Black won!", message.getText().toString());
        assertTrue(posted.contains(GameEventType.TWO_PLAYER_GAME_ENDED));
        assertEquals(1, Gdx.app.getPreferences("leaderboard").getLong("fewest_moves"));
    }

    @Test
    void theComputersCaptureRoundToItsStartCellIsAnimated() {
        // FIRST steps from g5 to f6. SECOND's king on c1 then takes the men on b2, b4, d4 and d2,
        // going round through a3, c5 and e3 back to c1, which leaves just two pieces.
        play(Cell.of(4, 6), Cell.of(5, 5), "........", "........", "........", "......x.", ".x.x....", "........", ".x.x....", "..O.....");
        assertEquals("FIRST: c1=SECOND_KING f6=FIRST_SOLDIER", picture(match.game).replaceAll("#\\d+", ""));
        assertTrue(posted.contains(GameEventType.PIECES_CAPTURED));
        assertEquals(2, piecesOnScreen());
    }

    @Test
    void aManCapturedInTheMiddleOfAChainStaysOffTheScreen() {
        // FIRST's man on a3 jumps b4 to c5 and could go on over d6, so the chain is still open.
        // The man taken on b4 stays on the board until the chain ends, but its actor is gone,
        // leaving c5, d6 and h8.
        play(Cell.of(2, 0), Cell.of(4, 2), ".......o", "........", "...o....", "........", ".o......", "x.......", "........", "........");
        assertTrue(match.game.isInCaptureChain());
        assertEquals(3, piecesOnScreen());
    }
}
