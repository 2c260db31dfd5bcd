/*
 * Animates a checkers move and highlights the from and to cells of the last recorded move. animate
 * first updates the highlights, then chains Steps from the animator: a plain move or a series of
 * capture jumps, then removal of other pieces, then promotion, and last a callback that runs the
 * caller's Runnable. LastMoveViewListener sets ready and stage when the board view arrives and
 * re-lays the highlights on each layout. LastMoveRefreshListener resets and recomputes them on
 * REFRESH_VIEW. refreshHighlights checks ready, so animate and updateHighlights fail until the
 * view has arrived.
 */
package com.rensalix.moveview;

import com.badlogic.gdx.assets.AssetManager;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Iterables;
import com.rensalix.animation.BoardAnimator;
import com.rensalix.animation.PieceAnimations;
import com.rensalix.boardview.BoardGroup;
import com.rensalix.boardview.BoardView;
import com.rensalix.checkers.engine.CheckersGameState;
import com.rensalix.checkers.piece.CheckersPiece;
import com.rensalix.events.CaptureEvent;
import com.rensalix.events.ComponentRegistry;
import com.rensalix.events.MoveEvent;
import com.rensalix.events.PromotionEvent;
import com.rensalix.events.TypedEvent;
import com.rensalix.highlight.CellHighlight;
import com.rensalix.logging.LoggerFactory;
import com.rensalix.match.GameSession;
import com.rensalix.match.MoveHistory;
import com.rensalix.orientation.BoardOrientation;
import com.rensalix.sequence.CallbackStep;
import com.rensalix.sequence.ParallelStep;
import com.rensalix.sequence.Step;
import com.rensalix.serializable.checkers.referee.CheckersPieceMove;
import com.rensalix.serializable.move.PieceMove;
import com.rensalix.serializable.tile.Cell;
import com.rensalix.serializable.tile.Dimension;
import com.rensalix.util.future.Deferred;

import java.util.Arrays;
import java.util.List;

public final class LastMoveHighlighter implements MoveAnimator<MoveRenderData> {
   private final MoveHistory<CheckersPiece, Cell, Dimension, CheckersPieceMove> moveSequence;
   /**
    * Set by LastMoveViewListener; refreshHighlights fails its state check while it is false.
    */
   boolean ready;
   BoardGroup<?> stage;
   private final CheckersGameState gameState;
   /**
    * Marks the cell the last move left; visible in the package so LastMoveRefreshListener can
    * reset it.
    */
   final CellHighlight<Cell> fromHighlight;
   private final Deferred<BoardAnimator<CheckersPiece, Cell, Dimension>> moveSource;
   private final ComponentRegistry<TypedEvent> eventBus;
   private final BoardOrientation flipper;
   /**
    * Marks the cell the last move reached.
    */
   final CellHighlight<Cell> toHighlight;

   @Override
   public final void animate(MoveRenderData data, Runnable runnable) {
      this.updateHighlights();
      // The animator is taken from the deferred source on each call.
      PieceAnimations<CheckersPiece, Cell> animations = this.moveSource.get();
      int pieceId = data.movedPiece.id;
      List<Integer> capturedIndices = data.capturedIndices;
      List<Cell> endingCells = data.endingCells;
      Step step;
      // An empty capture list means a simple move: one move step to the moved piece's coordinate.
      if (data.capturedIndices.isEmpty()) {
         this.eventBus.post(new MoveEvent());
         step = animations.move(pieceId, data.movedPiece.coordinate);
      } else {
         this.eventBus.post(new CaptureEvent());
         // Capture i is paired with ending cell i, so the two lists must be the same length.
         Preconditions.checkState(capturedIndices.size() == endingCells.size());
         List<ParallelStep> jumps = Lists.newArrayList();

         // Each jump removes one captured piece while moving to the next ending cell
         for (int index = 0; index < endingCells.size(); index++) {
            // The player's own captures disappear through remove; captures on other moves play
            // fadeOut.
            Step[] steps = {data.isPlayerMove ? animations.remove(capturedIndices.get(index)) : animations.fadeOut(capturedIndices.get(index)),
                  animations.move(pieceId, endingCells.get(index))};
            jumps.add(new ParallelStep(Arrays.asList(steps)));
         }

         // Links the jumps in order; with two captures the result is jump0.then(jump1).
         // capturedIndices is non-empty here and the sizes match, so at least one jump exists and
         // step is not null afterwards.
         step = null;
         for (Step next : jumps) {
            if (step == null) {
               step = next;
               continue;
            }
            step = step.then(next);
         }
      }

      List<Integer> removals;
      // A player move removes no extra pieces here; any other move gets a remove step for every
      // index in otherIndices.
      if (data.isPlayerMove) {
         removals = ImmutableList.of();
      } else {
         removals = data.otherIndices;
      }

      if (!removals.isEmpty()) {
         List<Step> removalSteps = Lists.newArrayList();
         for (Integer index : removals) {
            removalSteps.add(animations.remove(index));
         }

         // The extra removals all play together, after the move or the last jump.
         step = step.then(new ParallelStep(removalSteps));
      }

      if (data.isPromoted) {
         this.eventBus.post(new PromotionEvent());
         // Promotion plays after the move and the removals and turns the piece into
         // data.movedPiece.piece.
         step = step.then(animations.promote(pieceId, data.movedPiece.piece));
      }

      // The callback step is appended last, so runnable fires only after the whole chain has run.
      step.then(CallbackStep.of(runnable, "Completed")).run();
   }

   public LastMoveHighlighter(LoggerFactory loggerFactory, AssetManager manager, Deferred<BoardAnimator<CheckersPiece, Cell, Dimension>> moveSource, Deferred<BoardView<CheckersPiece, Cell, Dimension>> stageSource, ComponentRegistry<TypedEvent> eventBus, MoveHistory<CheckersPiece, Cell, Dimension, CheckersPieceMove> moveSequence, BoardOrientation flipper, CheckersGameState gameState) {
      this.moveSource = moveSource;
      this.eventBus = eventBus;
      this.moveSequence = moveSequence;
      this.flipper = flipper;
      this.gameState = gameState;
      this.toHighlight = new CellHighlight<>(loggerFactory, manager, "LastMove.png");
      this.fromHighlight = new CellHighlight<>(loggerFactory, manager, "LastMoveFrom.png");
      eventBus.register(new LastMoveRefreshListener(this));
      stageSource.then(new LastMoveViewListener(this));
   }

   /**
    * Lays both highlights out on the stage; needs ready, so it only works once the view has
    * arrived.
    */
   final void refreshHighlights() {
      Preconditions.checkState(this.ready);
      this.toHighlight.layout(this.stage);
      this.fromHighlight.layout(this.stage);
   }

   /**
    * Both cells stay null when the game state has no moves, when the opponent is human, or when
    * the history is empty; otherwise they are the last move's from and to cells. Each cell goes
    * through flipper.transform before it is shown, and refreshHighlights then lays both out.
    */
   final void updateHighlights() {
      Cell fromCell = null;
      Cell toCell;
      if (this.gameState.hasMoves()) {
         MoveHistory<CheckersPiece, Cell, Dimension, CheckersPieceMove> history = this.moveSequence;
         GameSession<CheckersPiece, Cell, Dimension, CheckersPieceMove> session = history.session;
         PieceMove move;
         // The last move is only shown when the opponent is not a human player
         if (!session.game.getSetup().players.isHuman(session.getState().opponent())) {
            // Last recorded move, or null when there is none
            move = Iterables.getLast(history.getMoves(), null);
         } else {
            move = null;
         }

         // The cast assumes the history holds only CheckersPieceMove entries.
         CheckersPieceMove checkersMove = (CheckersPieceMove) move;
         if (checkersMove != null) {
            toCell = checkersMove.getToCell();
            fromCell = checkersMove.getFromCell();
         } else {
            toCell = null;
         }
      } else {
         toCell = null;
      }

      this.toHighlight.show(this.stage, this.flipper.transform(toCell));
      this.fromHighlight.show(this.stage, this.flipper.transform(fromCell));
      this.refreshHighlights();
   }
}
