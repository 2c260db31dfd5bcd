package com.rensalix.moveview;

import com.rensalix.event.AnalyticsEvent;
import com.rensalix.event.EventListener;
import com.rensalix.event.GameEventType;
import com.rensalix.event.TypedEvent;

/**
 * Handles REFRESH_VIEW only. Both highlights are reset before being recomputed from the current
 * game state.
 */
final class LastMoveRefreshListener implements EventListener {
   private final LastMoveHighlighter owner;

   LastMoveRefreshListener(LastMoveHighlighter owner) {
      this.owner = owner;
   }

   @Override
   public final void onEvent(AnalyticsEvent event) {
      LastMoveHighlighter owner = this.owner;
      if (((TypedEvent) event).getType() == GameEventType.REFRESH_VIEW) {
         owner.toHighlight.reset();
         owner.fromHighlight.reset();
         owner.updateHighlights();
      }
   }
}
