package com.rensalix.events;

/**
 * A part of the program that announces itself on the component bus once it is ready.
 */
public interface GameComponent extends AnalyticsEvent {
}
