/*
 * Listens on the event bus and hides the given highlight view whenever a refresh-view event
 * arrives; every other event type is ignored.
 */
package com.rensalix.highlight;

import com.rensalix.events.AnalyticsEvent;
import com.rensalix.events.EventListener;
import com.rensalix.events.GameEventType;
import com.rensalix.events.TypedEvent;

final class RefreshListener implements EventListener {

  private final CellHighlightView<?> highlight;

  @Override
  public void onEvent(AnalyticsEvent event) {
    if (((TypedEvent) event).getType() == GameEventType.REFRESH_VIEW) {
      this.highlight.hide();
    }
  }

  RefreshListener(CellHighlightView<?> highlight) {
    this.highlight = highlight;
  }
}
