/*
 * Bridges the event bus to ArrowPresenter: a REFRESH_VIEW event clears the presenter's arrows, and
 * every other event type is ignored.
 */
package com.rensalix.moveview;

import com.rensalix.events.AnalyticsEvent;
import com.rensalix.events.EventListener;
import com.rensalix.events.GameEventType;
import com.rensalix.events.TypedEvent;

final class ArrowRefreshListener implements EventListener {
   private final ArrowPresenter owner;

   ArrowRefreshListener(ArrowPresenter owner) {
      this.owner = owner;
   }

   @Override
   public final void onEvent(AnalyticsEvent event) {
      // The cast assumes each delivered event is a TypedEvent; any other kind throws
      // ClassCastException.
      if (((TypedEvent) event).getType() == GameEventType.REFRESH_VIEW) {
         owner.clear();
      }
   }
}
