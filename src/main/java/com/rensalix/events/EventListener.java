/*
 * The one callback every bus listener implements; it receives any AnalyticsEvent, not only one
 * type.
 */
package com.rensalix.events;

public interface EventListener {

    void onEvent(AnalyticsEvent event);

}
