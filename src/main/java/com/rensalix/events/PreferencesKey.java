package com.rensalix.events;

/**
 * Posted once the engine is up and its preferences and files can be read.
 */
public final class PreferencesKey implements GameComponent {
}
