/*
 * Builds ArrowPresenter instances for dependency injection. create stores one Provider per
 * presenter dependency. Each get call reads every provider and passes the values to a new
 * ArrowPresenter, so each call yields a separate presenter with its own event listener and view
 * callback.
 */
package com.rensalix.moveview;

import com.badlogic.gdx.assets.AssetManager;
import com.rensalix.boardview.BoardView;
import com.rensalix.checkers.engine.CheckersGameState;
import com.rensalix.checkers.piece.CheckersPiece;
import com.rensalix.events.ComponentRegistry;
import com.rensalix.events.TypedEvent;
import com.rensalix.logging.LoggerFactory;
import com.rensalix.orientation.BoardOrientation;
import com.rensalix.serializable.tile.Cell;
import com.rensalix.serializable.tile.Dimension;
import com.rensalix.settings.BoardSettings;
import com.rensalix.settings.MoveHints;
import com.rensalix.util.future.Deferred;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Fields hold providers rather than values, so each dependency is read when get runs, not when the
 * factory is made.
 */
public final class ArrowPresenterFactory implements Factory<ArrowPresenter> {
   private final Provider<BoardSettings> boardSettings;
   private final Provider<BoardOrientation> flipSettings;
   private final Provider<AssetManager> assets;
   private final Provider<MoveHints> moveHints;
   private final Provider<CheckersGameState> gameState;
   private final Provider<Deferred<BoardView<CheckersPiece, Cell, Dimension>>> stageSource;
   private final Provider<ComponentRegistry<TypedEvent>> eventBus;
   private final Provider<LoggerFactory> loggerFactory;

   /**
    * The only way to obtain a factory, since the constructor is private; the parameter order
    * follows the ArrowPresenter constructor, not the field order.
    */
   public static Factory<ArrowPresenter> create(Provider<MoveHints> moveHints, Provider<CheckersGameState> gameState, Provider<Deferred<BoardView<CheckersPiece, Cell, Dimension>>> stageSource, Provider<ComponentRegistry<TypedEvent>> eventBus, Provider<LoggerFactory> loggerFactory, Provider<BoardSettings> boardSettings, Provider<BoardOrientation> flipSettings, Provider<AssetManager> assets) {
      return new ArrowPresenterFactory(moveHints, gameState, stageSource, eventBus, loggerFactory, boardSettings, flipSettings, assets);
   }

   @Override
   public final ArrowPresenter get() {
      // A new presenter per call; its constructor registers a listener and a view callback, so
      // each call adds one more of each.
      return new ArrowPresenter(this.moveHints.get(), this.gameState.get(), this.stageSource.get(), this.eventBus.get(), this.loggerFactory.get(), this.boardSettings.get(), this.flipSettings.get(), this.assets.get());
   }

   private ArrowPresenterFactory(Provider<MoveHints> moveHints, Provider<CheckersGameState> gameState, Provider<Deferred<BoardView<CheckersPiece, Cell, Dimension>>> stageSource, Provider<ComponentRegistry<TypedEvent>> eventBus, Provider<LoggerFactory> loggerFactory, Provider<BoardSettings> boardSettings, Provider<BoardOrientation> flipSettings, Provider<AssetManager> assets) {
      // These null checks run only when Java assertions are enabled; otherwise a null provider
      // shows up later as a NullPointerException in get.
      assert moveHints != null;
      this.moveHints = moveHints;
      assert gameState != null;
      this.gameState = gameState;
      assert stageSource != null;
      this.stageSource = stageSource;
      assert eventBus != null;
      this.eventBus = eventBus;
      assert loggerFactory != null;
      this.loggerFactory = loggerFactory;
      assert boardSettings != null;
      this.boardSettings = boardSettings;
      assert flipSettings != null;
      this.flipSettings = flipSettings;
      assert assets != null;
      this.assets = assets;
   }
}
