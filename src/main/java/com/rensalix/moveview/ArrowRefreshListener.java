package com.rensalix.moveview;

import com.rensalix.event.AnalyticsEvent;
import com.rensalix.event.EventListener;
import com.rensalix.event.GameEventType;
import com.rensalix.event.TypedEvent;

/**
 * Clears the arrows on REFRESH_VIEW only; they stay gone until build runs again. Every event must
 * be a TypedEvent.
 */
final class ArrowRefreshListener implements EventListener {
   private final ArrowPresenter owner;

   ArrowRefreshListener(ArrowPresenter owner) {
      this.owner = owner;
   }

   @Override
   public final void onEvent(AnalyticsEvent event) {
      ArrowPresenter owner = this.owner;
      if (((TypedEvent) event).getType() == GameEventType.REFRESH_VIEW) {
         owner.clear();
      }
   }
}
