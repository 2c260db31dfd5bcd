/*
 * One flag whose true turns arrows off, so SecondaryComponent's false keeps them on.
 */
package com.rensalix.settings;

public final class BoardSettings {

    private final boolean arrowsDisabled;

    public BoardSettings(boolean arrowsDisabled) {
        this.arrowsDisabled = arrowsDisabled;
    }

    public boolean isArrowsDisabled() {
        return arrowsDisabled;
    }
}
