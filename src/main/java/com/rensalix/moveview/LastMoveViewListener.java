package com.rensalix.moveview;

import com.rensalix.boardview.BoardGroup;
import com.rensalix.boardview.BoardView;
import com.rensalix.util.callback.ResultCallback;

/**
 * Stores the resolved view as stage before laying out the highlights, then lays them out again on
 * every later layout change.
 */
final class LastMoveViewListener implements ResultCallback {
   private final LastMoveHighlighter owner;

   LastMoveViewListener(LastMoveHighlighter owner) {
      this.owner = owner;
   }

   @Override
   public final void onResult(Object arg) {
      LastMoveHighlighter owner = this.owner;
      BoardView view = (BoardView) arg;
      if (!owner.ready) {
         owner.ready = true;
      }

      owner.stage = (BoardGroup<?>) view;
      owner.refreshHighlights();
      view.addLayoutListener(() -> {
         owner.refreshHighlights();
      });
   }
}
