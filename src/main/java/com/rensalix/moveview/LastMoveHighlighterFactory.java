/*
 * Builds LastMoveHighlighter instances for dependency injection. create keeps one Provider for
 * each highlighter dependency. Every get call reads all of the providers and constructs a new
 * highlighter, which then registers its own refresh listener and view callback, so repeated calls
 * add more registrations.
 */
package com.rensalix.moveview;

import com.badlogic.gdx.assets.AssetManager;
import com.rensalix.animation.BoardAnimator;
import com.rensalix.boardview.BoardView;
import com.rensalix.checkers.engine.CheckersGameState;
import com.rensalix.checkers.piece.CheckersPiece;
import com.rensalix.events.ComponentRegistry;
import com.rensalix.events.TypedEvent;
import com.rensalix.logging.LoggerFactory;
import com.rensalix.match.MoveHistory;
import com.rensalix.orientation.BoardOrientation;
import com.rensalix.serializable.checkers.referee.CheckersPieceMove;
import com.rensalix.serializable.tile.Cell;
import com.rensalix.serializable.tile.Dimension;
import com.rensalix.util.future.Deferred;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Providers are held instead of values, so each dependency is read when get runs.
 */
public final class LastMoveHighlighterFactory implements Factory<LastMoveHighlighter> {
   private final Provider<LoggerFactory> loggerFactory;
   private final Provider<AssetManager> assets;
   private final Provider<Deferred<BoardAnimator<CheckersPiece, Cell, Dimension>>> moveSource;
   private final Provider<Deferred<BoardView<CheckersPiece, Cell, Dimension>>> stageSource;
   private final Provider<ComponentRegistry<TypedEvent>> eventBus;
   private final Provider<MoveHistory<CheckersPiece, Cell, Dimension, CheckersPieceMove>> moveSequence;
   private final Provider<BoardOrientation> flipper;
   private final Provider<CheckersGameState> gameState;

   /**
    * Public entry point, since the constructor is private; the parameter order follows the
    * LastMoveHighlighter constructor.
    */
   public static Factory<LastMoveHighlighter> create(Provider<LoggerFactory> loggerFactory, Provider<AssetManager> assets, Provider<Deferred<BoardAnimator<CheckersPiece, Cell, Dimension>>> moveSource, Provider<Deferred<BoardView<CheckersPiece, Cell, Dimension>>> stageSource, Provider<ComponentRegistry<TypedEvent>> eventBus, Provider<MoveHistory<CheckersPiece, Cell, Dimension, CheckersPieceMove>> moveSequence, Provider<BoardOrientation> flipper, Provider<CheckersGameState> gameState) {
      return new LastMoveHighlighterFactory(loggerFactory, assets, moveSource, stageSource, eventBus, moveSequence, flipper, gameState);
   }

   @Override
   public final LastMoveHighlighter get() {
      // Each call builds a separate highlighter with its own two CellHighlight instances and one
      // more event registration.
      return new LastMoveHighlighter(this.loggerFactory.get(), this.assets.get(), this.moveSource.get(), this.stageSource.get(), this.eventBus.get(), this.moveSequence.get(), this.flipper.get(), this.gameState.get());
   }

   private LastMoveHighlighterFactory(Provider<LoggerFactory> loggerFactory, Provider<AssetManager> assets, Provider<Deferred<BoardAnimator<CheckersPiece, Cell, Dimension>>> moveSource, Provider<Deferred<BoardView<CheckersPiece, Cell, Dimension>>> stageSource, Provider<ComponentRegistry<TypedEvent>> eventBus, Provider<MoveHistory<CheckersPiece, Cell, Dimension, CheckersPieceMove>> moveSequence, Provider<BoardOrientation> flipper, Provider<CheckersGameState> gameState) {
      // These asserts check each provider for null only when the JVM runs with assertions enabled.
      assert loggerFactory != null;
      this.loggerFactory = loggerFactory;
      assert assets != null;
      this.assets = assets;
      assert moveSource != null;
      this.moveSource = moveSource;
      assert stageSource != null;
      this.stageSource = stageSource;
      assert eventBus != null;
      this.eventBus = eventBus;
      assert moveSequence != null;
      this.moveSequence = moveSequence;
      assert flipper != null;
      this.flipper = flipper;
      assert gameState != null;
      this.gameState = gameState;
   }
}
