/*
 * Two public final floats set by the constructor; like FloatCell it has no equals or hashCode.
 */
package com.rensalix.geometry;

/**
 * A shift by parts of rows and columns.
 */
public final class FloatOffset {

    public final float row;
    public final float column;

    public FloatOffset(float row, float column) {
        this.row = row;
        this.column = column;
    }
}
