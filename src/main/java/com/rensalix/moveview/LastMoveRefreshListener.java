/*
 * On a REFRESH_VIEW event, resets both last-move highlights and recomputes them from the current
 * game; every other event type is ignored.
 */
package com.rensalix.moveview;

import com.rensalix.events.AnalyticsEvent;
import com.rensalix.events.EventListener;
import com.rensalix.events.GameEventType;
import com.rensalix.events.TypedEvent;

final class LastMoveRefreshListener implements EventListener {
   private final LastMoveHighlighter owner;

   LastMoveRefreshListener(LastMoveHighlighter owner) {
      this.owner = owner;
   }

   @Override
   public final void onEvent(AnalyticsEvent event) {
      // Assumes every delivered event is a TypedEvent; any other kind throws ClassCastException.
      if (((TypedEvent) event).getType() == GameEventType.REFRESH_VIEW) {
         // Both highlights are reset before updateHighlights shows the current cells again.
         owner.toHighlight.reset();
         owner.fromHighlight.reset();
         owner.updateHighlights();
      }
   }
}
