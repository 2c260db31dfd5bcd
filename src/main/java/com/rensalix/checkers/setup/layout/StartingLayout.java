/*
 * Bundles the board size, the number of soldier rows each side starts with, and the square parity
 * they stand on; all three fields are final and unchecked.
 */
package com.rensalix.checkers.setup.layout;

import com.rensalix.serializable.tile.Dimension;

/**
 * The starting position: rowsPerSide rows of soldiers on each side, on the squares that
 * primaryParity picks.
 */
public final class StartingLayout {

    public final Dimension dimension;
    public final int rowsPerSide;
    public final boolean primaryParity;

    public StartingLayout(Dimension dimension, int rowsPerSide, boolean primaryParity) {
        this.dimension = dimension;
        this.rowsPerSide = rowsPerSide;
        this.primaryParity = primaryParity;
    }
}
