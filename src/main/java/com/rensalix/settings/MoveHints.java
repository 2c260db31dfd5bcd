/*
 * Holds one final flag; SecondaryComponent hands the arrow presenter a new enabled instance
 * through a supplier.
 */
package com.rensalix.settings;

/**
 * Whether the legal moves are hinted on the board.
 */
public final class MoveHints {

    private final boolean enabled;

    public MoveHints(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
