package com.rensalix.events;

/**
 * Anything posted on a ComponentRegistry.
 */
public interface AnalyticsEvent {
}
