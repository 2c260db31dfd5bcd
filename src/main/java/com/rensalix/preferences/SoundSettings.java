/*
 * Holds one final flag; PrimaryComponent builds it enabled and hands it to the sound player
 * through a supplier.
 */
package com.rensalix.preferences;

/**
 * Whether sound effects play.
 */
public final class SoundSettings {

    private final boolean enabled;

    public SoundSettings(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
