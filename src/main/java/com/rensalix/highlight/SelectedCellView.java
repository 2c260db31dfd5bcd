/*
 * Checkers highlight view that draws Selected.png over the chosen cell. It uses the arrow
 * presenter as the overlay layer. Because isSelectionSticky returns false, selecting a cell leaves
 * the arrows as they are, while deselecting still rebuilds them.
 */
package com.rensalix.highlight;

import com.badlogic.gdx.assets.AssetManager;
import com.rensalix.board.grid.CellGridProvider;
import com.rensalix.checkers.piece.CheckersPiece;
import com.rensalix.events.ComponentRegistry;
import com.rensalix.events.TypedEvent;
import com.rensalix.grid.CellGrid;
import com.rensalix.logging.LoggerFactory;
import com.rensalix.moveview.ArrowPresenter;
import com.rensalix.serializable.tile.Cell;
import com.rensalix.serializable.tile.Dimension;

public final class SelectedCellView extends CellHighlightView<CheckersPiece> {

  public SelectedCellView(
      ArrowPresenter arrowPresenter,
      CellGridProvider<CellGrid<CheckersPiece, Cell, Dimension>> cellGridProvider,
      LoggerFactory loggerFactory,
      ComponentRegistry<TypedEvent> componentRegistry,
      AssetManager assetManager) {
    // The arrow presenter fills the base class's overlay-layer slot, so the argument order differs
    // from this constructor's order.
    super(
        cellGridProvider,
        loggerFactory,
        componentRegistry,
        arrowPresenter,
        assetManager);
  }

  @Override
  protected String getImageName() {
    return "Selected.png";
  }

  @Override
  protected boolean isSelectionSticky() {
    return false;
  }
}
