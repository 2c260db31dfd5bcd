/*
 * Declares two ways to report an event: a category and an action, with or without a numeric value.
 */
package com.rensalix.analytics;

/**
 * The analytics service that GameEventLogger reports to.
 */
public interface Analytics {

    void sendEvent(String category, String action);

    void sendEvent(String category, String action, long value);

}
