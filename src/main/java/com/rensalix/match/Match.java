/*
 * Wraps the GameSettings a match began with; SecondaryComponent passes the app's shared settings,
 * so every match holds the same object.
 */
package com.rensalix.match;

import com.rensalix.checkers.settings.GameSettings;

/**
 * A match and the setup it was started with.
 */
public final class Match {

    private final GameSettings setup;

    public Match(GameSettings setup) {
        this.setup = setup;
    }

    public GameSettings getSetup() {
        return setup;
    }
}
