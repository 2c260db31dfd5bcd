/*
 * Tests the board overlays (move arrows, the selected-cell mark and the last-move marks) and the
 * animation of a played move, with a headless engine. Each test gets fresh components: the
 * 800-pixel square board gives 100-pixel cells, and every event type posted on the app's bus is
 * recorded in order in posted. The helper images finds the visible images drawn with one texture
 * file, and places turns their positions into row/column text. The helpers board and arrows build
 * a separate board and arrow presenter with a chosen orientation and settings. play and animate
 * apply a move and run its animation on match.board.
 */
package com.rensalix.moveview;

import static com.rensalix.checkers.engine.Positions.load;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.rensalix.Headless;
import com.rensalix.analytics.ConsoleAnalytics;
import com.rensalix.boardview.BoardGroup;
import com.rensalix.checkers.engine.CheckersGame;
import com.rensalix.checkers.piece.CheckersPiece;
import com.rensalix.events.GameEventType;
import com.rensalix.events.TypedEvent;
import com.rensalix.highlight.SelectedCellViewFactory;
import com.rensalix.leaderboard.GameServicesScoreStore;
import com.rensalix.leaderboard.ScoreOrder;
import com.rensalix.match.GameSession;
import com.rensalix.match.Match;
import com.rensalix.match.MoveHistory;
import com.rensalix.orientation.BoardOrientation;
import com.rensalix.primary.PrimaryComponent;
import com.rensalix.secondary.SecondaryComponent;
import com.rensalix.serializable.checkers.referee.CheckersPieceMoveExtra;
import com.rensalix.serializable.side.GameSide;
import com.rensalix.serializable.tile.Cell;
import com.rensalix.settings.BoardSettings;
import com.rensalix.settings.MoveHints;
import com.rensalix.state.PieceBoardSnapshot;
import com.rensalix.util.future.Deferred;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Raw Deferred values and the raw TypedEvent cast below would otherwise raise compiler warnings.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class OverlaysTest {

   // Arrow places in the starting position, as places writes them. Every arrow has y 245, and its
   // x is 0.45 or 0.55 into its column; the one at x 245 is checked for mirroring below.
   private static final Set<String> FIRST_ARROWS =
         Set.of("2.45/0.45", "2.45/1.55", "2.45/2.45", "2.45/3.55", "2.45/4.45", "2.45/5.55", "2.45/6.45");

   // JUnit builds a new instance for each test by default, so each test gets new components and an
   // empty posted list.
   private final PrimaryComponent app = new PrimaryComponent(new ConsoleAnalytics(), new GameServicesScoreStore(ScoreOrder.LOWER_IS_BETTER));
   private final SecondaryComponent match = new SecondaryComponent(app);
   private final CheckersGame game = match.game;
   // Filled by the listener registered in the constructor; tests compare it with the exact event
   // sequence expected.
   private final List<GameEventType> posted = new ArrayList<>();

   @BeforeAll
   static void startEngine() {
      // A static @BeforeAll runs before the per-test instances are made, so the field initializers
      // that build components already find the engine started.
      Headless.start();
   }

   OverlaysTest() {
      match.board.setSize(800, 800);
      // Every event on the bus is cast to TypedEvent, so an event of another class posted here
      // would fail the test with a ClassCastException.
      app.eventBus.register(event -> posted.add(((TypedEvent) event).getType()));
   }

   /** The visible images of the file on the board. */
   private List<Image> images(BoardGroup<?> board, String file) {
      List<Image> images = new ArrayList<>();
      // AssetManager.get fails for a file that is not loaded, and no image can use such a texture,
      // so the answer is empty.
      if (!app.assets.isLoaded(file)) {
         return images;
      }
      Texture texture = app.assets.get(file, Texture.class);
      for (Actor actor : board.getChildren()) {
         // Images are matched by texture identity, not file name. Each Image child must hold a
         // TextureRegionDrawable, or the cast throws.
         if (actor instanceof Image && actor.isVisible()
               && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture() == texture) {
            images.add((Image) actor);
         }
      }
      return images;
   }

   /** Where the images stand, as row/column of a board of 100-pixel cells. */
   private Set<String> places(BoardGroup<?> board, String file) {
      Set<String> places = new TreeSet<>();
      for (Image image : images(board, file)) {
         // Row comes from y and column from x. For example, an image at x 245 and y 245 gives
         // "2.45/2.45"; the TreeSet keeps one entry per place.
         places.add(String.format("%.2f/%.2f", image.getY() / 100, image.getX() / 100));
      }
      return places;
   }

   private BoardGroup<CheckersPiece> board(BoardOrientation orientation) {
      // This board is separate from match.board but reads the same game through the supplier.
      // Tile.png must already be loaded.
      BoardGroup<CheckersPiece> board = new BoardGroup<>(game::getBoard, orientation, app.assets.get("Tile.png", Texture.class));
      board.setSize(800, 800);
      return board;
   }

   private ArrowPresenter arrows(BoardGroup<CheckersPiece> board, BoardOrientation orientation, boolean arrowsDisabled, boolean hints) {
      Deferred ready = new Deferred<>();
      // Every setting is passed as a fixed supplier. The presenter gets its board only through
      // ready, which is resolved after the presenter exists and before build runs.
      ArrowPresenter arrows = (ArrowPresenter) ArrowPresenterFactory.create(() -> new MoveHints(hints), () -> game, () -> ready,
            () -> app.eventBus, () -> app.loggerFactory, () -> new BoardSettings(arrowsDisabled), () -> orientation, () -> app.assets).get();
      ready.resolve(board);
      arrows.build();
      return arrows;
   }

   /** Plays the move, and gives what the view animates. */
   private MoveRenderData play(CheckersPieceMoveExtra move, boolean isPlayerMove) {
      PieceBoardSnapshot<CheckersPiece> before = new PieceBoardSnapshot<>(game.getBoard());
      game.applyMove(move);
      // The builder works from the board before and after the move, so the snapshot must be taken
      // before applyMove.
      return new MoveResultBuilder(before, new PieceBoardSnapshot<>(game.getBoard()), move, isPlayerMove).build();
   }

   private void animate(MoveRenderData render) {
      boolean[] done = {false};
      match.lastMove.animate(render, () -> done[0] = true);
      // The loop steps match.board at most 100 times by 0.05 s, which is five seconds, and stops
      // as soon as the callback sets done. A longer animation fails the final assertion.
      for (int frame = 0; frame < 100 && !done[0]; frame++) {
         assertFalse(done[0]);
         match.board.act(0.05F);
      }
      assertTrue(done[0], "the callback runs after the last step");
   }

   @Test
   void theSelectedCellIsHighlightedUntilTheViewIsRefreshed() {
      match.arrows.build();
      match.selection.onCellSelected(Cell.of(2, 2));
      assertEquals(Set.of("2.00/2.00"), places(match.board, "Selected.png"));
      // Building arrows posts no event; selecting posts only CELL_SELECTED. The mark sits on the
      // cell origin (200, 200).
      assertEquals(List.of(GameEventType.CELL_SELECTED), posted);

      match.arrows.clear();
      match.selection.onCellDeselected(Cell.of(2, 2));
      assertEquals(GameEventType.CELL_DESELECTED, posted.get(1));
      // The arrows were cleared just before, so deselecting is what draws them again.
      assertEquals(FIRST_ARROWS, places(match.board, "ArrowUpLeft.png"));

      // a view whose grid is not ready yet hears the refresh too
      Deferred notReady = new Deferred<>();
      // The view built here never gets a board, because notReady is never resolved; the refresh
      // post must still go through.
      SelectedCellViewFactory.create(view -> { }, () -> match.arrows, () -> notReady, () -> app.loggerFactory, () -> app.eventBus,
            () -> app.assets).get();
      app.eventBus.post(new TypedEvent(GameEventType.REFRESH_VIEW));
      assertEquals(Set.of(), places(match.board, "Selected.png"));
   }

   @Test
   void anArrowStandsOnEveryStepOfEveryLegalMove() {
      match.arrows.build();
      match.arrows.build();
      // Building twice in a row leaves the same arrow places.
      assertEquals(FIRST_ARROWS, places(match.board, "ArrowUpLeft.png"));
      Image upRight = images(match.board, "ArrowUpLeft.png").stream().filter(image -> Math.round(image.getX()) == 245).findFirst().get();
      // The up-left texture is mirrored on x only to point the other way.
      assertEquals(-1, upRight.getScaleX());
      assertEquals(1, upRight.getScaleY());
      app.eventBus.post(new TypedEvent(GameEventType.REFRESH_VIEW));
      // A refresh hides every arrow.
      assertEquals(Set.of(), places(match.board, "ArrowUpLeft.png"));

      // The last string is row 0, as the later tests' places confirm. The x on 2/2 must jump 3/3
      // to 4/4 and then 5/5 to 6/6, so one arrow stands at the start of each jump.
      load(game, GameSide.FIRST, "........", "........", ".....o..", "........", "...o....", "..x.....", "........", "........");
      match.board.sync();
      match.arrows.build();
      assertEquals(Set.of("2.45/2.45", "4.45/4.45"), places(match.board, "ArrowUpLeft.png"));
   }

   @Test
   void noArrowIsDrawnWhileArrowsOrHintsAreOff() {
      BoardOrientation upright = new BoardOrientation(game.getBoard(), false);
      BoardGroup<CheckersPiece> disabled = board(upright);
      // Disabling arrows hides them even with hints on, and turning hints off hides them even with
      // arrows enabled.
      arrows(disabled, upright, true, true);
      assertEquals(Set.of(), places(disabled, "ArrowUpLeft.png"));
      BoardGroup<CheckersPiece> noHints = board(upright);
      arrows(noHints, upright, false, false);
      assertEquals(Set.of(), places(noHints, "ArrowUpLeft.png"));
   }

   @Test
   void aFlippedBoardTurnsArrowsAndHighlightsHalfATurn() {
      BoardOrientation flipped = new BoardOrientation(game.getBoard(), true);
      BoardGroup<CheckersPiece> board = board(flipped);
      arrows(board, flipped, false, true);
      // Flipping maps each coordinate v to 7 − v, so 2.45/0.45 becomes 4.55/6.55.
      assertEquals(Set.of("4.55/0.55", "4.55/1.45", "4.55/2.55", "4.55/3.45", "4.55/4.55", "4.55/5.45", "4.55/6.55"),
            places(board, "ArrowUpLeft.png"));
      Image upRight = images(board, "ArrowUpLeft.png").stream().filter(image -> Math.round(image.getX()) == 455).findFirst().get();
      // Half a turn flips both axes of the upright mirroring (−1, 1), which gives (1, −1).
      assertEquals(1, upRight.getScaleX());
      assertEquals(-1, upRight.getScaleY());

      Deferred ready = new Deferred<>();
      LastMoveHighlighter lastMove = (LastMoveHighlighter) LastMoveHighlighterFactory.create(() -> app.loggerFactory, () -> app.assets,
            () -> ready, () -> ready, () -> app.eventBus, () -> new MoveHistory<>(new GameSession<>(new Match(app.gameSettings), game), game),
            () -> flipped, () -> game).get();
      ready.resolve(board);
      game.applyMove(game.getMoveExtras().get(0));
      // Each call plays the first legal move, so history entry 1 is the second side's reply.
      game.applyMove(game.getMoveExtras().get(0));
      lastMove.updateHighlights();
      Cell from = game.getMoveHistory().get(1).getFromCell();
      Cell to = game.getMoveHistory().get(1).getToCell();
      // The to cell gets LastMove.png and the from cell gets LastMoveFrom.png, both at 7 − row and
      // 7 − column on the flipped board; for example, row 4, column 3 shows as "3.00/4.00".
      assertEquals(Set.of((7 - to.getRow()) + ".00/" + (7 - to.getColumn()) + ".00"), places(board, "LastMove.png"));
      assertEquals(Set.of((7 - from.getRow()) + ".00/" + (7 - from.getColumn()) + ".00"), places(board, "LastMoveFrom.png"));
   }

   @Test
   void theComputersCaptureChainIsAnimatedStepByStepAndHighlighted() {
      load(game, GameSide.SECOND, "........", "........", "........", "....o...", "...x....", "........", ".x......", "......x.");
      match.board.sync();
      // Tile.png images are counted here as the pieces on the board.
      int piecesBefore = images(match.board, "Tile.png").size();
      // The o on 4/4 jumps 3/3 to 2/2 and then 1/1 to 0/0, taking two pieces and reaching row 0.
      animate(play(game.getMoveExtras().get(0), false));

      // A computer capture posts PIECES_CAPTURED and PROMOTION, in that order, and no MOVE_MADE.
      assertEquals(List.of(GameEventType.PIECES_CAPTURED, GameEventType.PROMOTION), posted);
      assertEquals(piecesBefore - 2, images(match.board, "Tile.png").size());
      assertEquals(Set.of("0.00/0.00"), places(match.board, "LastMove.png"));
      assertEquals(Set.of("4.00/4.00"), places(match.board, "LastMoveFrom.png"));
      // A piece image sits 0.15 cell into its cell.
      assertTrue(places(match.board, "Tile.png").contains("0.15/0.15"), "the piece stands on a1");
   }

   @Test
   void aMoveWithoutCaptureMovesOnePieceAndHighlightsNothingAfterTheHumansMove() {
      animate(play(game.getMoveExtras().get(0), true));
      assertEquals(List.of(GameEventType.MOVE_MADE), posted);
      // No last-move mark is shown after the human's own move.
      assertEquals(Set.of(), places(match.board, "LastMove.png"));
      assertTrue(places(match.board, "Tile.png").contains("3.15/1.15"), "the piece stands on b4");
   }

   @Test
   void theBuilderNeedsExactlyOneMovedPiece() {
      // The position has two x pieces on row 0, at columns 0 and 2; the move is legal there.
      CheckersGame before = load(game, GameSide.FIRST, "........", "........", "........", "........", "........", "........", "........", "x.x.....");
      PieceBoardSnapshot<CheckersPiece> twoOnRowOne = new PieceBoardSnapshot<>(before.getBoard());
      CheckersPieceMoveExtra move = game.getMoveExtras().get(0);
      load(game, GameSide.FIRST, "........", "........", "........", "........", "........", "........", ".x.x....", "........");
      PieceBoardSnapshot<CheckersPiece> twoOnRowTwo = new PieceBoardSnapshot<>(game.getBoard());
      // Between these snapshots two pieces changed place (0/0 and 0/2 became 1/1 and 1/3), and
      // with the same snapshot twice no piece moved. The builder throws in both cases.
      assertThrows(IllegalStateException.class, () -> new MoveResultBuilder(twoOnRowOne, twoOnRowTwo, move, true).build());
      assertThrows(IllegalStateException.class, () -> new MoveResultBuilder(twoOnRowOne, twoOnRowOne, move, true).build());
   }
}
