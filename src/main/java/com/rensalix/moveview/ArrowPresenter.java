/*
 * Draws move-hint arrows over the board for the game state's move extras, and keeps them in place
 * as the board view lays itself out. The constructor registers ArrowRefreshListener, which calls
 * clear on a REFRESH_VIEW event. It also hands ViewAttachListener to the deferred board view; that
 * listener sets loaded and stage, then calls repositionArrows on attach and on each layout change.
 * build fills arrowImages and arrowPositions in step and needs loaded to be true, so it can only
 * work after the view has arrived. Positions stay in fractional cell units and become pixels only
 * in repositionArrows.
 */
package com.rensalix.moveview;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.rensalix.assets.AssetLoader;
import com.rensalix.boardview.BoardGroup;
import com.rensalix.boardview.BoardView;
import com.rensalix.checkers.engine.CheckersGameState;
import com.rensalix.checkers.piece.CheckersPiece;
import com.rensalix.events.ComponentRegistry;
import com.rensalix.events.TypedEvent;
import com.rensalix.geometry.Direction;
import com.rensalix.geometry.FloatCell;
import com.rensalix.geometry.FloatOffset;
import com.rensalix.geometry.Offset;
import com.rensalix.logging.Logger;
import com.rensalix.logging.LoggerFactory;
import com.rensalix.orientation.BoardOrientation;
import com.rensalix.serializable.checkers.referee.CheckersPieceMoveExtra;
import com.rensalix.serializable.tile.Cell;
import com.rensalix.serializable.tile.Dimension;
import com.rensalix.settings.BoardSettings;
import com.rensalix.settings.MoveHints;
import com.rensalix.ui.actor.ActorUtils;
import com.rensalix.util.future.Deferred;

import java.util.List;

public final class ArrowPresenter implements OverlayLayer<Cell> {
   private final BoardSettings boardSettings;
   /**
    * Set by ViewAttachListener when the board view arrives; build and repositionArrows fail their
    * state check while it is false.
    */
   boolean loaded;
   /**
    * Group the arrow images are added to, cast from the attached view; null until loaded is set.
    */
   BoardGroup<?> stage;
   private final MoveHints moveHints;
   private final CheckersGameState gameState;
   private final Logger logger;
   private final BoardOrientation flipSettings;
   private final AssetManager assets;
   /**
    * Parallel to arrowPositions: entry i of each list describes the same arrow, and
    * repositionArrows checks that the two sizes match.
    */
   private final List<Image> arrowImages = Lists.newArrayList();
   /**
    * Positions in cell units, already mirrored for a flipped board, so a layout change only has to
    * turn them into pixels.
    */
   private final List<FloatCell> arrowPositions = Lists.newArrayList();

   @Override
   public final void build() {
      Preconditions.checkState(this.loaded);
      // The arrowImages.isEmpty() test makes a second build do nothing until clear empties the
      // lists, so arrows are not added twice.
      if (!this.boardSettings.isArrowsDisabled() && this.arrowImages.isEmpty() && this.moveHints.isEnabled()) {
         for (CheckersPieceMoveExtra extras : this.gameState.getMoveExtras()) {
            List<Cell> startingCells = extras.getStartingCells();
            List<Direction> moveDirections = extras.getMoveDirections();
            int numMoves = extras.getNumMoves();
            // One texture is shared by every arrow image of this move extra.
            Texture texture = AssetLoader.load(this.logger, this.assets, "ArrowUpLeft.png", Texture.class);

            // Indexes startingCells and moveDirections up to numMoves, so both lists need at least
            // that many entries.
            for (int i = 0; i < numMoves; i++) {
               Image image = new Image(texture);
               // The texture points up-left; mirror it for the other directions
               switch (moveDirections.get(i)) {
                  case UP_LEFT:
                     break;
                  case UP_RIGHT:
                     image.setScaleX(-1.0F);
                     break;
                  case DOWN_LEFT:
                     image.setScaleY(-1.0F);
                     break;
                  case DOWN_RIGHT:
                     image.setScaleX(-1.0F);
                     image.setScaleY(-1.0F);
                     break;
                  default:
                     break;
               }

               // A flipped board is turned half a turn, which negating both scales matches: an
               // up-right arrow with scale (-1, 1) becomes (1, -1), the down-left case.
               if (this.flipSettings.isFlipped()) {
                  image.setScaleX(-image.getScaleX());
                  image.setScaleY(-image.getScaleY());
               }

               this.arrowImages.add(image);
               // Shift the arrow from its starting cell part of the way along its direction
               Offset offset = moveDirections.get(i).offset;
               // 0.45 keeps the arrow under one cell from its start; an offset of (1, 1) from
               // starting cell (2, 3) gives (2.45, 3.45).
               FloatOffset scaled = new FloatOffset(offset.rowOffset * 0.45F, offset.columnOffset * 0.45F);
               Cell cell = startingCells.get(i);
               FloatCell position = FloatCell.of(cell.getRow() + scaled.row, cell.getColumn() + scaled.column);
               if (this.flipSettings.isFlipped()) {
                  Dimension dimension = this.flipSettings.board.getDimension();
                  // Mirrors through the board centre: on an 8 by 8 board, (2.45, 3.45) becomes (7
                  // - 2.45, 7 - 3.45) = (4.55, 3.55).
                  position = FloatCell.of(dimension.getNumberOfRows() - 1 - position.row,
                        dimension.getNumberOfColumns() - 1 - position.column);
               }

               this.arrowPositions.add(position);
               this.stage.addActor(image);
               // Keeps the arrow above actors already in the group.
               image.toFront();
            }
         }

         // Sizes and places all new arrows in one pass, using the stage's current layout.
         this.repositionArrows();
      }
   }

   public ArrowPresenter(MoveHints moveHints, CheckersGameState gameState, Deferred<BoardView<CheckersPiece, Cell, Dimension>> stageSource, ComponentRegistry<TypedEvent> eventBus, LoggerFactory loggerFactory, BoardSettings boardSettings, BoardOrientation flipSettings, AssetManager assets) {
      this.moveHints = moveHints;
      this.gameState = gameState;
      this.logger = loggerFactory.getLogger(this.getClass());
      this.boardSettings = boardSettings;
      this.flipSettings = flipSettings;
      this.assets = assets;
      // REFRESH_VIEW events from the bus clear the arrows; nothing in that path rebuilds them, so
      // build must be called again afterwards.
      eventBus.register(new ArrowRefreshListener(this));
      // When the deferred board view resolves, ViewAttachListener marks this presenter loaded and
      // lays out its arrows.
      stageSource.then(new ViewAttachListener(this));
   }

   /**
    * Runs on attach, at the end of build and on every layout change: each arrow is sized to one
    * cell and moved to the pixel point the layout gives for its fractional position.
    */
   final void repositionArrows() {
      Preconditions.checkState(this.loaded);
      Preconditions.checkState(this.arrowImages.size() == this.arrowPositions.size());

      for (int i = 0; i < this.arrowImages.size(); i++) {
         Image image = this.arrowImages.get(i);
         ActorUtils.sizeTo(image, this.stage.layout.cellSize);
         FloatCell position = this.arrowPositions.get(i);
         ActorUtils.moveTo(image, this.stage.layout.positionOf(position.row, position.column));
      }
   }

   @Override
   public final void clear() {
      // Detaches each image from its group before the references are dropped.
      for (Image image : this.arrowImages) {
         image.remove();
      }

      // Emptying both lists together keeps them the same length and lets the next build add arrows
      // again.
      this.arrowImages.clear();
      this.arrowPositions.clear();
   }
}
