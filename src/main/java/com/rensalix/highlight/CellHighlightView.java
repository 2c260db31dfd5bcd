/*
 * Shows one image over the selected cell of a board grid and keeps it there as the grid changes.
 * The constructor registers a refresh listener on the event bus and waits for the grid provider.
 * When a grid arrives, the constructor loads the subclass's texture once, moves the image into
 * that grid, and resizes and repositions it on every layout. Selecting a cell shows and moves the
 * image and posts an event. Deselecting posts an event and rebuilds the overlay layer. The select
 * handlers need a grid to have arrived first, because image and cellGrid are set only then.
 */
package com.rensalix.highlight;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.rensalix.assets.AssetLoader;
import com.rensalix.board.grid.CellGridProvider;
import com.rensalix.events.CellDeselectedEvent;
import com.rensalix.events.CellSelectedEvent;
import com.rensalix.events.ComponentRegistry;
import com.rensalix.events.TypedEvent;
import com.rensalix.grid.CellGrid;
import com.rensalix.logging.Logger;
import com.rensalix.logging.LoggerFactory;
import com.rensalix.pieces.Piece;
import com.rensalix.moveview.OverlayLayer;
import com.rensalix.serializable.tile.Cell;
import com.rensalix.serializable.tile.Coordinate;
import com.rensalix.serializable.tile.Dimension;
import com.rensalix.ui.actor.ActorUtils;

public abstract class CellHighlightView<TYPE extends Piece> implements CellInputHandler {

  private final Logger logger;

  private final ComponentRegistry<TypedEvent> eventBus;

  protected final OverlayLayer<Cell> cellSelection;

  private final AssetManager assets;

  private Image image;

  private boolean textureLoaded;

  private CellGrid<?, Cell, ?> cellGrid;

  private Cell selectedCell;

  @Override
  public final void onCellSelected(Coordinate cell) {
    // The cast requires every coordinate passed in to be a Cell; any other Coordinate throws
    // ClassCastException.
    Cell selectedCell = (Cell) cell;
    this.selectedCell = selectedCell;
    image.setVisible(true);
    // toFront moves the image to the top of its parent grid's drawing order, so the grid's other
    // actors don't cover it.
    image.toFront();
    ActorUtils.moveTo(this.image, cellGrid.getCellPosition(this.selectedCell));
    this.eventBus.post(new CellSelectedEvent(selectedCell));
    // When the hook returns true (the default), the overlay layer is emptied on each selection;
    // subclasses that return false keep it.
    if (isSelectionSticky()) {
      this.cellSelection.clear();
    }
  }

  @Override
  public final void onCellDeselected(Coordinate cell) {
    eventBus.post(new CellDeselectedEvent((Cell) cell));
    // The rebuild is unconditional, unlike the clear on selection, which depends on
    // isSelectionSticky.
    this.cellSelection.build();
  }

  protected CellHighlightView(
      CellGridProvider<CellGrid<TYPE, Cell, Dimension>> cellGridProvider,
      LoggerFactory loggerFactory,
      ComponentRegistry<TypedEvent> eventBus,
      OverlayLayer<Cell> cellSelection,
      AssetManager assetManager) {
    this.logger = loggerFactory.getLogger(this.getClass());
    this.eventBus = eventBus;
    this.cellSelection = cellSelection;
    this.assets = assetManager;
    // RefreshListener calls hide on this view whenever a refresh-view event is posted.
    this.eventBus.register(new RefreshListener(this));
    cellGridProvider.then(cellGrid -> {
      // The texture is loaded once, when the first grid becomes available.
      if (!this.textureLoaded) {
        Texture texture =
            AssetLoader.load(this.logger, this.assets, getImageName(), Texture.class);
        this.image = new Image(texture);
        this.image.setScale(1f);
        this.image.setVisible(false);
        this.textureLoaded = true;
      }
      // remove detaches the image from any earlier grid, so only the newest grid holds it.
      this.image.remove();
      cellGrid.addActor(this.image);
      this.cellGrid = cellGrid;
      this.refreshHighlight();
      // A new layout listener is added on every grid delivery, so each delivered grid gets its own
      // listener.
      cellGrid.addLayoutListener(() -> {
        this.refreshHighlight();
      });
    });
  }

  protected boolean isSelectionSticky() {
    return true;
  }

  final void refreshHighlight() {
    // The size is applied even with no selection, so the image already fits when it is first
    // shown.
    ActorUtils.sizeTo(this.image, this.cellGrid.getCellSize());
    if (this.selectedCell != null) {
      ActorUtils.moveTo(this.image, this.cellGrid.getCellPosition(this.selectedCell));
    }
  }

  @Override
  public final void hide() {
    // Clearing the selection stops later grid changes from moving the image back to the old cell.
    // Before the first grid is ready there is no image yet; it is made hidden.
    if (this.image != null) {
      this.image.setVisible(false);
    }
    this.selectedCell = null;
  }

  /**
   * Names the texture asset; it is read only on the first grid delivery.
   */
  protected abstract String getImageName();
}
