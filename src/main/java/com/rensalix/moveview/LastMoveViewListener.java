/*
 * Attaches LastMoveHighlighter to the board view when the deferred view resolves, and keeps its
 * highlights laid out as the view changes.
 */
package com.rensalix.moveview;

import com.rensalix.boardview.BoardGroup;
import com.rensalix.boardview.BoardView;
import com.rensalix.checkers.piece.CheckersPiece;
import com.rensalix.serializable.tile.Cell;
import com.rensalix.serializable.tile.Dimension;
import com.rensalix.util.callback.ResultCallback;

final class LastMoveViewListener implements ResultCallback<BoardView<CheckersPiece, Cell, Dimension>> {
   private final LastMoveHighlighter owner;

   LastMoveViewListener(LastMoveHighlighter owner) {
      this.owner = owner;
   }

   @Override
   public final void onResult(BoardView<CheckersPiece, Cell, Dimension> view) {
      // ready must be set before refreshHighlights runs, or its state check fails.
      owner.ready = true;

      // The cast assumes the resolved view is a BoardGroup.
      owner.stage = (BoardGroup<?>) view;
      owner.refreshHighlights();
      // Re-lays the highlights after each layout of the view, so they follow changes in cell size
      // and position.
      view.addLayoutListener(() -> {
         owner.refreshHighlights();
      });
   }
}
