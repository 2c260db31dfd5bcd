/*
 * Attaches ArrowPresenter to the board view once the deferred view resolves, and keeps the arrows
 * positioned on later layout changes.
 */
package com.rensalix.moveview;

import com.rensalix.boardview.BoardGroup;
import com.rensalix.boardview.BoardView;
import com.rensalix.checkers.piece.CheckersPiece;
import com.rensalix.serializable.tile.Cell;
import com.rensalix.serializable.tile.Dimension;
import com.rensalix.util.callback.ResultCallback;

final class ViewAttachListener implements ResultCallback<BoardView<CheckersPiece, Cell, Dimension>> {
   private final ArrowPresenter owner;

   ViewAttachListener(ArrowPresenter owner) {
      this.owner = owner;
   }

   @Override
   public final void onResult(BoardView<CheckersPiece, Cell, Dimension> view) {
      // loaded must be true before repositionArrows runs, since it checks it.
      owner.loaded = true;
      // Assumes the resolved view is a BoardGroup; any other type throws ClassCastException.
      owner.stage = (BoardGroup<?>) view;
      // With no arrows built yet the loop does nothing; build can only run once loaded is set
      // above.
      owner.repositionArrows();
      // Every later layout of the view resizes and moves the arrows to the new cell size.
      view.addLayoutListener(() -> {
         owner.repositionArrows();
      });
   }
}
